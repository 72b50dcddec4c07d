/*
 * Lists goods in a RecyclerView with image, name, price and stock count, and lets the user change
 * a row's stock on the server. Tapping the count opens an input dialog that turns a smaller new
 * total into a negative delta. The add and minus buttons send +1 or -1 directly. Every change goes
 * through ChangeStock, which shows a loading dialog and posts a form built from the session uid
 * and token in preferences and from static values in Constant. On success it publishes a
 * GoodDownEvent with the row position and does not edit datas itself.
 */
package com.zenvilia.face.adapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvilia.base.BaseDialog;
import com.zenvilia.dialog.ToastDialog;
import com.zenvilia.dialog.LoadingDialog;
import com.zenvilia.dialog.InputDialog;
import com.zenvilia.face.R;
import com.zenvilia.face.bean.BaseBean;
import com.zenvilia.face.bean.Constant;
import com.zenvilia.face.bean.GoodDownEvent;
import com.zenvilia.face.bean.GoodsBeanList;
import com.zenvilia.face.bean.UpGoodsBean;
import com.zenvilia.face.net.HttpClient;
import com.zenvilia.face.utils.LoginUtils;
import com.zenvilia.face.utils.OnNoDoubleClickListener;
import com.zenvilia.face.utils.PreferenceUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GoodsDownAdapter extends RecyclerView.Adapter<GoodsDownAdapter.ViewHolder> {
    /**
     * Backing list for the rows. It starts empty, and the two-argument constructor and setDatas
     * replace the reference with the caller's list. Replacing it does not redraw anything, so
     * callers must notify the adapter themselves.
     */
    public List<GoodsBeanList.GoodsBean> datas = new ArrayList<>();
    /**
     * Host activity on which Glide loads images and every loading, input and toast dialog is
     * built.
     */
    private FragmentActivity mContext = null;
    private String TAG = "GoodsStockAdapter";

    public GoodsDownAdapter(FragmentActivity mContext) {
        this.mContext = mContext;
    }

    public GoodsDownAdapter(List<GoodsBeanList.GoodsBean> datas, FragmentActivity mContext) {
        this.datas = datas;
        this.mContext = mContext;
    }

    public List<GoodsBeanList.GoodsBean> getDatas() {
        return datas;
    }

    public void setDatas(List<GoodsBeanList.GoodsBean> datas) {
        this.datas = datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates item_goods_down without attaching it, because RecyclerView attaches the row
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_down, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The bean's image path is appended to a fixed base address, so getImage is expected to
        // hold a relative path.
        Glide.with(mContext).load("https://shop.example/" + datas.get(position).getImage()).into(holder.img_up_goods);
        holder.tv_goods_name.setText(datas.get(position).getName());
        holder.tv_goods_price.setText("¥：" + datas.get(position).getPrice());
        // A blank quantity is shown as 0, the same value the input dialog assumes for a blank
        // stock.
        if (TextUtils.isEmpty(datas.get(position).getQuantity())) {
            holder.tv_num.setText("0");
        } else {
            holder.tv_num.setText(datas.get(position).getQuantity());
        }
        // The listeners capture the position of this bind. Tapping the count asks for a new total,
        // while the add and minus buttons send a delta of 1 or -1 at once without a dialog.
        holder.tv_num.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                changeStockDialog(position, datas);
            }
        });
        holder.tv_add.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ChangeStock(position, datas, "1");
            }
        });
        holder.tv_del.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ChangeStock(position, datas, "-1");
            }
        });
    }

    /**
     * Payloads are ignored; the superclass version forwards to the full bind, so a partial update
     * redraws the whole row.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        // A null list, possible after setDatas(null), counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_goods_name, tv_goods_price, tv_del, tv_num, tv_add;
        public ImageView img_up_goods;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
            tv_goods_price = itemView.findViewById(R.id.tv_goods_price);
            tv_del = itemView.findViewById(R.id.tv_del);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_add = itemView.findViewById(R.id.tv_add);
            img_up_goods = itemView.findViewById(R.id.img_up_goods);
        }
    }

    /**
     * Opens an input dialog titled with the product name. The confirmed text is the new stock
     * total, which is turned into a delta for ChangeStock.
     */
    public void changeStockDialog(final int position, List<GoodsBeanList.GoodsBean> list) {
        new InputDialog.Builder(mContext)
                .setTitle(list.get(position).getName())
                .setConfirm("确定")
                .setCancel("取消")
                .setHint("请输入库存数量")
                .setListener(new InputDialog.InputListener() {
                    @Override
                    public void onConfirm(final Dialog dialog, String content) {
                        // Empty input closes the dialog without sending a request. Non-empty input
                        // that is no decimal integer within int range is refused. A blank stored
                        // quantity counts as 0.
                        if (!TextUtils.isEmpty(content)) {
                            String quantity = datas.get(position).getQuantity();
                            int oldNum = Integer.parseInt(TextUtils.isEmpty(quantity) ? "0" : quantity);
                            int newNum;
                            try {
                                newNum = Integer.parseInt(content);
                            } catch (NumberFormatException e) {
                                LoginUtils.toast("请输入正确的商品数量！");
                                return;
                            }
                            // Only a lower total is accepted. With a stored quantity of 10,
                            // entering 7 passes, while entering 10 or 12 shows a toast and sends
                            // nothing.
                            if (newNum >= oldNum) {
                                LoginUtils.toast("输入商品数量需小于当前商品数量！");
                            } else {
                                // The delta is new minus old and is always negative here: 7 - 10
                                // gives "-3", which ChangeStock maps to inventorying_type 2.
                                String quantityStr = newNum - oldNum + "";
                                ChangeStock(position, list, quantityStr);
                            }
                        }
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                })
                .show();
    }

    /**
     * Sends one stock change for the row at position. quantity must be a signed integer string,
     * because it is parsed below before the request goes out. The loading dialog shown first is
     * closed by whichever callback runs.
     */
    private void ChangeStock(int position, List<GoodsBeanList.GoodsBean> list, String quantity) {
        BaseDialog dialog = new LoadingDialog.Builder(mContext)
                .setMessage("加载中...")
                .show();
        UpGoodsBean upGood = new UpGoodsBean();
        upGood.setProduct_id(list.get(position).getId());
        upGood.setSku_id(list.get(position).getSku_id());
        // jsonData only feeds the log output below; the request carries the form fields, not this
        // JSON.
        String jsonData = new Gson().toJson(upGood);
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        params.put("device_id", Constant.stock_deviceId);
        // product_id is filled with the sku id, not with the bean's id.
        params.put("product_id", list.get(position).getSku_id());
        params.put("quantity", quantity);
        params.put("type", "reducegood");
        // The sign of the delta picks inventorying_type. The add button's +1 gives "1", the minus
        // button's -1 or any dialog delta gives "2", and 0 would leave the field out.
        if (Integer.parseInt(quantity) > 0) {
            params.put("inventorying_type", "1");
        } else if (Integer.parseInt(quantity) < 0) {
            params.put("inventorying_type", "2");
        }
        // time, remark_type and remark_str take whatever Constant holds at call time; nothing in
        // this adapter sets them.
        params.put("time", Constant.timeStamp + "");
        params.put("remark_type", Constant.remark_type);
        params.put("remark_str", Constant.remark_str);
        Log.e(TAG, jsonData);
        Log.e(TAG, "uid:" + PreferenceUtils.getString("uid", ""));
        Log.e(TAG, "device_id:" + Constant.deviceId);
        Log.e(TAG, "product_id:" + list.get(position).getSku_id());
        Log.e(TAG, "quantity:" + quantity);
        Log.e(TAG, "remark_type:" + Constant.remark_type);
        Log.e(TAG, "remark_str:" + Constant.remark_str);

        // Both callbacks dismiss the loading dialog before doing anything else, so it closes
        // however the call ends.
        HttpClient.postForm("https://shop.example", "https://shop.example/user.php?c=deviceapp&a=editProducStok", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // An empty body only closes the loading dialog and gives the user no message.
                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(TAG, "CHANGE_STOCK:" + response.body());
                    BaseBean bean = new Gson().fromJson(response.body(), BaseBean.class);
                    // err_code 0 means success. The GoodDownEvent carries the row position so a
                    // subscriber can refresh the data; this adapter leaves datas and the shown
                    // count unchanged. Any other code shows the server's err_msg as a toast.
                    if (bean.getErr_code() == 0) {
                        EventBus.getDefault().post(new GoodDownEvent(position));
                        new ToastDialog.Builder(mContext)
                                .setType(ToastDialog.Type.FINISH)
                                .setMessage("库存修改成功")
                                .show();


                    } else {
                        LoginUtils.toast(bean.getErr_msg());
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network or conversion failures end with the dialog dismissed and a generic
                // toast.
                if (dialog != null) {
                    dialog.dismiss();
                }
                LoginUtils.toast("网络开小差了");
            }
        });
    }
}
