/*
 * Lists goods for stock editing and sends each stock change to the server. Each row shows image,
 * name, price and quantity. The add and remove buttons call ChangeStock with +1 or -1, and tapping
 * the quantity opens changeStockDialog, which turns a typed target total into a positive
 * difference for ChangeStock. On success ChangeStock posts a GoodAddEvent carrying the row
 * position on EventBus. The adapter never edits its own list, so shown quantities change only when
 * a subscriber reloads the data.
 */
package com.zenvilia.face.adapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import com.zenvilia.face.bean.GoodAddEvent;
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

/**
 * 商品添加库存
 */
public class GoodsAddStockAdapter extends RecyclerView.Adapter<GoodsAddStockAdapter.ViewHolder> {
    public GoodsAddStockAdapter(FragmentActivity context) {
        super();
        this.mContext = context;
    }

    public GoodsAddStockAdapter(List<GoodsBeanList.GoodsBean> datas, FragmentActivity context) {
        super();
        this.datas = datas;
        this.mContext = context;
    }

    public List<GoodsBeanList.GoodsBean> getDatas() {
        return datas;
    }

    public void setDatas(List<GoodsBeanList.GoodsBean> datas) {
        this.datas = datas;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_goods_name;
        public TextView tv_goods_price;
        public TextView tv_del;
        public TextView tv_num;
        public TextView tv_add;
        public ImageView img_up_goods;

        public ViewHolder(View view) {
            super(view);
            tv_goods_name = view.findViewById(R.id.tv_goods_name);
            tv_goods_price = view.findViewById(R.id.tv_goods_price);
            tv_del = view.findViewById(R.id.tv_del);
            tv_num = view.findViewById(R.id.tv_num);
            tv_add = view.findViewById(R.id.tv_add);
            img_up_goods = view.findViewById(R.id.img_up_goods);
        }
    }

    /**
     * Starts as an empty list so getItemCount is 0 before any data arrives. The list constructor's
     * assignment runs after this initializer and replaces it.
     */
    public List<GoodsBeanList.GoodsBean> datas = new ArrayList<>();
    private FragmentActivity mContext = null;
    private String TAG = "GoodsStockAdapter";

