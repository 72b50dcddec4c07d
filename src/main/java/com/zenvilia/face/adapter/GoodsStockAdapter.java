/*
 * Lists goods in a RecyclerView with image, name, price and stock count, and sends stock
 * corrections to the server. Tapping the count opens an input dialog where any new total is
 * accepted and turned into a signed delta. The add and minus buttons send +1 or -1 directly.
 * ChangeStock shows a loading dialog, posts a form with the session uid and token from preferences
 * and the device and time values from Constant, and on success publishes a GoodStockEvent with the
 * row position instead of editing datas.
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
import com.zenvilia.face.bean.GoodStockEvent;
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

public class GoodsStockAdapter extends RecyclerView.Adapter<GoodsStockAdapter.ViewHolder> {
    /**
     * Row data. It starts as an empty list and is swapped by reference in the two-argument
     * constructor and in setDatas, neither of which refreshes the view.
     */
    public List<GoodsBeanList.GoodsBean> datas = new ArrayList<>();
    private FragmentActivity mContext = null;
    private String TAG = "GoodsStockAdapter";

    public GoodsStockAdapter(FragmentActivity mContext) {
        this.mContext = mContext;
    }

    public GoodsStockAdapter(List<GoodsBeanList.GoodsBean> datas, FragmentActivity mContext) {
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
        // Inflates item_goods_stock unattached, leaving attachment to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_stock, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The image path from the bean is joined to a fixed base address, so it is expected to be
        // relative.
        Glide.with(mContext).load("https://shop.example/" + datas.get(position).getImage()).into(holder.img_up_goods);
        holder.tv_goods_name.setText(datas.get(position).getName());
        holder.tv_goods_price.setText("¥：" + datas.get(position).getPrice());
        // A blank quantity is displayed as 0, matching how the dialog treats a blank stored value.
        if (TextUtils.isEmpty(datas.get(position).getQuantity())) {
            holder.tv_num.setText("0");
        } else {
            holder.tv_num.setText(datas.get(position).getQuantity());
        }
        // Each listener keeps the position from this bind. The count opens the input dialog, and
        // the add and minus buttons call ChangeStock with 1 or -1 straight away.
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
     * Payloads are not used; the superclass forwards to the full bind, so any payload update
     * redraws the whole row.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        // After setDatas(null) the adapter reports zero rows instead of failing.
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
     * Asks for the new stock total of one product and sends the difference from the stored
     * quantity, so the server receives a change, not an absolute value.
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
                        // Empty input sends nothing. Non-empty input that is no decimal integer
                        // within int range is refused. A blank stored quantity counts as 0.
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
                            // Any total is allowed here, raising or lowering stock. With a stored
                            // quantity of 10, entering 12 sends "2", entering 7 sends "-3", and
                            // entering 10 sends "0".
                            String quantityStr = newNum - oldNum + "";
                            ChangeStock(position, list, quantityStr);
                        }
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                })
                .show();
    }

    /**
     * Posts one stock change for a row. quantity must parse as an int, since its sign is checked
     * below. A loading dialog stays up until one of the callbacks dismisses it.
     */
    private void ChangeStock(int position, List<GoodsBeanList.GoodsBean> list, String quantity) {
        BaseDialog dialog = new LoadingDialog.Builder(mContext)
                .setMessage("加载中...")
                .show();
        UpGoodsBean upGood = new UpGoodsBean();
        upGood.setProduct_id(list.get(position).getId());
        upGood.setSku_id(list.get(position).getSku_id());
        // The JSON is only logged; the form fields below are what the request sends.
        String jsonData = new Gson().toJson(upGood);
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        params.put("device_id", Constant.stock_deviceId);
        // The sku id, not the bean's id, goes into product_id.
        params.put("product_id", list.get(position).getSku_id());
        params.put("quantity", quantity);
        // A positive delta is sent as inventorying_type "1" and a negative one as "2". A delta of
        // 0, such as re-entering the current total, sends the form with no inventorying_type at
        // all.
        if (Integer.parseInt(quantity) > 0) {
            params.put("inventorying_type", "1");
        } else if (Integer.parseInt(quantity) < 0) {
            params.put("inventorying_type", "2");
        }
        // time is the value stored in Constant.timeStamp when this runs, not a fresh clock
        // reading.
        params.put("time", Constant.timeStamp + "");
        Log.e(TAG, jsonData);
        Log.e(TAG, "uid:" + PreferenceUtils.getString("uid", ""));
        Log.e(TAG, "device_id:" + Constant.deviceId);
        Log.e(TAG, "product_id:" + list.get(position).getSku_id());
        Log.e(TAG, "quantity:" + quantity);


        // Each callback dismisses the loading dialog first, whether the call succeeds or fails.
        HttpClient.postForm("https://shop.example", "https://shop.example/user.php?c=deviceapp&a=editProducStok", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // An empty body produces no message; only the loading dialog closes.
                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(TAG, "CHANGE_STOCK:" + response.body());
                    BaseBean bean = new Gson().fromJson(response.body(), BaseBean.class);
                    // err_code 0 counts as success and posts a GoodStockEvent with the row
                    // position for a subscriber to refresh from. Other codes toast the server's
                    // err_msg, and datas is left as it was.
                    if (bean.getErr_code() == 0) {
                        EventBus.getDefault().post(new GoodStockEvent(position));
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
                // A transport or conversion failure shows a generic toast after the dialog closes.
                if (dialog != null) {
                    dialog.dismiss();
                }
                LoginUtils.toast("网络开小差了");
            }
        });
    }
}
