/*
 * Shows a device's goods as rows with image, name, price, a bind label and a match label, and
 * turns taps on those labels into form posts. Tapping the bind label asks for confirmation, then
 * posts a bind or a release request built from the row's product id and sku id. A success reply
 * shows a toast dialog and posts a RefreshEvent on EventBus, so a subscriber can reload the list.
 * Tapping the match label opens an input dialog; confirming it runs searchGood, showChooseDialog
 * and matchGood in that order, passing ids and results between them through the fields productId,
 * sku_id, list and hiId. Every request sends uid and token read from PreferenceUtils.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvilia.base.BaseDialog;
import com.zenvilia.dialog.ToastDialog;
import com.zenvilia.dialog.InputDialog;
import com.zenvilia.dialog.ConfirmDialog;
import com.zenvilia.face.R;
import com.zenvilia.face.bean.BaseBean;
import com.zenvilia.face.bean.Constant;
import com.zenvilia.face.bean.GoodsBeanList;
import com.zenvilia.face.bean.HiGoodBeanList;
import com.zenvilia.face.bean.RefreshEvent;
import com.zenvilia.face.bean.UpGoodsBean;
import com.zenvilia.face.net.HttpClient;
import com.zenvilia.face.utils.LoginUtils;
import com.zenvilia.face.utils.OnNoDoubleClickListener;
import com.zenvilia.face.utils.PreferenceUtils;
import com.zenvilia.dialog.ListDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Rows come from datas. The adapter never adds or removes rows itself, so new data arrives through
 * setDatas or the constructor list, and the caller then notifies the adapter.
 */
public class UpGoodsAdapter2 extends RecyclerView.Adapter<UpGoodsAdapter2.ViewHolder> {

    /**
     * 上下文
     */
    private FragmentActivity mContext = null;

    /**
     * 数据
     */
    public List<GoodsBeanList.GoodsBean> datas = new ArrayList<>();

    private String TAG = "UpGoodsAdapter";

    /**
     * Product id of the row whose match dialog was last confirmed. It is set in onConfirm before
     * searchGood runs, and matchGood reads it later when the user picks a search result.
     */
    private String productId = "";

    /**
     * Sku id of that same row. It is stored and read alongside productId, so the two always
     * describe one row.
     */
    private String sku_id = "";

    private int mPosition;

    private String beanString = "";

    /**
     * Name of the row whose match label was tapped. The input dialog shows it as its starting
     * text.
     */
    private String product_name = "";

    /**
     * Results of the last searchGood reply. showChooseDialog builds its rows from this list, and
     * the selection callback reads the id at the same index, so the indexes match only while this
     * list is not replaced.
     */
    private List<HiGoodBeanList.HiGoodBean> list;

    /**
     * Id of the chosen search result. It is set when a row is selected, and matchGood sends it as
     * hbl_good_id.
     */
    private String hiId = "";

    /**
     * Leaves datas as an empty list, so getItemCount returns 0 until setDatas supplies rows.
     */
    public UpGoodsAdapter2(FragmentActivity context) {
        this.mContext = context;
    }

    /**
     * 构造函数
     *
     * @param datas   集合数据
     * @param context 上下文
     */
    public UpGoodsAdapter2(List<GoodsBeanList.GoodsBean> datas, FragmentActivity context) {
        // The list is stored by reference, not copied, so later changes the caller makes to it
        // show up after a notify call.
        this.datas = datas;
        this.mContext = context;
    }

    /**
     * 获取集合数据
     *
     * @return 集合数据
     */
    public List<GoodsBeanList.GoodsBean> getDatas() {
        return datas;
    }

    /**
     * 设置集合数据
     *
     * @param datas 集合数据
     */
    public void setDatas(List<GoodsBeanList.GoodsBean> datas) {
        // Only swaps the reference and does not notify the RecyclerView, so the caller must call
        // notifyDataSetChanged. A null list is tolerated because getItemCount checks for it.
        this.datas = datas;
    }

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //获取布局填充器，加载布局文件作为Item的布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.up_goods_item1, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    /**
     * Binds one row. The click listeners capture position as a final value, so each listener acts
     * on the index the row had when it was bound.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        //设置TextView的值
        mPosition = position;