    @Override
    public GoodsAddStockAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_add_stock, parent, false);
        return new GoodsAddStockAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GoodsAddStockAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The stored image path is appended to a fixed server base address, and Glide loads it
        // into the row, tied to the activity's lifecycle.
        Glide.with(mContext).load("https://server.example/" + datas.get(position).getImage()).into(holder.img_up_goods);
        holder.tv_goods_name.setText(datas.get(position).getName());
        holder.tv_goods_price.setText("¥：" + datas.get(position).getPrice());
        // A null or empty quantity is shown as 0, matching the 0 that changeStockDialog assumes
        // for it.
        if (TextUtils.isEmpty(datas.get(position).getQuantity())) {
            holder.tv_num.setText("0");
        } else {
            holder.tv_num.setText(datas.get(position).getQuantity());
        }
        // Listeners capture this bind's position. Each bind replaces the previous listeners, so a
        // recycled holder acts on the item it now shows.
        holder.tv_num.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                changeStockDialog(position, datas);
            }
        });
        holder.tv_add.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Adds one unit; the string 1 makes ChangeStock send inventorying_type 1.
                ChangeStock(position, datas, "1");
            }
        });
        holder.tv_del.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Removes one unit; -1 parses as negative, so ChangeStock sends inventorying_type
                // 2.
                ChangeStock(position, datas, "-1");
            }
        });
    }

    @Override
    public void onBindViewHolder(GoodsAddStockAdapter.ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * 输入库存数量的对话框，只接受大于当前库存的数量
     */
    public void changeStockDialog(final int position, final List<GoodsBeanList.GoodsBean> beans) {
        // The dialog title is the item name, and the typed text arrives in onConfirm. Empty input
        // is ignored without a message.
        new InputDialog.Builder(mContext)
                .setTitle(beans.get(position).getName())
                .setConfirm("确定")
                .setCancel("取消")
                .setHint("请输入库存数量")
                .setListener(new InputDialog.InputListener() {
                    @Override
                    public void onConfirm(Dialog dialog, String text) {
                        if (!TextUtils.isEmpty(text)) {
                            // The current quantity comes from the field list, while the item for
                            // the request comes from beans. Bind passes the field itself, so both
                            // refer to the same element.
                            String quantity = datas.get(position).getQuantity();
                            // A null or empty current quantity counts as 0. Input that is no
                            // integer (letters, a decimal, beyond int range) is refused.
                            int oldNum = Integer.parseInt(TextUtils.isEmpty(quantity) ? "0" : quantity);
                            int newNum;
                            try {
                                newNum = Integer.parseInt(text);
                            } catch (NumberFormatException e) {
                                LoginUtils.toast("请输入正确的商品数量！");
                                return;
                            }
                            // Only an increase is sent. With a current quantity of 5, typing 8
                            // goes on to ChangeStock, while typing 5 or 2 shows the error toast
                            // and sends nothing.
                            if (newNum <= oldNum) {
                                LoginUtils.toast("输入商品数量需大于当前商品数量！");
                            } else {
                                // The request carries the change, not the new total: 8 minus 5
                                // gives the string 3.
                                String quantityStr = (newNum - oldNum) + "";
                                ChangeStock(position, beans, quantityStr);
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
     * 添加/减少库存
     */
    private void ChangeStock(final int position, List<GoodsBeanList.GoodsBean> beans, String quantity) {
        // The loading dialog is shown before the request and dismissed in both onResponse and
        // onFailure, so every completed call closes it.
        final BaseDialog dialog = new LoadingDialog.Builder(mContext).setMessage("加载中...").show();
        UpGoodsBean upGoodsBean = new UpGoodsBean();
        upGoodsBean.setProduct_id(beans.get(position).getId());
        upGoodsBean.setSku_id(beans.get(position).getSku_id());
        String json = new Gson().toJson(upGoodsBean);
        Map<String, String> params = new HashMap<String, String>();
        // The session uid and token from preferences, empty when absent, identify the caller, and
        // device_id is the stock device set in Constant.
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        params.put("device_id", Constant.stock_deviceId);
        // The product_id field carries the item's sku id, and quantity is the signed change as a
        // string.
        params.put("product_id", beans.get(position).getSku_id());
        params.put("quantity", quantity);
        params.put("type", "addgood");
        // A positive change is sent as inventorying_type 1 and a negative one as 2. A change of 0,
        // which no caller in this class produces, sends no type. quantity must be an integer
        // string, or parseInt throws before the request is made.
        if (Integer.parseInt(quantity) > 0) {
            params.put("inventorying_type", "1");
        } else if (Integer.parseInt(quantity) < 0) {
            params.put("inventorying_type", "2");
        }
        params.put("time", Constant.timeStamp + "");
        Log.e(TAG, json);
        Log.e("GoodsStockAdapter", "uid:" + PreferenceUtils.getString("uid", ""));
        Log.e("GoodsStockAdapter", "device_id:" + Constant.deviceId);
        Log.e("GoodsStockAdapter", "product_id:" + beans.get(position).getSku_id());
        Log.e("GoodsStockAdapter", "quantity:" + quantity);
        HttpClient.postForm("https://server.example",
                "https://server.example/user.php?c=deviceapp&a=editProducStok", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // An empty body is ignored once the dialog closes. Otherwise the body is parsed as
                // a BaseBean, and err_code 0 means success.
                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(TAG, "CHANGE_STOCK:" + response.body());
                    BaseBean baseBean = new Gson().fromJson(response.body(), BaseBean.class);
                    if (baseBean.getErr_code() == 0) {
                        // The event carries only the row position, so subscribers decide how to
                        // refresh, since this adapter leaves its list unchanged.
                        EventBus.getDefault().post(new GoodAddEvent(position));
                        new ToastDialog.Builder(mContext).setType(ToastDialog.Type.FINISH).setMessage("库存修改成功").show();
                    } else {
                        // Any nonzero code shows the server's err_msg as a toast.
                        LoginUtils.toast(baseBean.getErr_msg());
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // A network or response conversion failure shows a generic toast and leaves the
                // list as it was.
                LoginUtils.toast("网络开小差了");
            }
        });
    }

}
