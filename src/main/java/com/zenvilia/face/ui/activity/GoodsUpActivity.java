/*
 * Shows the goods listed for one device in a pull-to-refresh list and lets the user switch devices
 * from the title bar. The deviceId field, copied into the static Constant.deviceId, is the state
 * that requests and handlers share. loadGoods fetches page 1 for it and replaces the list,
 * loadMoreGoods appends later pages, and loadDeviceList fills deviceList for the picker and may
 * switch deviceId. A device change from the list response or from a pick, and each goods event,
 * ends in recyclerView.refresh(). Each server response is read twice through Gson, first as
 * BaseBean for err_code and err_msg, then as the typed list.
 */
package com.zenvilia.face.ui.activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.zenvilia.base.BaseDialog;
import com.zenvilia.dialog.ListDialog;
import com.zenvilia.face.R;
import com.zenvilia.face.adapter.UpGoodsAdapter;
import com.zenvilia.face.bean.BaseBean;
import com.zenvilia.face.bean.Constant;
import com.zenvilia.face.bean.ContainerBeanList;
import com.zenvilia.face.bean.DownGoodsEvent;
import com.zenvilia.face.bean.GoodsBeanList;
import com.zenvilia.face.bean.MatchGoodsEvent;
import com.zenvilia.face.bean.UpGoodsEvent;
import com.zenvilia.face.common.MyActivity;
import com.zenvilia.face.net.HttpClient;
import com.zenvilia.face.utils.PreferenceUtils;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能说明：商品上架
 */
public final class GoodsUpActivity extends MyActivity {

    @BindView(R.id.tb_copy_title)
    TitleBar titleBar;

    private String TAG = "GoodsUpActivity";
    /**
     * Filled only by loadDeviceList, so the picker opened from the title bar has no entries until
     * that response arrives. Picker positions index this list directly.
     */
    private List<ContainerBeanList.ContainerBean> deviceList = new ArrayList<>();
    /**
     * The rows shown. Each successful loadGoods replaces this list, and loadMoreGoods grows it in
     * place.
     */
    private List<GoodsBeanList.GoodsBean> goodsList = new ArrayList<>();
    /**
     * Holds only the most recent extra page. Its items are then added to goodsList.
     */
    private List<GoodsBeanList.GoodsBean> moreGoodsList = new ArrayList<>();
    private UpGoodsAdapter goodsAdapter;
    private XRecyclerView recyclerView;
    private int pageSize = 30;//每页最多
    /**
     * Holds the last page requested or, after a failed load-more, the last page that loaded. For
     * example, 2 becomes 3 in onLoadMore, and a failure brings it back to 2.
     */
    private int pageNo = 1;//页数
    /**
     * The device whose goods are listed. It is read once from the "deviceId" preference in
     * initData and changed only by loadDeviceList or a picker selection. It is never written back
     * to preferences here.
     */
    private String deviceId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_up;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Looked up here rather than bound, so initRecyclerView and every request callback depend
        // on this line running first.
        recyclerView = findViewById(R.id.recycleView_up_goods);
        deviceId = PreferenceUtils.getString("deviceId", "");
        // The static copy lets code outside this activity read the same device. Both copies start
        // from the same preference value.
        Constant.deviceId = PreferenceUtils.getString("deviceId", "");

        // The device request runs on its own. The title shows the device returned with the deviceId
        // the goods request uses (else the first, whose goods are then loaded).
        loadDeviceList();
        initRecyclerView();
        loadGoods();
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    @Override
    public void onRightClick(View view) {
        // The title bar's right item, which loadDeviceList and the picker label with the current
        // device, opens the device picker.
        super.onRightClick(view);
        showDevicePicker();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        Drawable divider = ContextCompat.getDrawable(getContext(), R.drawable.divider_sample);
        recyclerView.setLayoutManager(layoutManager);
        // DividerItemDecoration is an inner class of XRecyclerView, hence the recyclerView.new
        // qualifier.
        recyclerView.addItemDecoration(recyclerView.new DividerItemDecoration(divider));
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        recyclerView.getDefaultFootView().setNoMoreHint("我是有底线的～");
        // Load-more starts once the list is scrolled to within 2 items of its end.
        recyclerView.setLimitNumberToCallLoadMore(2);
        // onRefresh() restarts from page 1 through loadGoods. onLoadMore() advances pageNo first, because
        // loadMoreGoods sends pageNo unchanged (and takes it back when the page fails).
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadGoods();
            }

