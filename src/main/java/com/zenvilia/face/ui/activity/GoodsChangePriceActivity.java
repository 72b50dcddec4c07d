/*
 * Lists the goods of a chosen device in a paged pull-to-refresh list, with keyword search and a
 * device picker opened from the title bar. At start the saved device id drives both a device-list
 * request and the first goods request, and the device-list answer can switch the screen to another
 * device and refresh. refreshGoods replaces the list with page 1, loadMoreGoods appends the next
 * page and steps pageNo back when that fails, and a ChangePriceEvent makes reloadGoods fetch every
 * loaded page in one request and scroll back to the event's position. selectedDeviceId, keyword
 * and pageNo are the state every goods request reads, and each device change is mirrored into
 * Constant.deviceId.
 */
package com.zenvilia.face.ui.activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.zenvilia.base.BaseDialog;
import com.zenvilia.dialog.ListDialog;
import com.zenvilia.dialog.LoadingDialog;
import com.zenvilia.dialog.ToastDialog;
import com.zenvilia.face.R;
import com.zenvilia.face.adapter.ChangeGoodsPriceAdapter;
import com.zenvilia.face.adapter.ChangePriceEvent;
import com.zenvilia.face.bean.BaseBean;
import com.zenvilia.face.bean.Constant;
import com.zenvilia.face.bean.ContainerBeanList;
import com.zenvilia.face.bean.GoodsBeanList;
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

public final class GoodsChangePriceActivity extends MyActivity {

    @BindView(R.id.tb_copy_title)
    TitleBar titleBar;
    @BindView(R.id.searchview)
    SearchView searchview;
    private ChangeGoodsPriceAdapter adapter;
    private String logTag = "GoodsChangePriceActivity";
    // 设备列表
    private List<ContainerBeanList.ContainerBean> containerList = new ArrayList<>();
    // 当前设备ID
    private String selectedDeviceId = "";
    // 搜索的关键字
    private String keyword = "";
    /**
     * Set from the last ChangePriceEvent and passed to recyclerView.scrollToPosition(...) once reloadGoods has
     * new data. It stays 0 until such an event arrives.
     */
    private int scrollPosition = 0;

