/*
 * Shows a list of goods rows (image, name, price, bind status, match status) and runs three server
 * flows from taps on a row: bind, unbind and match. Bind and unbind each go through a confirm
 * dialog and then one form POST; on a success reply they show a toast and post a RefreshEvent on
 * the default EventBus for subscribers. Matching is a chain: an input dialog calls searchGood, a
 * non-empty result opens showChooseDialog, and the picked entry calls matchGood. The chain passes
 * its state through the fields productId, sku_id, list and hiId, which must be set in that order.
 * Every request carries uid and token read from PreferenceUtils, and each reply body is first
 * parsed as a BaseBean to read its error code.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvilia.base.BaseDialog;
import com.zenvilia.dialog.ConfirmDialog;
import com.zenvilia.dialog.InputDialog;
import com.zenvilia.dialog.ToastDialog;
import com.zenvilia.dialog.ListDialog;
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
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Rows come from datas by position. The match flow keeps its state in fields rather than passing
 * it along, so a second match started before the first finishes overwrites that state.
 */
public class UpGoodsAdapter1 extends RecyclerView.Adapter<UpGoodsAdapter1.ViewHolder> {
    private FragmentActivity mContext = null;
    /**
     * Public and replaceable; getItemCount treats a null list as empty.
     */
    public List<GoodsBeanList.GoodsBean> datas = new ArrayList<>();
    private String TAG = "UpGoodsAdapter";
    private String productId="";
    private String sku_id="";

    private String beanString="";
    private String product_name="";
    /**
     * Results of the last searchGood call; showChooseDialog and its selection listener index into
     * it by position, so it must be assigned before that dialog opens.
     */
    private List<HiGoodBeanList.HiGoodBean> list;
    /**
     * Only the two-argument constructor fills this, one "false" per index (3 items give
     * {0:"false", 1:"false", 2:"false"}); the one-argument constructor and setDatas leave it as it
     * was.
     */
    private HashMap<Integer,String> selectMap=new HashMap<>();

    public HashMap<Integer,String> getSelectMap() {
        return selectMap;
    }

    public UpGoodsAdapter1(FragmentActivity context) {
        this.mContext = context;
    }

    public UpGoodsAdapter1(List<GoodsBeanList.GoodsBean> datas,FragmentActivity context) {
        this.datas = datas;
        this.mContext = context;
        for(int i=0;i<datas.size();i++){
            selectMap.put(i,"false");
        }
    }
    public List<GoodsBeanList.GoodsBean> getDatas() {
        return datas;
    }

