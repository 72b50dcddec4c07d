/*
 * Shows a list of goods in a RecyclerView, one row each with image, name, price, a bind toggle and
 * a match status, and turns taps on these into confirm or pick dialogs and form POSTs. Tapping the
 * bind label opens upDialog or downDialog, which call upGoods or DownGoods. Each of those sends
 * the row as a one-element JSON array under goods_info and posts UpGoodsEvent or DownGoodsEvent on
 * success. Tapping the match label runs searchGood, then showChooseDialog, then matchGood, passing
 * state through the fields list, hiId, productId and sku_id. A second match tap before the first
 * finishes overwrites those fields.
 */
package com.zenvilia.face.adapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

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
import com.zenvilia.dialog.ConfirmDialog;
import com.zenvilia.dialog.ListDialog;
import com.zenvilia.face.R;
import com.zenvilia.face.bean.BaseBean;
import com.zenvilia.face.bean.Constant;
import com.zenvilia.face.bean.DownGoodsEvent;
import com.zenvilia.face.bean.GoodsBeanList;
import com.zenvilia.face.bean.HiGoodBeanList;
import com.zenvilia.face.bean.MatchGoodsEvent;
import com.zenvilia.face.bean.UpGoodsBean;
import com.zenvilia.face.bean.UpGoodsEvent;
import com.zenvilia.face.net.HttpClient;
import com.zenvilia.face.utils.LoginUtils;
import com.zenvilia.face.utils.PreferenceUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UpGoodsAdapter extends RecyclerView.Adapter<UpGoodsAdapter.ViewHolder> {

    /**
     * Keeps the caller's list reference rather than a copy, so changes made to it elsewhere show
     * up on the next bind or notify.
     */
    public UpGoodsAdapter(List<GoodsBeanList.GoodsBean> datas, FragmentActivity context) {
        this.datas = datas;
        this.mContext = context;
    }

    /**
     * Used for Glide loading, colour lookups and as the owner of every dialog.
     */
    private FragmentActivity mContext = null;
    public List<GoodsBeanList.GoodsBean> datas = null;
    private String TAG = "UpGoodsAdapter";
    /**
     * Set when a row's match label is tapped and read later by matchGood; it stays empty until the
     * first such tap.
     */
    private String productId = "";
    private String sku_id = "";
    /**
     * Id of the search result the user picked in showChooseDialog, sent as hbl_good_id.
     */
    private String hiId = "";
    /**
     * Results of the latest search; showChooseDialog reads both names and ids from it by the same
     * index.
     */
    private List<HiGoodBeanList.HiGoodBean> list;
    /**
     * Overwritten on every bind, so it holds whichever row RecyclerView bound last, not
     * necessarily the row that was tapped.
     */
    private int mPosition;

    @Override
    public UpGoodsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.up_goods_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final UpGoodsAdapter.ViewHolder holder, final int position) {
        mPosition = position;
        // The row's relative image path is appended to a fixed host to form the load URL.
        Glide.with(mContext).load("https://api.example/" + datas.get(position).getImage()).into(holder.img_up_goods);
        // The checked flag picks the label text, colour and which dialog opens. Both branches set
        // a new listener, so a recycled view never keeps the listener from the other state.
        if (datas.get(position).getChecked()) {
            holder.tv_up_goods.setText("已绑定");
            holder.tv_up_goods.setTextColor(mContext.getResources().getColor(R.color.green));
            holder.tv_up_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    downDialog(position, datas);
                }
            });
        } else {
            holder.tv_up_goods.setText("未绑定");
            holder.tv_up_goods.setTextColor(mContext.getResources().getColor(R.color.blue));
            holder.tv_up_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    upDialog(position, datas);
                }
            });
        }

        holder.tv_goods_name.setText(datas.get(position).getName());
        holder.tv_goods_price.setText("¥ " + datas.get(position).getPrice());

        // match_status is compared as a string. Any value other than "0" or "1" leaves the text
        // and colour the recycled view showed for its previous row.
        if ("0".equals(datas.get(position).getMatch_status())) {
            holder.tv_up_pipei.setText("未匹配");
            holder.tv_up_pipei.setTextColor(mContext.getResources().getColor(R.color.blue));
        } else if ("1".equals(datas.get(position).getMatch_status())) {
            holder.tv_up_pipei.setText("已匹配");
            holder.tv_up_pipei.setTextColor(mContext.getResources().getColor(R.color.gray));
        }

        // The listener captures the position at bind time, so it keeps using that index even if
        // rows later shift.
        holder.tv_up_pipei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchGood(position);

                // Remember the product that the chosen match will be linked to
                productId = datas.get(position).getId();
                sku_id = datas.get(position).getSku_id();
            }
        });

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Looks up the five child views once per inflated item, so binding does no view searches.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_goods_name;
        public TextView tv_goods_price;
        public TextView tv_up_goods;
        public ImageView img_up_goods;
        public TextView tv_up_pipei;

        public ViewHolder(View view) {
            super(view);
            tv_goods_name = view.findViewById(R.id.tv_goods_name);
            tv_goods_price = view.findViewById(R.id.tv_goods_price);
            tv_up_goods = view.findViewById(R.id.tv_up_goods);
            img_up_goods = view.findViewById(R.id.img_up_goods);
            tv_up_pipei = view.findViewById(R.id.tv_up_pipei);
        }
    }


    /**
     * Builds a single UpGoodsBean holding the row's product id, sku id and price. Gson serialises
     * it inside a list, so goods_info is always a JSON array with one object.
     */
    private void upGoods(int position, List<GoodsBeanList.GoodsBean> datas) {
        UpGoodsBean bean = new UpGoodsBean();
        bean.setProduct_id(datas.get(position).getId());
        bean.setSku_id(datas.get(position).getSku_id());
        bean.setPrice(datas.get(position).getPrice());

        List<UpGoodsBean> list = new ArrayList<>();
        list.add(bean);

        String json = new Gson().toJson(list);

        // uid and token fall back to an empty string when not stored; the device id comes from the
        // shared Constant.
        Map<String, String> formData = new HashMap<>();
        formData.put("uid", PreferenceUtils.getString("uid", ""));
        formData.put("token", PreferenceUtils.getString("token", ""));
        formData.put("device_id", Constant.deviceId);
        formData.put("goods_info", json);

        Log.e("haha", "goods_info:" + json);

        HttpClient.postForm("https://api.example", "https://api.example/user.php?c=deviceapp&a=deviceBindGoods", formData, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(TAG, "UP_GOODS:" + response.body());
                    Gson gson = new Gson();
                    BaseBean bean = gson.fromJson(response.body(), BaseBean.class);
                    // Success needs both err_code 0 and err_msg "success". Any other response
                    // shows the server's message in a toast.
                    if (bean.getErr_code() == 0 && bean.getErr_msg().equals("success")) {
                        LoginUtils.toast("商品上架成功");
                        // Subscribers to UpGoodsEvent react to the change; this callback does not
                        // edit datas itself.
                        EventBus.getDefault().post(new UpGoodsEvent());
                    } else {
                        LoginUtils.toast(bean.getErr_msg());
                    }
                } else {
                    // Reached when the body is null or empty.
                    LoginUtils.toast("数据为空");
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LoginUtils.toast("网络开小差了");
            }
        });

    }

    private void upDialog(final int position, final List<GoodsBeanList.GoodsBean> datas) {
        new ConfirmDialog.Builder(mContext)
                .setTitle("商品绑定")
                .setMessage("确定要绑定商品？")
                .setConfirm("确定")
                .setCancel("取消")
                .setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        // The request goes to HttpClient, then the notify rebinds every row from
                        // datas as it stands. This method does not change datas.
                        upGoods(position, datas);
                        notifyDataSetChanged();
                    }


                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                })
                .show();
    }


    /**
     * Sends a release request for one row. On success it posts DownGoodsEvent.
     */
    private void DownGoods(int position, List<GoodsBeanList.GoodsBean> datas) {
        // The release payload carries only product and sku id, with no price, unlike the bind
        // payload.
        UpGoodsBean bean = new UpGoodsBean();
        bean.setProduct_id(datas.get(position).getId());
        bean.setSku_id(datas.get(position).getSku_id());

        List<UpGoodsBean> list = new ArrayList<>();
        list.add(bean);

        String json = new Gson().toJson(list);

        Map<String, String> formData = new HashMap<>();
        formData.put("uid", PreferenceUtils.getString("uid", ""));
        formData.put("token", PreferenceUtils.getString("token", ""));
        formData.put("device_id", Constant.deviceId);
        formData.put("goods_info", json);

        HttpClient.postForm("https://api.example", "https://api.example/user.php?c=deviceapp&a=deviceReleaseGoods", formData, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(TAG, "DOWN_GOODS:" + response.body());
                    Gson gson = new Gson();
                    BaseBean bean = gson.fromJson(response.body(), BaseBean.class);
                    // Uses the same two-part success test as the bind request.
                    if (bean.getErr_code() == 0 && bean.getErr_msg().equals("success")) {
                        LoginUtils.toast("商品下架成功");
                        EventBus.getDefault().post(new DownGoodsEvent());
                    } else {
                        LoginUtils.toast(bean.getErr_msg());
                    }
                } else {
                    LoginUtils.toast("数据为空");
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LoginUtils.toast("网络开小差了");
            }
        });
    }

    private void downDialog(final int position, final List<GoodsBeanList.GoodsBean> datas) {

        // Same confirm flow as upDialog, but confirming sends the release request instead.
        new ConfirmDialog.Builder(mContext)
                .setTitle("商品解绑")
                .setMessage("确定要解绑此商品？")
                .setConfirm("确定")
                .setCancel("取消")
                .setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        // As with binding, every row is rebound straight after the request is
                        // handed off.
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
     * Searches the remote catalogue with the row's name as keyword. A non-empty result is stored
     * in list and offered to the user through showChooseDialog.
     */
    public void searchGood(final int position) {

        Map<String, String> formData = new HashMap<>();

        formData.put("uid", PreferenceUtils.getString("uid", ""));
        formData.put("token", PreferenceUtils.getString("token", ""));
        formData.put("keyword", datas.get(position).getName());

        HttpClient.postForm("https://api.example", "https://api.example/user.php?c=deviceapp&a=searchHaibianliGoods", formData, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(TAG, "SEARCH_GOODS:" + response.body());
                    Gson gson = new Gson();
                    BaseBean bean = gson.fromJson(response.body(), BaseBean.class);
                    // Only err_code is checked here; err_msg is not required to be "success".
                    if (bean.getErr_code() == 0) {
                        // The body is parsed a second time, now as HiGoodBeanList, to read the
                        // goods array.
                        HiGoodBeanList hiGoodBeanList = gson.fromJson(response.body(), HiGoodBeanList.class);
                        // Stored in the field because the dialog's selection callback reads ids
                        // from it later.
                        list = hiGoodBeanList.getGoods();
                        // A null or empty goods array gives a "no match found" toast instead of an
                        // empty dialog.
                        if (list != null && list.size() > 0) {
                            showChooseDialog();
                        } else {
                            LoginUtils.toast("未查询到相关匹配项");
                        }
                    } else {
                        LoginUtils.toast(bean.getErr_msg());
                    }
                } else {
                    LoginUtils.toast("数据为空");
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LoginUtils.toast("网络开小差了");
            }
        });
    }

    private void showChooseDialog() {
        // Names are added in list order, so the position the dialog reports maps straight back to
        // list. For example, picking the third name reads list.get(2).
        List<String> proNameList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            proNameList.add(list.get(i).getName());
        }

        new ListDialog.Builder(mContext)
                .setCancel("取消")
                .setList(proNameList)
                .setListener(new ListDialog.OnSelectListener() {
                    @Override
                    public void onSelected(Dialog dialog, int position, String tag) {
                        // The picked result's id is kept in hiId, which matchGood reads.
                        hiId = list.get(position).getId();
                        Log.e("haha:", "hiId:" + hiId);
                        // The request is built from the productId, sku_id and hiId fields set
                        // earlier in this flow.
                        matchGood(mPosition);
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
     * Links the stored product and sku to the picked catalogue entry through hbl_good_id. On
     * err_code 0 it posts MatchGoodsEvent.
     */
    public void matchGood(final int position) {

        Map<String, String> formData = new HashMap<>();

        formData.put("uid", PreferenceUtils.getString("uid", ""));
        formData.put("token", PreferenceUtils.getString("token", ""));
        // productId and sku_id are whatever the last match-label tap stored, and they are empty
        // before any tap.
        formData.put("product_id", productId);
        formData.put("sku_id", sku_id);
        formData.put("hbl_good_id", hiId);
        Log.e("haha:", "product_id:" + productId);
        Log.e("haha:", "hbl_good_id:" + hiId);
        formData.put("sku_id", sku_id);


        HttpClient.postForm("https://api.example", "https://api.example/user.php?c=deviceapp&a=matchingHaibianliGoods", formData, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(TAG, "MACH_GOODS:" + response.body());
                    Gson gson = new Gson();
                    BaseBean bean = gson.fromJson(response.body(), BaseBean.class);
                    // As in searchGood, only err_code decides success.
                    if (bean.getErr_code() == 0) {
                        LoginUtils.toast("商品匹配成功");
                        EventBus.getDefault().post(new MatchGoodsEvent());
                    } else {
                        LoginUtils.toast(bean.getErr_msg());
                    }
                } else {
                    LoginUtils.toast("数据为空");
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network or transport failures end with a generic toast and leave all fields
                // unchanged.
                LoginUtils.toast("网络开小差了");
            }
        });

    }

}