    // 商品列表
    private List<GoodsBeanList.GoodsBean> goodsList = new ArrayList<>();
    /**
     * Holds only the most recent load-more page until it is appended to goodsList.
     */
    private List<GoodsBeanList.GoodsBean> newGoodsPage = new ArrayList<>();
    private XRecyclerView recyclerView;
    /**
     * Rows per goods request; reloadGoods multiplies it by pageNo to fetch every loaded row at
     * once.
     */
    private int pageSize = 200;
    /**
     * 1-based number of the last page requested; refreshGoods resets it to 1 and loadMoreGoods
     * advances it.
     */
    private int pageNo = 1;
    private BaseDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_price;
    }

    /**
     * 初始化搜索框
     */
    @Override
    protected void initView() {
        //设置字体大小及颜色
        EditText searchText = searchview.findViewById(R.id.search_src_text);
        searchText.setTextColor(getResources().getColor(R.color.black));
        searchText.setHintTextColor(getResources().getColor(R.color.gray));
        searchText.setHint("请输入关键字进行搜索");
        searchText.setTextSize(14);

        //设置ico颜色
        ImageView searchIcon = searchview.findViewById(R.id.search_button);
        searchIcon.setColorFilter(Color.BLACK);

        ImageView closeIcon = searchview.findViewById(R.id.search_close_btn);
        closeIcon.setColorFilter(Color.BLACK);

        //设置边框
        View searchPlate = searchview.findViewById(R.id.search_plate);
        if (searchPlate != null)
            searchPlate.setBackgroundColor(Color.TRANSPARENT);

        // Submitting stores the keyword and refreshes from page 1; returning false leaves
        // SearchView's default submit handling in place.
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                keyword = query;
                recyclerView.refresh();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only a cleared box reloads, with no keyword; other edits send no request until
                // the query is submitted.
                if (TextUtils.isEmpty(newText)) {
                    keyword = "";
                    recyclerView.refresh();
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // recyclerView is not a @BindView field, so it is fetched here; the device-list callback,
        // the search listener and the loading listener all use it.
        recyclerView = findViewById(R.id.recycleView_change_price);
        // 读取保存的设备ID
        selectedDeviceId = PreferenceUtils.getString("deviceId", "");
        // Constant.deviceId mirrors selectedDeviceId so code outside this screen sees the current
        // device; each device change below sets both.
        Constant.deviceId = PreferenceUtils.getString("deviceId", "");
        // Both requests run at once. The first goods request uses the saved device id, which the
        // title then names (the first device the list returns when none has it, and its goods are
        // loaded).
        loadDeviceList();
        initRecyclerView();
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        // The picker's entries come from the last device list loaded, so it is empty until
        // loadDeviceList succeeds.
        showDevicePicker();
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(getContext(), R.drawable.divider_sample);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(recyclerView.new DividerItemDecoration(dividerDrawable));
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        recyclerView.getDefaultFootView().setNoMoreHint("到底了");
        recyclerView.setLimitNumberToCallLoadMore(2);
        adapter = new ChangeGoodsPriceAdapter(this);
        recyclerView.setAdapter(adapter);
        // The listener must be set before the refresh() call below, which runs onRefresh and so
        // sends the first goods request.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshGoods();
            }

            @Override
            public void onLoadMore() {
                loadMoreGoods();
            }
        });
        // 自动下拉刷新
        recyclerView.refresh();
    }

    /**
     * des:刷新
     */
    public void refreshGoods() {
        // A refresh always restarts at page 1, so the next load-more asks for page 2.
        pageNo = 1;
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        params.put("device_id", selectedDeviceId);
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("product_name", keyword);

        // refreshGoods, loadMoreGoods and reloadGoods post the same form to the same endpoint and
        // differ only in pageNo and pageSize.
        HttpClient.postForm("https://mall.example",
                "https://mall.example/user.php?c=deviceapp&a=goodsForDeviceListBind", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(logTag, "GET_GOODS:" + response.body());
                    Gson gson = new Gson();
                    // The body is parsed twice: first as BaseBean to read the status, then as
                    // GoodsBeanList for the rows. Only err_code 0 together with err_msg "success"
                    // counts as success; any other answer shows err_msg.
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    if (baseBean.getErr_code() == 0 && baseBean.getErr_msg().equals("success")) {
                        GoodsBeanList goodsBeanList = gson.fromJson(response.body(), GoodsBeanList.class);
                        // goodsList now refers to the freshly parsed list, which is what
                        // loadMoreGoods later appends pages to.
                        goodsList = goodsBeanList.getData();
                        if (adapter != null && recyclerView != null) {
                            adapter.setDatas(goodsList);
                            adapter.notifyDataSetChanged();
                            recyclerView.refreshComplete();
                        }
                    } else {
                        showMessage(baseBean.getErr_msg());
                        recyclerView.refreshComplete();
                    }
                } else {
                    // An empty body only stops the refresh indicator; the rows already shown stay.
                    recyclerView.refreshComplete();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showMessage("网络开小差了～");
                // On failure the previous rows stay shown and only the refresh indicator is
                // stopped.
                recyclerView.refreshComplete();
            }
        });
    }

    /**
     * des:加载更多
     */
    public void loadMoreGoods() {
        // pageNo advances before the request, and each failing branch below steps it back so a
        // retried load-more asks for the same page: after page 2, a failed request for page 3
        // leaves pageNo at 2.
        pageNo = pageNo + 1;
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        params.put("device_id", selectedDeviceId);
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("product_name", keyword);

        HttpClient.postForm("https://mall.example",
                "https://mall.example/user.php?c=deviceapp&a=goodsForDeviceListBind", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(logTag, "GET_GOODS:" + response.body());
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    if (baseBean.getErr_code() == 0 && baseBean.getErr_msg().equals("success")) {
                        GoodsBeanList goodsBeanList = gson.fromJson(response.body(), GoodsBeanList.class);
                        newGoodsPage = goodsBeanList.getData();
                        // An empty or missing page marks the end of the list and appends nothing.
                        if (newGoodsPage == null || newGoodsPage.size() == 0) {
                            // setNoMore(true) shows the footer hint set in initRecyclerView.
                            // pageNo keeps the empty page's number here, and reloadGoods counts it
                            // in its size.
                            recyclerView.setNoMore(true);
                            showMessage("没有更多了");
                        } else {
                            goodsList.addAll(newGoodsPage);
                        }
                        if (adapter != null && recyclerView != null) {
                            adapter.notifyDataSetChanged();
                            recyclerView.loadMoreComplete();
                        }
                    } else {
                        showMessage(baseBean.getErr_msg());
                        pageNo = pageNo - 1;
                        recyclerView.loadMoreComplete();
                    }
                } else {
                    pageNo = pageNo - 1;
                    recyclerView.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showMessage("网络开小差了～");
                pageNo = pageNo - 1;
                recyclerView.loadMoreComplete();
            }
        });
    }

    /**
     * des:查询设备
     */
    public void loadDeviceList() {
        // The device list is fetched in one request for page 1 with pageSize 200; no later pages
        // are asked for.
        Map<String, String> params = new HashMap<>();
        // 传递参数
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        params.put("pageSize", "200");
        params.put("pageNo", "1");

        // 提交数据
        HttpClient.postForm("https://mall.example", "https://mall.example/user.php?c=deviceapp&a=deviceList",
                params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A screen closed before the answer has its views unbound (null): nothing to show.
                if (titleBar == null) {
                    return;
                }
                //回调成功
                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(logTag, "GET_DEVICE_LIST:" + response.body());
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    if (baseBean.getErr_code() == 0 && baseBean.getErr_msg().equals("success")) {
                        ContainerBeanList containerBeanList = gson.fromJson(response.body(), ContainerBeanList.class);
                        // On success the old device list is replaced outright (a missing one by an
                        // empty list), and the title shows the serial number of the device with the
                        // saved id; when none has it, the first device's, whose goods then load.
                        containerList = containerBeanList.getData();
                        if (containerList == null) {
                            containerList = new ArrayList<>();
                        }
                        if (containerList != null && !containerList.isEmpty()) {
                            int selected = ContainerBeanList.selectedIndex(containerList, selectedDeviceId);
                            titleBar.setRightTitle("设备：" + containerList.get(selected).getSerial_num());
                            // When the chosen device already has the saved id, the goods request
                            // from initRecyclerView is already for it and no second refresh is
                            // sent; otherwise the id is switched in both places and the list
                            // refreshed.
                            if (!containerList.get(selected).getId().equals(selectedDeviceId)) {
                                selectedDeviceId = containerList.get(selected).getId();
                                Constant.deviceId = selectedDeviceId;
                                recyclerView.refresh();
                            }
                        }
                    } else {
                        showMessage(baseBean.getErr_msg());
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                //回调失败
                showMessage("网络开小差了～");
            }
        });
    }

    /**
     * des:显示弹框
     */
    private void showDevicePicker() {
        // Entries keep containerList's order, so the dialog's position indexes containerList
        // directly in onSelected.
        final List<String> deviceNames = new ArrayList<String>();
        for (int i = 0; i < containerList.size(); i++) {
            deviceNames.add(containerList.get(i).getAddress() + " 编号：" + containerList.get(i).getSerial_num());
        }
        new ListDialog.Builder(this)
                .setCancel("取消")
                .setList(deviceNames)
                .setListener(new ListDialog.OnSelectListener() {
                    @Override
                    public void onSelected(Dialog dialog, int position, String item) {
                        // Sets the device id for this screen and for Constant, before
                        // recyclerView.refresh() is called, so any goods request sees the new id.
                        selectedDeviceId = containerList.get(position).getId();
                        Constant.deviceId = containerList.get(position).getId();
                        recyclerView.refresh();
                        titleBar.setRightTitle("设备：" + containerList.get(position).getSerial_num());
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                })
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(BaseDialog.AnimStyle.BOTTOM)
                .show();
    }

    private void showLoadingDialog() {
        // The shown dialog is kept in loadingDialog.
        loadingDialog = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .show();
    }

    private void showFinishToast() {
        new ToastDialog.Builder(this)
                .setType(ToastDialog.Type.FINISH)
                .setMessage("完成")
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changePrice(ChangePriceEvent changePriceEvent) {
        // The event's position is kept so reloadGoods can scroll back to that row once the new
        // data is in.
        scrollPosition = changePriceEvent.getPosition();
        reloadGoods();
    }

    /**
     * Like refreshGoods, it replaces the list, but with every page loaded so far (page 1 at
     * pageNo pages' size), so rows loaded by load-more stay and pageNo keeps its place. It also
     * scrolls to scrollPosition, and its failures only show a message.
     */
    public void reloadGoods() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        params.put("device_id", selectedDeviceId);
        params.put("pageNo", "1");
        // The size covers every page loaded so far: with pageNo 3 and pageSize 200 it asks for one
        // page of 600 rows in place of pages 1 to 3.
        params.put("pageSize", pageNo * pageSize + "");
        params.put("product_name", keyword);

        HttpClient.postForm("https://mall.example",
                "https://mall.example/user.php?c=deviceapp&a=goodsForDeviceListBind", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(logTag, "GET_GOODS:" + response.body());
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    if (baseBean.getErr_code() == 0 && baseBean.getErr_msg().equals("success")) {
                        GoodsBeanList goodsBeanList = gson.fromJson(response.body(), GoodsBeanList.class);
                        goodsList = goodsBeanList.getData();
                        if (adapter != null && recyclerView != null) {
                            adapter.setDatas(goodsList);
                            adapter.notifyDataSetChanged();
                            // Scrolling comes after notifyDataSetChanged so the position refers to
                            // the reloaded rows.
                            recyclerView.scrollToPosition(scrollPosition);
                        }
                    } else {
                        showMessage(baseBean.getErr_msg());
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showMessage("网络开小差了～");
            }
        });
    }
}