    /**
     * Only swaps the reference; the caller has to notify the adapter for rows to redraw.
     */
    public void setDatas(List<GoodsBeanList.GoodsBean> datas) {
        this.datas = datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout params of the row root apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.up_goods_item1, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    private int mPosition;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,
                                 @SuppressLint("RecyclerView") final int position) {
        mPosition = position;
        // The image field holds a path, which is appended to a fixed host before Glide loads it
        // into the row.
        Glide.with(mContext).load("https://store.example/" +
                datas.get(position).getImage()).into(holder.img_up_goods);
        // getChecked picks the mode: checked shows green "bound" and a tap opens the unbind
        // confirm, unchecked shows blue "unbound" and a tap opens the bind confirm. Listeners are
        // set again on every bind because holders are recycled across positions.
        if (datas.get(position).getChecked()) {
            holder.tv_up_goods.setText("已绑定");
            holder.tv_up_goods.setTextColor(mContext.getResources().getColor(R.color.green));
            //已绑定时点击解绑
            holder.tv_up_goods.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    downDialog(position, datas);
                }
            });
        } else {
            holder.tv_up_goods.setText("未绑定");
            holder.tv_up_goods.setTextColor(mContext.getResources().getColor(R.color.blue));
            //未绑定时点击绑定
            holder.tv_up_goods.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    upDialog(position,datas);
                }
            });
        }
        holder.tv_goods_name.setText(datas.get(position).getName());
        holder.tv_goods_price.setText("¥ " + datas.get(position).getPrice());

        // Status "0" gives blue "unmatched" and "1" gives gray "matched"; any other value leaves
        // the text and colour the recycled holder last had.
        if (datas.get(position).getMatch_status().equals("0")) {
            holder.tv_up_pipei.setText("未匹配");
            holder.tv_up_pipei.setTextColor(mContext.getResources().getColor(R.color.blue));
        } else if (datas.get(position).getMatch_status().equals("1")) {
            holder.tv_up_pipei.setText("已匹配");
            holder.tv_up_pipei.setTextColor(mContext.getResources().getColor(R.color.gray));
        }
        //商品匹配
        holder.tv_up_pipei.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                product_name=datas.get(position).getName();
                // The dialog is prefilled with the product name as the search keyword, and the
                // user may edit it before confirming.
                new InputDialog.Builder(mContext)
                        .setTitle("商品匹配")
                        .setContent(product_name)
                        .setConfirm("确定")
                        .setCancel("取消")
                        .setListener(new InputDialog.InputListener() {
                            @Override
                            public void onConfirm(Dialog dialog, String content) {
                                // Id and sku are stored before the search because matchGood,
                                // reached later through the chooser dialog, reads them from these
                                // fields.
                                productId=datas.get(position).getId();
                                sku_id=datas.get(position).getSku_id();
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
     * Delegates to the superclass, which calls the two-argument bind, so payloads are ignored and
     * each partial update rebinds the whole row.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Looks up the five row views once per holder so binding only sets values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView tv_goods_name;
        public TextView tv_goods_price;
        public TextView tv_up_goods;
        public TextView tv_up_pipei;

        public ImageView img_up_goods;



        public ViewHolder(@NonNull View view) {
            super(view);
            tv_goods_name=view.findViewById(R.id.tv_goods_name);
            tv_goods_price=view.findViewById(R.id.tv_goods_price);
            tv_up_goods=view.findViewById(R.id.tv_up_goods);
            img_up_goods=view.findViewById(R.id.img_up_goods);
            tv_up_pipei=view.findViewById(R.id.tv_up_pipei);

        }
    }
    /**
     * 绑定商品
     */
    private void upGoods(int position,List<GoodsBeanList.GoodsBean> datas) {

        // goods_info is a JSON array holding one element with the row's product id, sku id and
        // price, sent with uid, token and the device id.
        UpGoodsBean upGoodsBean = new UpGoodsBean();
        upGoodsBean.setProduct_id(datas.get(position).getId());
        upGoodsBean.setSku_id(datas.get(position).getSku_id());
        upGoodsBean.setPrice(datas.get(position).getPrice());
        List<UpGoodsBean> listBean = new ArrayList<>();
        listBean.add(upGoodsBean);
        String goodBean = new Gson().toJson(listBean);
        Map<String,String> params=new HashMap<>();
        params.put("uid", PreferenceUtils.getString("uid",""));
        params.put("token", PreferenceUtils.getString("token",""));
        params.put("device_id", Constant.deviceId);
        params.put("goods_info",goodBean);
        Log.e("haha","goods_info:"+goodBean);
        HttpClient.postForm("https://store.example", "https://store.example/user.php?c=deviceapp&a=deviceBindGoods", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // An empty body gives no feedback at all; only a non-empty one is parsed.
                if(!TextUtils.isEmpty(response.body())){
                    Log.e(TAG,"UP_GOODS:"+response.body());
                    Gson gson=new Gson();
                    BaseBean bean=gson.fromJson(response.body(),BaseBean.class);
                    // Success needs both err_code 0 and err_msg exactly "success"; any other reply
                    // shows the server's message.
                    if(bean.getErr_code()==0&&bean.getErr_msg().equals("success")){
                        new ToastDialog.Builder(mContext)
                                // 消息类型
                                .setType(ToastDialog.Type.FINISH)
                                // 消息内容
                                .setMessage("绑定成功")
                                .show();
                        // Data in this adapter is not changed here; the new bind state shows only
                        // after whoever handles RefreshEvent supplies new data.
                        EventBus.getDefault().post(new RefreshEvent());
                    }else {
                        LoginUtils.toast(bean.getErr_msg());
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
     * 绑定商品提示框
     */
    private void upDialog(int position,List<GoodsBeanList.GoodsBean> datas) {
        new ConfirmDialog.Builder(mContext)
                .setTitle(datas.get(position).getName())
                .setMessage("确定要绑定商品？")
                // 确定按钮文本
                .setConfirm("确定")
                .setCancel("取消")
                .setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        upGoods(position,datas);
                        // Runs as soon as the request is sent, before any reply, so rows redraw
                        // with the unchanged data.
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                })
                .show();
    }


    /**
     * 解绑商品
     */
    private void DownGoods(int position,List<GoodsBeanList.GoodsBean> datas) {

        // Same request shape as upGoods but without a price, sent to the release action.
        UpGoodsBean upGoodsBean = new UpGoodsBean();
        upGoodsBean.setProduct_id(datas.get(position).getId());
        upGoodsBean.setSku_id(datas.get(position).getSku_id());
        List<UpGoodsBean> listBean = new ArrayList<>();
        listBean.add(upGoodsBean);
        String goodBean = new Gson().toJson(listBean);
        Map<String,String> params=new HashMap<>();
        params.put("uid", PreferenceUtils.getString("uid",""));
        params.put("token", PreferenceUtils.getString("token",""));
        params.put("device_id", Constant.deviceId);
        params.put("goods_info",goodBean);
        HttpClient.postForm("https://store.example", "https://store.example/user.php?c=deviceapp&a=deviceReleaseGoods", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(!TextUtils.isEmpty(response.body())){
                    Log.e(TAG,"DOWN_GOODS:"+response.body());
                    Gson gson=new Gson();
                    BaseBean bean=gson.fromJson(response.body(),BaseBean.class);
                    // The same two-part success test as binding.
                    if(bean.getErr_code()==0&&bean.getErr_msg().equals("success")){
                        new ToastDialog.Builder(mContext)
                                // 消息类型
                                .setType(ToastDialog.Type.FINISH)
                                // 消息内容
                                .setMessage("解绑成功")
                                .show();
                        EventBus.getDefault().post(new RefreshEvent());
                    }else {
                        LoginUtils.toast(bean.getErr_msg());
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
     * 解绑商品提示框
     */
    private void downDialog(int position,List<GoodsBeanList.GoodsBean> datas) {
        new ConfirmDialog.Builder(mContext)
                .setTitle(datas.get(position).getName())
                .setMessage("确定要解绑此商品？")
                // 确定按钮文本
                .setConfirm("确定")
                .setCancel("取消")
                .setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        DownGoods(position,datas);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                })
                .show();
    }

    /**
     * 查询可以匹配的商品
     */
    public void searchGood(String keyword){
        // Sends only the keyword with uid and token; no device id is part of this request.
        Map<String,String> map=new HashMap<>();
        map.put("uid",PreferenceUtils.getString("uid",""));
        map.put("token",PreferenceUtils.getString("token",""));
        map.put("keyword",keyword);
        HttpClient.postForm("https://store.example", "https://store.example/user.php?c=deviceapp&a=searchHaibianliGoods", map, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(!TextUtils.isEmpty(response.body())){
                    Log.e(TAG,"SEARCH_GOODS:"+response.body());
                    Gson gson=new Gson();
                    BaseBean bean=gson.fromJson(response.body(),BaseBean.class);
                    // Only err_code is checked here, unlike bind and unbind, which also need
                    // "success".
                    if(bean.getErr_code()==0){
                        // The body is parsed a second time, now as the list type, to read the
                        // goods array.
                        HiGoodBeanList hiGoodBeanList= gson.fromJson(response.body(), HiGoodBeanList.class);
                         list=hiGoodBeanList.getGoods();
                         // A null or empty goods array gives a "no match found" toast instead of
                         // the chooser.
                         if(list!=null&&list.size()>0){
                             showChooseDialog();
                         }else {
                             LoginUtils.toast("未查询到相关匹配项");
                         }
                    }else {
                        LoginUtils.toast(bean.getErr_msg());
                    }
                }else {
                    // Unlike the other requests, an empty body here gives its own toast.
                    LoginUtils.toast("数据为空");
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LoginUtils.toast("网络开小差了");
            }
        });
    }

    /**
     * Id of the search result the user picked, set in the chooser listener and sent by matchGood.
     */
    private String hiId="";
    /**
     * 显示搜索到的商品列表
     */
    private void showChooseDialog(){
        // Each entry joins name and image URL with "~" (name "Cola", image "a.png" gives
        // "Cola~a.png"); the selection listener splits on it again.
        List<String> names = new ArrayList<>();
        for (int i=0;i<list.size();i++) {
            names.add(list.get(i).getName()+"~"+list.get(i).getImg_url());
        }
        new ListDialog.Builder(mContext)
                .setCancel("取消")
                .setList(names)
                .setListener(new ListDialog.OnSelectListener() {
                    @Override
                    public void onSelected(Dialog dialog, int position, String text) {
                         // Read by position from list before the split, so hiId changes even when
                         // the split later fails and no request is sent.
                         hiId=list.get(position).getId();
                        Log.e("haha:","hiId:"+hiId);
                        // "Cola~a.png" splits into ["Cola", "a.png"], length 2, so
                        // matchGood("Cola") runs. A "~" inside the name or URL gives more parts,
                        // and an empty URL ("Cola~") gives one part, since split drops trailing
                        // empty strings; in both cases nothing is sent.
                        String[] strArray=text.split("~");
                        if(strArray!=null&&strArray.length==2){
                            matchGood(strArray[0]);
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
     * 匹配商品
     */
    public void matchGood(String name){
        // Combines the tapped row's productId and sku_id, stored at input confirm, with the chosen
        // name and hiId, stored at selection.
        Map<String,String> map=new HashMap<>();
        map.put("uid",PreferenceUtils.getString("uid",""));
        map.put("token",PreferenceUtils.getString("token",""));
        map.put("product_id",productId);
        map.put("product_name",name);
        map.put("sku_id",sku_id);
        map.put("hbl_good_id",hiId);
        Log.e("haha:","product_id:"+productId);
        Log.e("haha:","hbl_good_id:"+hiId);
        map.put("sku_id",sku_id);
        HttpClient.postForm("https://store.example", "https://store.example/user.php?c=deviceapp&a=matchingHaibianliGoods", map, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(!TextUtils.isEmpty(response.body())){
                    Log.e(TAG,"MACH_GOODS:"+response.body());
                    Gson gson=new Gson();
                    BaseBean bean=gson.fromJson(response.body(),BaseBean.class);
                    // Success needs only err_code 0; the toast and RefreshEvent follow as in bind
                    // and unbind.
                    if(bean.getErr_code()==0){
                        new ToastDialog.Builder(mContext)
                                // 消息类型
                                .setType(ToastDialog.Type.FINISH)
                                // 消息内容
                                .setMessage("匹配成功")
                                .show();
                        EventBus.getDefault().post(new RefreshEvent());
                    }else {
                        LoginUtils.toast(bean.getErr_msg());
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
