/*
 * Shows a list of vending devices below a header of summary figures, loading both from form POSTs
 * that carry the uid and token kept in PreferenceUtils. initView builds the list and its header,
 * whose TextViews the response callbacks later write to, then calls refresh(); the listener's
 * onRefresh turns that, and each later pull-down, into loadDeviceList. initData runs
 * loadIndexInfo, which fills the yesterday and totals fields from one request and only checks a
 * second request for errors. loadDeviceList also puts the device list and serial numbers into
 * static fields of Constant and stores the first device id under "deviceId".
 */
package com.zenvilia.face.ui.fragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvilia.face.R;
import com.zenvilia.face.adapter.MyAdapter;
import com.zenvilia.face.bean.BaseBean;
import com.zenvilia.face.bean.Constant;
import com.zenvilia.face.bean.ContainerBeanList;
import com.zenvilia.face.bean.IndexBean;
import com.zenvilia.face.common.BaseFragment;
import com.zenvilia.face.net.HttpClient;
import com.zenvilia.face.ui.activity.CopyActivity;
import com.zenvilia.face.utils.PreferenceUtils;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ContainerFragment extends BaseFragment<CopyActivity> {
    private XRecyclerView recyclerView;
    private int pageSize = 150;
    private int pageNo = 1;
    /**
     * Header TextViews stay null until setupRecyclerView inflates the header, so the callbacks
     * that set their text rely on initView having run before any response arrives.
     */
    private TextView tvDeviceTotal, tvOnlineCount, tvOfflineCount, tvYesterdayOrder, tvYesterdayProfit, tvMemberCount,tvPendingOrder,tvGoodsTotal;
    /**
     * Each successful device-list response replaces this list; the same list object goes to the
     * adapter and to Constant.containerList.
     */
    private List<ContainerBeanList.ContainerBean> containerList = new ArrayList<>();
    private List<ContainerBeanList.ContainerBean> cachedList = new ArrayList<>();
    private MyAdapter containerAdapter;
    private String logTag = "ContainerFragment";

    public static ContainerFragment newInstance() {
        return new ContainerFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        recyclerView = findView(R.id.recycleView);
        setupRecyclerView();
    }

    @Override
    protected void initData() {
        loadIndexInfo();
    }

    /**
     * 获取售货机列表
     */
    public void loadDeviceList() {
        // The request asks for the first page of up to 200 devices; nothing requests later pages,
        // since load-more in setupRecyclerView fetches nothing.
        Map<String, String> map = new HashMap<>();
        map.put("uid", PreferenceUtils.getString("uid", ""));
        map.put("token", PreferenceUtils.getString("token", ""));
        map.put("pageSize", "200");
        map.put("pageNo", "1");
        HttpClient.postForm("https://shop.vendor.example", "https://shop.vendor.example/user.php?c=deviceapp&a=deviceList", map, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // An empty or null body skips parsing and only ends the refresh. Otherwise the
                // body is parsed twice: first as BaseBean just to read err_code, and only when
                // that is 0 again as ContainerBeanList for the data.
                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(logTag, "GET_DEVICE_LIST:" + response.body());
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    if (baseBean.getErr_code() == 0) {
                        ContainerBeanList containerBeanList = gson.fromJson(response.body(), ContainerBeanList.class);
                        containerList = containerBeanList.getData();
                        if (containerList != null && containerList.size() > 0) {
                            // Only the first device's id is saved as "deviceId"; an empty or null
                            // list leaves the saved id and both Constant lists unchanged.
                            PreferenceUtils.setString("deviceId",containerList.get(0).getId());
                            // Serial numbers keep the list order, so Constant.numList.get(i)
                            // belongs to Constant.containerList.get(i).
                            List<String> serialNums=new ArrayList<>();
                            //存储售货机编号列表
                            for(int i=0;i<containerList.size();i++){
                                serialNums.add(containerList.get(i).getSerial_num());
                            }
                            Constant.numList=serialNums;
                            Constant.containerList=containerList;
                            Log.e(logTag,"numList:"+Constant.numList.toString());

                        }
                        // A new adapter is built on every successful response instead of updating
                        // the old one, so the rows always match the latest data.
                        containerAdapter = new MyAdapter(containerList, getActivity());
                        if (containerAdapter != null && recyclerView != null) {
                            recyclerView.setAdapter(containerAdapter);
                            // Every outcome makes this same recyclerView.refreshComplete() call: success, error
                            // code, empty body and failure. A new branch should keep it.
                            recyclerView.refreshComplete();
                        }
                        if (containerList != null) {
                            tvDeviceTotal.setText(containerList.size() + "台");
                            String status = "";
                            // A device counts as online when its status is non-empty and parses to
                            // a non-zero integer; an empty status counts as offline. Example:
                            // statuses "1", "0", "", "2" give 2 online and 4 - 2 = 2 offline.
                            int onlineCount = 0;
                            for (int i = 0; i < containerList.size(); i++) {
                                status = containerList.get(i).getContainer_status();
                                if (!TextUtils.isEmpty(status)) {
                                    if (Integer.parseInt(status) != 0) {
                                        onlineCount++;
                                    }
                                }
                            }
                            tvOnlineCount.setText(onlineCount + "台");
                            tvOfflineCount.setText((containerList.size() - onlineCount) + "台");
                        }
                    } else {
                        // A non-zero err_code shows the server's err_msg and leaves the list and
                        // the header counts as they were.
                        showMessage(baseBean.getErr_msg());
                        if (recyclerView!=null){
                            recyclerView.refreshComplete();
                        }
                    }
                }else {
                    if (recyclerView!=null){
                        recyclerView.refreshComplete();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On failure the previous list and counts stay on screen; only a fixed message is
                // shown.
                showMessage("网络开小差了～");
                if (recyclerView!=null){
                    recyclerView.refreshComplete();
                }
            }
        });
    }

    /**
     * 设置RecyclerView
     */
    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        Drawable dividerDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.divider_sample);
        recyclerView.addItemDecoration(recyclerView.new DividerItemDecoration(dividerDrawable));
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // The header is added through addHeaderView, so it scrolls with the devices; the eight
        // summary TextViews are looked up once here and reused by every response.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.recyclerview_header, null);
        tvDeviceTotal = header.findViewById(R.id.tv1);
        tvOnlineCount = header.findViewById(R.id.tv2);
        tvOfflineCount = header.findViewById(R.id.tv3);
        tvYesterdayOrder=header.findViewById(R.id.tv_order);
        tvYesterdayProfit=header.findViewById(R.id.tv_profit);
        tvMemberCount=header.findViewById(R.id.tv_number);
        tvPendingOrder=header.findViewById(R.id.tv_orderto);
        tvGoodsTotal=header.findViewById(R.id.tv_goods);
        recyclerView.addHeaderView(header);
        recyclerView.getDefaultFootView().setNoMoreHint("我是有底线的～");
        recyclerView.setLimitNumberToCallLoadMore(2);
        // Pull-down refresh reloads the device list; load-more has nothing to fetch and only ends
        // its spinner 200 ms later through a Handler on the current thread.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadDeviceList();

            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (recyclerView != null) {
                            recyclerView.loadMoreComplete();
                        }
                    }
                }, 200);
            }
        });
        // Called last so the listener above is already in place; this starts the first device load
        // without a manual pull.
        if (recyclerView != null) {
            recyclerView.refresh();
        }
    }

    /**
     * 获取首页相关数据
     */
    private void loadIndexInfo() {
        // One map with uid and token serves both requests below.
        Map<String,String> map=new HashMap<>();
        map.put("uid",PreferenceUtils.getString("uid",""));
        map.put("token",PreferenceUtils.getString("token",""));
        // The two requests run independently and their callbacks may arrive in either order;
        // neither callback depends on the other.
        HttpClient.postForm("https://shop.vendor.example", "/user.php?c=deviceapp&a=appIndex",map,new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e(logTag,"GET_APPINDEX:"+response.body());
                if (!TextUtils.isEmpty(response.body())){
                    Gson gson=new Gson();
                    BaseBean baseBean=gson.fromJson(response.body(),BaseBean.class);
                    // The five header fields are set from the data object only when err_code is 0;
                    // the device counts come from loadDeviceList instead.
                    if (baseBean.getErr_code()==0){
                        IndexBean indexBean=gson.fromJson(response.body(),IndexBean.class);
                        tvYesterdayOrder.setText(indexBean.getData().getYestoday_order_num());
                        tvYesterdayProfit.setText(indexBean.getData().getYestoday_order_money());
                        tvMemberCount.setText(indexBean.getData().getYestoday_member_num());
                        tvGoodsTotal.setText(indexBean.getData().getProduct_total());
                        tvPendingOrder.setText(indexBean.getData().getPending_order());
                    }else {
                        showMessage(baseBean.getErr_msg());
                    }
                }

            }

            // Failures of this request are ignored: the header keeps its current text and no
            // message is shown.
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
        HttpClient.postForm("https://shop.vendor.example", "/user.php?c=deviceapp&a=memberInfo",map,new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // This response is only logged and checked for a non-zero err_code; nothing from
                // its data is used, and its failures are silent too.
                Log.e(logTag,"GET_MEEBERINFO:"+response.body());
                if (!TextUtils.isEmpty(response.body())){
                    Gson gson=new Gson();
                    BaseBean baseBean=gson.fromJson(response.body(),BaseBean.class);
                    if (baseBean.getErr_code()!=0){
                        showMessage(baseBean.getErr_msg());
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }
}