            @Override
            public void onLoadMore() {
                pageNo++;
                loadMoreGoods();
            }
        });
        // Starts the first load: refresh() shows the header and calls the listener's onRefresh,
        // which runs loadGoods. It must come after setLoadingListener, or there is no listener to
        // call.
        recyclerView.refresh();
    }

    /**
     * 获取设备商品
     */
    public void loadGoods() {
        // A refresh always restarts paging, so the next onLoadMore() call asks for page 2.
        pageNo = 1;
        // The form fields match those in loadMoreGoods, except that pageNo here is always 1. uid
        // and token come from preferences and default to empty.
        Map<String, String> parm = new HashMap<>();
        parm.put("uid", PreferenceUtils.getString("uid", ""));
        parm.put("token", PreferenceUtils.getString("token", ""));
        parm.put("device_id", deviceId);
        parm.put("pageNo", "" + pageNo);
        parm.put("pageSize", "" + pageSize);
        HttpClient.postForm("https://shop.example",
                "https://shop.example/user.php?c=deviceapp&a=goodsForDeviceList", parm, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Every path here, including onFailure, ends with recyclerView.refreshComplete().
                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(TAG, "GET_GOODS:" + response.body());
                    Gson gson = new Gson();
                    // The body is parsed as BaseBean only to read err_code and err_msg. They must
                    // be 0 and exactly "success" before the same body is parsed again as
                    // GoodsBeanList.
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    if (baseBean.getErr_code() == 0 && baseBean.getErr_msg().equals("success")) {
                        GoodsBeanList goodsBeans = gson.fromJson(response.body(), GoodsBeanList.class);
                        // A successful refresh discards earlier pages: goodsList is replaced and a
                        // new adapter is set, so rows added by earlier load-mores disappear.
                        goodsList = goodsBeans.getData();
                        goodsAdapter = new UpGoodsAdapter(goodsList, getContext());
                        if (goodsAdapter != null) {
                            recyclerView.setAdapter(goodsAdapter);
                            recyclerView.refreshComplete();
                        }
                    } else {
                        // The server's own err_msg is what the user sees.
                        showMessage(baseBean.getErr_msg());
                        recyclerView.refreshComplete();
                    }
                } else {
                    showMessage("数据为空");
                    recyclerView.refreshComplete();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                showMessage("网络开小差了～");
                recyclerView.refreshComplete();
            }
        });
    }

    /**
     * 加载更多商品
     */
    public void loadMoreGoods() {
        // Same request as loadGoods, but pageNo is whatever onLoadMore advanced it to, for example
        // 2 on the first scroll to the bottom after a refresh.
        Map<String, String> parm = new HashMap<>();
        parm.put("uid", PreferenceUtils.getString("uid", ""));
        parm.put("token", PreferenceUtils.getString("token", ""));
        parm.put("device_id", deviceId);
        parm.put("pageNo", "" + pageNo);
        parm.put("pageSize", "" + pageSize);
        HttpClient.postForm("https://shop.example",
                "https://shop.example/user.php?c=deviceapp&a=goodsForDeviceList", parm, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Every path here, including onFailure, ends with recyclerView.loadMoreComplete().
                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(TAG, "GET_GOODS:" + response.body());
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    if (baseBean.getErr_code() == 0 && baseBean.getErr_msg().equals("success")) {
                        GoodsBeanList goodsBeans = gson.fromJson(response.body(), GoodsBeanList.class);
                        moreGoodsList = goodsBeans.getData();
                        // An empty or missing page marks the list as having no more items and
                        // adds nothing.
                        if (moreGoodsList == null || moreGoodsList.size() == 0) {
                            // pageNo stays advanced on this path. An empty page 4 leaves it at 4,
                            // unlike the error paths below, which step it back.
                            recyclerView.setNoMore(true);
                            showMessage("没有更多了");
                        } else {
                            goodsList.addAll(moreGoodsList);
                        }
                        // Runs on both branches and uses the adapter created by an earlier
                        // successful loadGoods. Load-more therefore depends on a refresh having
                        // succeeded first.
                        goodsAdapter.notifyDataSetChanged();
                        if (recyclerView != null) {
                            recyclerView.loadMoreComplete();
                        }
                    } else {
                        showMessage(baseBean.getErr_msg());
                        // Steps back so the next scroll asks for the same page again. For example,
                        // page 3 fails, pageNo returns to 2, and the next onLoadMore asks for 3.
                        pageNo--;
                        recyclerView.loadMoreComplete();
                    }
                } else {
                    showMessage("数据为空");
                    pageNo--;
                    recyclerView.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                showMessage("网络开小差了～");
                pageNo--;
                recyclerView.loadMoreComplete();
            }
        });
    }

    /**
     * 获取设备列表
     */
    public void loadDeviceList() {
        // Only uid and token are sent. No paging fields go with this request.
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        HttpClient.postForm("https://shop.example", "https://shop.example/user.php?c=deviceapp&a=deviceList",
                params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(TAG, "GET_DEVICE_LIST:" + response.body());
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    if (baseBean.getErr_code() == 0 && baseBean.getErr_msg().equals("success")) {
                        ContainerBeanList containerBeanList = gson.fromJson(response.body(), ContainerBeanList.class);
                        // A response without data counts as no devices. Only a non-empty list
                        // changes the title; otherwise the title keeps its earlier text.
                        deviceList = containerBeanList.getData();
                        if (deviceList == null) {
                            deviceList = new ArrayList<>();
                        }
                        //默认显示所查询的设备, else the first, whose goods are then loaded
                        if (deviceList != null && !deviceList.isEmpty()) {
                            // The result is used directly as an index into deviceList, so it must
                            // lie within the list.
                            int selected = ContainerBeanList.selectedIndex(deviceList, deviceId);
                            if (titleBar != null)
                                titleBar.setRightTitle("设备：" + deviceList.get(selected).getSerial_num());
                            // When the selected entry is not the device already loaded, the goods
                            // on screen belong to another id. deviceId and Constant.deviceId are
                            // switched, and refresh() reloads page 1 for the new device.
                            if (!deviceList.get(selected).getId().equals(deviceId)) {
                                deviceId = deviceList.get(selected).getId();
                                Constant.deviceId = deviceId;
                                recyclerView.refresh();
                            }
                        }
                    } else {
                        showMessage(baseBean.getErr_msg());
                    }
                } else {
                    showMessage("数据为空");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                showMessage("网络开小差了～");
            }
        });
    }

    private void showDevicePicker() {
        // Labels are built in deviceList order as address, then "编号：" and the serial, so the
        // position the dialog returns indexes deviceList directly.
        List<String> deviceLabels = new ArrayList<>();
        for (int i = 0; i < deviceList.size(); i++) {
            deviceLabels.add(deviceList.get(i).getAddress() + " 编号：" + deviceList.get(i).getSerial_num());
        }
        new ListDialog.Builder(this)
                .setCancel("取消")
                .setList(deviceLabels)
                .setListener(new ListDialog.OnSelectListener() {
                    @Override
                    public void onSelected(Dialog dialog, int position, String text) {
                        // Both the field and Constant.deviceId are set before recyclerView.refresh(), so
                        // everything after this point sees the newly chosen device.
                        deviceId = deviceList.get(position).getId();
                        Constant.deviceId = deviceList.get(position).getId();
                        recyclerView.refresh();
                        titleBar.setRightTitle("设备：" + deviceList.get(position).getSerial_num());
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
     * Delivered on the main thread. All three goods events lead to the same recyclerView.refresh() call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upGoods(UpGoodsEvent upGoodsEvent) {
        // Because refresh resets paging through loadGoods, after any goods change the list shows
        // page 1 again and earlier load-more rows are dropped.
        recyclerView.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downGoods(DownGoodsEvent downGoodsEvent) {
        recyclerView.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matchGoods(MatchGoodsEvent matchGoodsEvent) {
        recyclerView.refresh();
    }

}