        // The row's image field is a path relative to the shop host, and Glide loads it
        // asynchronously into the row's image view.
        Glide.with(mContext).load("https://shop.example/" + datas.get(position).getImage()).into(holder.img_up_goods);
        // A checked row is already bound, so its label reads "bound" in green and a tap offers
        // release; otherwise it reads "unbound" in blue and a tap offers binding. Both branches
        // set a new listener, which replaces the one from the view's earlier binding.
        if (datas.get(position).getChecked()) {
            holder.tv_up_goods.setText("已绑定");
            holder.tv_up_goods.setTextColor(mContext.getResources().getColor(R.color.green));
            holder.tv_up_goods.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    downDialog(position, datas);
                }
            });
        } else {
            holder.tv_up_goods.setText("未绑定");
            holder.tv_up_goods.setTextColor(mContext.getResources().getColor(R.color.blue));
            holder.tv_up_goods.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    upDialog(position, datas);
                }
            });

        }
        holder.tv_goods_name.setText(datas.get(position).getName());
        // The price is shown unformatted after a yuan sign, e.g. price "12.5" shows as ¥ 12.5.
        holder.tv_goods_price.setText("¥ " + datas.get(position).getPrice());

        // Match status is a string. "0" shows "unmatched" in blue and "1" shows "matched" in gray;
        // any other value sets neither text nor color in this call.
        if (datas.get(position).getMatch_status().equals("0")) {
            holder.tv_up_pipei.setText("未匹配");
            holder.tv_up_pipei.setTextColor(mContext.getResources().getColor(R.color.blue));
        } else if (datas.get(position).getMatch_status().equals("1")) {
            holder.tv_up_pipei.setText("已匹配");
            holder.tv_up_pipei.setTextColor(mContext.getResources().getColor(R.color.gray));
        }

        // The match label is clickable whatever its status, so a row that is already matched can
        // be matched again.
        holder.tv_up_pipei.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                product_name = datas.get(position).getName();
                new InputDialog.Builder(mContext)
                        .setTitle("商品匹配")
                        .setContent(product_name)
                        .setConfirm("确定")
                        .setCancel("取消")
                        .setListener(new InputDialog.InputListener() {
                            @Override
                            public void onConfirm(Dialog dialog, String content) {
                                // The row ids are copied into fields only on confirm, because the
                                // search reply and the later pick arrive in separate callbacks
                                // that no longer have the row position.
                                productId = datas.get(position).getId();
                                sku_id = datas.get(position).getSku_id();
                                // The edited text, not the original row name, becomes the search
                                // keyword.
                                searchGood(content);
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                            }
                        })
                        .show();

            }
        });

    }

    /**
     * Defers to the base class, which ignores payloads and calls the two-argument bind, so partial
     * updates redraw the whole row.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

    }

    //    要取得的数据长度
    @Override
    public int getItemCount() {
        // A null list, possible through setDatas or the two-argument constructor, counts as empty.
        if (datas == null) {
            return 0;
        }
        return datas.size();
    }

    //封装布局中的控件
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_goods_name;

        public TextView tv_goods_price;

        public TextView tv_up_goods;

        public ImageView img_up_goods;

        public TextView tv_up_pipei;

        /**
         * Looks up the row's child views once, so binding does not search the layout every time.
         */
        public ViewHolder(View v) {
            super(v);
            tv_goods_name = v.findViewById(R.id.tv_goods_name);
            tv_goods_price = v.findViewById(R.id.tv_goods_price);
            tv_up_goods = v.findViewById(R.id.tv_up_goods);
            img_up_goods = v.findViewById(R.id.img_up_goods);
            tv_up_pipei = v.findViewById(R.id.tv_up_pipei);
        }
    }


    /**
     * Posts a bind request: the row's product id, sku id and price go into a one-element JSON
     * array sent as goods_info, together with uid, token and the device id, to the deviceBindGoods
     * action.
     */
    private void upGoods(int position, List<GoodsBeanList.GoodsBean> datas) {
        UpGoodsBean upGoodsBean = new UpGoodsBean();
        upGoodsBean.setProduct_id(datas.get(position).getId());
        upGoodsBean.setSku_id(datas.get(position).getSku_id());
        upGoodsBean.setPrice(datas.get(position).getPrice());
        List<UpGoodsBean> beans = new ArrayList<>();
        beans.add(upGoodsBean);
        // Gson turns the list into a JSON array, so the server receives an array even for a single
        // product.
        String upGoodInfo = new Gson().toJson(beans);
        Map<String, String> valuePairs = new HashMap<>();
        valuePairs.put("uid", PreferenceUtils.getString("uid", ""));
        valuePairs.put("token", PreferenceUtils.getString("token", ""));
        valuePairs.put("device_id", Constant.deviceId);
        valuePairs.put("goods_info", upGoodInfo);
        Log.e("upGoodInfo", "uid" + PreferenceUtils.getString("uid", ""));
        Log.e("upGoodInfo", "device_id" + Constant.deviceId);
        Log.e("upGoodInfo", "goods_info:" + upGoodInfo);

        // The call is asynchronous. Its callbacks run after the confirm dialog's onConfirm has
        // already returned.
        HttpClient.postForm("https://shop.example", "https://shop.example/user.php?c=deviceapp&a=deviceBindGoods", valuePairs, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A null or empty body is ignored, and the user sees no message.
                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(TAG, "UP_GOODS:" + response.body());
                    BaseBean baseBean = new Gson().fromJson(response.body(), BaseBean.class);
                    // Success needs both err_code 0 and err_msg exactly "success". Any other reply
                    // shows the server's err_msg as a toast.
                    if (baseBean.getErr_code() == 0 && baseBean.getErr_msg().equals("success")) {
                        new ToastDialog.Builder(mContext)
                                .setType(ToastDialog.Type.FINISH)
                                .setMessage("绑定成功")
                                .show();
                        // Subscribers reload the list on RefreshEvent, and that reload is how the
                        // row's bound state changes. This adapter never flips the checked flag
                        // itself.
                        EventBus.getDefault().post(new RefreshEvent());

                    } else {
                        LoginUtils.toast(baseBean.getErr_msg());
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Any transport or conversion failure shows the same generic network toast.
                LoginUtils.toast("网络开小差了");
            }
        });
    }

    /**
     * Asks for confirmation with the row name as the title. Only the confirm button sends the bind
     * request.
     */
    private void upDialog(int position, List<GoodsBeanList.GoodsBean> datas) {
        String message = "确定要绑定此商品？";
        new ConfirmDialog
                .Builder(mContext)
                .setTitle(datas.get(position).getName())
                .setMessage(message)
                .setConfirm("确定")
                .setCancel("取消")
                .setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        upGoods(position, datas);
                        // Runs as soon as the request is queued, not after its reply. The new
                        // bound state appears only after the RefreshEvent reload.
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                    }
                })
                .show();
    }

    /**
     * Works like upGoods, but sends no price and posts to the deviceReleaseGoods action. Success
     * is again err_code 0 together with err_msg "success".
     */
    private void DownGoods(int position, List<GoodsBeanList.GoodsBean> datas) {
        UpGoodsBean upGoodsBean = new UpGoodsBean();
        upGoodsBean.setProduct_id(datas.get(position).getId());
        upGoodsBean.setSku_id(datas.get(position).getSku_id());
        List<UpGoodsBean> beans = new ArrayList<>();
        beans.add(upGoodsBean);
        String upGoodInfo = new Gson().toJson(beans);
        Map<String, String> valuePairs = new HashMap<>();
        valuePairs.put("uid", PreferenceUtils.getString("uid", ""));
        valuePairs.put("token", PreferenceUtils.getString("token", ""));
        valuePairs.put("device_id", Constant.deviceId);
        valuePairs.put("goods_info", upGoodInfo);

        HttpClient.postForm("https://shop.example", "https://shop.example/user.php?c=deviceapp&a=deviceReleaseGoods", valuePairs, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(TAG, "DOWN_GOODS:" + response.body());
                    BaseBean baseBean = new Gson().fromJson(response.body(), BaseBean.class);
                    if (baseBean.getErr_code() == 0 && baseBean.getErr_msg().equals("success")) {

                        new ToastDialog.Builder(mContext)
                                .setType(ToastDialog.Type.FINISH)
                                .setMessage("解绑成功")
                                .show();
                        // Lets subscribers reload, so the row shows as unbound.
                        EventBus.getDefault().post(new RefreshEvent());

                    } else {
                        LoginUtils.toast(baseBean.getErr_msg());
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LoginUtils.toast("网络开小差了");
            }
        });
    }

    /**
     * Release counterpart of upDialog, reached only from a row that is bound.
     */
    private void downDialog(int position, List<GoodsBeanList.GoodsBean> datas) {
        String message = "确定要解绑此商品？";
        new ConfirmDialog
                .Builder(mContext)
                .setTitle(datas.get(position).getName())
                .setMessage(message)
                .setConfirm("确定")
                .setCancel("取消")
                .setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        DownGoods(position, datas);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                    }
                })
                .show();
    }


    /**
     * Searches by keyword, sending only uid and token with no device id. When matches come back,
     * it stores them in list and opens the chooser.
     */
    public void searchGood(String content) {
        Map<String, String> valuePairs = new HashMap<>();
        valuePairs.put("uid", PreferenceUtils.getString("uid", ""));
        valuePairs.put("token", PreferenceUtils.getString("token", ""));
        valuePairs.put("keyword", content);

        HttpClient.postForm("https://shop.example", "https://shop.example/user.php?c=deviceapp&a=searchHaibianliGoods", valuePairs, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(TAG, "SEARCH_GOODS:" + response.body());
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    // Only err_code is checked here, unlike the bind and release calls, which also
                    // need err_msg "success".
                    if (baseBean.getErr_code() == 0) {
                        // The same body is parsed twice: first as BaseBean for the status, then as
                        // HiGoodBeanList for the goods array.
                        HiGoodBeanList beanList = gson.fromJson(response.body(), HiGoodBeanList.class);
                        list = beanList.getGoods();
                        // A null or empty goods array tells the user nothing was found, and no
                        // dialog opens.
                        if (list != null && list.size() > 0) {
                            showChooseDialog();
                        } else {
                            LoginUtils.toast("未查询到相关匹配项");
                        }
                    } else {
                        LoginUtils.toast(baseBean.getErr_msg());
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LoginUtils.toast("网络开小差了");
            }
        });
    }

    /**
     * Builds one row per search result and shows them in a list dialog at the bottom of the
     * screen. It must run after searchGood has filled list.
     */
    private void showChooseDialog() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Each row joins name and image url with "~"; for example, name "Cola" with image url
            // "a.png" becomes "Cola~a.png".
            names.add(list.get(i).getName() + "~" + list.get(i).getImg_url());
        }

        //列表选择
        new ListDialog.Builder(mContext)
                .setCancel("取消")
                .setList(names)
                .setListener(new ListDialog.OnSelectListener() {
                    @Override
                    public void onSelected(Dialog dialog, int position, String content) {
                        // The clicked index maps straight back into list, which works because
                        // names was built in list order.
                        hiId = list.get(position).getId();
                        Log.e("haha:", "content:" + content);
                        // Splitting on "~" recovers the name. A name or url that contains "~"
                        // yields more than two parts, and an empty url gives "Cola~", whose split
                        // drops the trailing empty part and leaves one element. In both cases
                        // nothing is sent.
                        String[] parts = content.split("~");
                        if (parts != null && parts.length == 2) {
                            // Only the name part goes to matchGood, because the chosen id is
                            // already in hiId.
                            matchGood(parts[0]);
                        }
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                })
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(BaseDialog.AnimStyle.BOTTOM)
                .show();
    }

    /**
     * Sends the stored productId and sku_id, the chosen result's hiId and the given name to the
     * matchingHaibianliGoods action. It depends on the earlier dialog callbacks having set all
     * three fields.
     */
    public void matchGood(String name) {
        Map<String, String> valuePairs = new HashMap<>();
        valuePairs.put("uid", PreferenceUtils.getString("uid", ""));
        valuePairs.put("token", PreferenceUtils.getString("token", ""));
        valuePairs.put("product_id", productId);
        valuePairs.put("product_name", name);
        valuePairs.put("sku_id", sku_id);
        valuePairs.put("hbl_good_id", hiId);
        Log.e("haha:", "product_id:" + productId);
        Log.e("haha:", "hbl_good_id:" + hiId);

        HttpClient.postForm("https://shop.example", "https://shop.example/user.php?c=deviceapp&a=matchingHaibianliGoods", valuePairs, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(TAG, "MACH_GOODS:" + response.body());
                    BaseBean baseBean = new Gson().fromJson(response.body(), BaseBean.class);
                    // Only err_code 0 counts as success. The toast and RefreshEvent that follow
                    // let the reloaded list show the row as matched.
                    if (baseBean.getErr_code() == 0) {

                        new ToastDialog.Builder(mContext)
                                .setType(ToastDialog.Type.FINISH)
                                .setMessage("匹配成功")
                                .show();
                        EventBus.getDefault().post(new RefreshEvent());

                    } else {
                        LoginUtils.toast(baseBean.getErr_msg());
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LoginUtils.toast("网络开小差了");
            }
        });
    }
}
