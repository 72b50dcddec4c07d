/*
 * Lists goods with image, name and price, and lets the user change an item's price through a text
 * dialog that posts the new value to the server. Each row's button opens changePriceDialog, whose
 * confirm callback hands the typed text to ChangeGoodsPrice. That method builds a form from the
 * stored uid and token, Constant.deviceId and the item's sku_id, and sends it with
 * HttpClient.postForm. On a reply with err_code 0 it shows a success dialog and posts a
 * ChangePriceEvent with the row position on the default EventBus. Other codes and network failures
 * are shown as toasts, and the adapter itself never changes the displayed price.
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

import com.zenvilia.dialog.ToastDialog;
import com.zenvilia.dialog.InputDialog;
import com.zenvilia.face.R;
import com.zenvilia.face.bean.BaseBean;
import com.zenvilia.face.bean.Constant;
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

public class ChangeGoodsPriceAdapter extends RecyclerView.Adapter<ChangeGoodsPriceAdapter.ViewHolder> {

    /**
     * Starts empty, so the one-argument constructor gives a working zero-row adapter until
     * setDatas supplies goods.
     */
    public List<GoodsBeanList.GoodsBean> datas = new ArrayList<>();
    private FragmentActivity mContext = null;
    private String TAG = "ChangeGoodsPriceAdapter";

    public ChangeGoodsPriceAdapter(FragmentActivity context) {
        this.mContext = context;
    }

    public ChangeGoodsPriceAdapter(List<GoodsBeanList.GoodsBean> datas, FragmentActivity mContext) {
        this.datas = datas;
        this.mContext = mContext;
    }

    public List<GoodsBeanList.GoodsBean> getDatas() {
        return datas;
    }

    /**
     * Only swaps the reference, so the caller must notify the adapter for RecyclerView to redraw.
     */
    public void setDatas(List<GoodsBeanList.GoodsBean> datas) {
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.up_goods_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // getImage() is appended directly to the shop host, so it is expected to be a relative
        // path.
        String url = "https://shop.vendor.example/" + datas.get(position).getImage();
        Glide.with(mContext).load(url).into(holder.img_up_goods);
        // The shared up_goods_item layout's action button is relabelled "改价" for this screen.
        holder.tv_up_goods.setText("改价");
        holder.tv_goods_name.setText(datas.get(position).getName());
        holder.tv_goods_price.setText("¥ " + datas.get(position).getPrice());
        // The listener captures the position at bind time and the current datas reference. The
        // dialog therefore targets whatever item sat at that index when the row was bound.
        holder.tv_up_goods.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                changePriceDialog(position, datas);
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * onCancel is empty, so cancelling sends no request.
     */
    public void changePriceDialog(final int position, final List<GoodsBeanList.GoodsBean> list) {
        new InputDialog.Builder(mContext)
                .setTitle(list.get(position).getName())
                .setHint("修改商品价格")
                .setConfirm("确定")
                .setCancel("取消")
                .setListener(new InputDialog.InputListener() {
                    @Override
                    public void onConfirm(Dialog dialog, String content) {
                        // The typed text is passed on unchanged, and nothing here parses it as a
                        // number.
                        ChangeGoodsPrice(position, list, content);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                })
                .show();
    }

    private void ChangeGoodsPrice(final int position, final List<GoodsBeanList.GoodsBean> list, String content) {
        // Only the product id and sku id go into this bean, which is serialized for the log. The
        // request itself uses the separate form map.
        UpGoodsBean upGoodsBean = new UpGoodsBean();
        upGoodsBean.setProduct_id(list.get(position).getId());
        upGoodsBean.setSku_id(list.get(position).getSku_id());

        String param = new Gson().toJson(upGoodsBean);
        Map<String, String> map = new HashMap<>();
        map.put("uid", PreferenceUtils.getString("uid", ""));
        map.put("token", PreferenceUtils.getString("token", ""));
        map.put("device_id", Constant.deviceId);
        // The form's product_id field is filled with the item's sku_id, not with getId().
        map.put("product_id", list.get(position).getSku_id());
        map.put("price", content);
        Log.e(TAG, param);
        HttpClient.postForm("https://shop.vendor.example",
                "https://shop.vendor.example/user.php?c=deviceapp&a=editProducPrice", map, new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                // An empty or null body produces no message at all. Gson throws on a non-empty
                // body that is not valid JSON.
                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(TAG, "CHANGE_GOODS_PRICE:" + response.body());
                    Gson gson = new Gson();
                    BaseBean bean = gson.fromJson(response.body(), BaseBean.class);
                    if (bean.getErr_code() == 0) {
                        new ToastDialog.Builder(mContext)
                                .setType(ToastDialog.Type.FINISH)
                                .setMessage("价格修改成功")
                                .show();
                        // The event carries only the row index, not the new price.
                        EventBus.getDefault().post(new ChangePriceEvent(position));
                    } else {
                        LoginUtils.toast(bean.getErr_msg());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                LoginUtils.toast("网络开小差了");
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_up_goods;
        public TextView tv_goods_name;
        public TextView tv_goods_price;
        public ImageView img_up_goods;

        public ViewHolder(View view) {
            super(view);
            tv_goods_name = view.findViewById(R.id.tv_goods_name);
            tv_goods_price = view.findViewById(R.id.tv_goods_price);
            tv_up_goods = view.findViewById(R.id.tv_up_goods);
            img_up_goods = view.findViewById(R.id.img_up_goods);
        }
    }
}
