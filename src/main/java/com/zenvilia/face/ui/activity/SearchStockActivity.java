/*
 * Shows the stock of goods bound to one device as a paged list, filtered by a keyword, with the
 * summed quantity in a list header. initView reads the stored device id, starts the device-list
 * request and sets up the XRecyclerView. Its refresh() leads to refreshGoods, which asks for page
 * 1, replaces the list and recomputes the total; its load-more leads to loadMoreGoods, which asks
 * for the next page and appends it. Submitting or clearing the search box stores the keyword and
 * calls refresh(), and the title bar's right button opens a picker over the loaded devices. The
 * callbacks share selectedDeviceId, searchKeyword, pageNo and goodsList, and each device change
 * also writes Constant.deviceId.
 */
package com.zenvilia.face.ui.activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvilia.base.BaseDialog;
import com.zenvilia.dialog.ListDialog;
import com.zenvilia.face.R;
import com.zenvilia.face.adapter.SearchStockAdapter;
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

/**
 * 搜索库存界面
 */
public final class SearchStockActivity extends MyActivity {

    /**
     * Log tag for the response bodies written by the three request callbacks.
     */
    private String logTag = "SearchStockActicity";

    /**
     * Sent as product_name in every goods request; empty until a query is submitted, and set back
     * to empty when the search box is cleared.
     */
    private String searchKeyword = "";

    @BindView(R.id.tb_copy_title)
    TitleBar titleBar;

    /**
     * Devices from the latest successful device-list response; the picker rows are built in this
     * order, so a dialog position is also an index here. Before that response it is empty and the
     * picker has no rows.
     */
    private List<ContainerBeanList.ContainerBean> deviceList = new ArrayList<>();

    /**
     * Sent as device_id in every goods request. It starts from the stored preference and is
     * replaced either by the device-list response, when the device it picks has another id, or by
     * a pick in the dialog.
     */
    private String selectedDeviceId = "";

    private SearchStockAdapter goodsAdapter;

    private BaseDialog dialogBuilder;
    /**
     * Header text view created in initRecyclerView; only refreshGoods writes it.
     */
    private TextView totalCountView;

    /**
     * List given to the adapter: refreshGoods replaces this reference with the parsed page, and
     * loadMoreGoods appends pages to it and notifies the adapter without passing it again.
     */
    private List<GoodsBeanList.GoodsBean> goodsList = new ArrayList<>();
    /**
     * Last page parsed by loadMoreGoods, held only until it is appended.
     */
    private List<GoodsBeanList.GoodsBean> nextPageGoods = new ArrayList<>();

    @BindView(R.id.searchview)
    SearchView searchview;

    private XRecyclerView recyclerView;

    /**
     * Rows asked for per goods request.
     */
    private int pageSize = 150;
    /**
     * 1-based number of the last goods page requested; refreshGoods sets it to 1 and loadMoreGoods
     * moves it up by one per page.
     */
    private int pageNo = 1;

    /**
     * Sum of the quantity fields of the rows from the latest refresh, shown in the header.
     */
    private int totalNum = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_stock;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        // Looked up by hand, because the generated binding fills only titleBar and searchview.
        recyclerView = findViewById(R.id.recycleView_change_price);
        selectedDeviceId = PreferenceUtils.getString("deviceId", "");
        // Constant.deviceId is a static copy of the selected device id, set wherever
        // selectedDeviceId changes.
        Constant.deviceId = PreferenceUtils.getString("deviceId", "");

        // The device request runs alongside the first goods refresh. The refresh uses the
        // stored id, and the title shows the device returned with that id (else the first,
        // whose goods are then listed).
        loadDeviceList();
        // Its last step calls refresh(), which starts the first goods request with the id read
        // above.
        initRecyclerView();
    }

    @Override
    protected void initData() {
        // The SearchView's inner views are found by their framework ids to restyle the text, hint,
        // icons and plate; only the plate is checked for null.
        EditText searchEditText = searchview.findViewById(R.id.search_src_text);
        //更改搜索框 字体颜色 背景色 按钮背景字体颜色
        searchEditText.setTextColor(getResources().getColor(R.color.black));
        searchEditText.setHintTextColor(getResources().getColor(R.color.gray));
        searchEditText.setHint("请输入关键字进行搜索");
        searchEditText.setTextSize(14f);
        ImageView btnSearch = searchview.findViewById(R.id.search_button);
        btnSearch.setColorFilter(Color.BLACK);
        ImageView btnClose = searchview.findViewById(R.id.search_close_btn);
        btnClose.setColorFilter(Color.BLACK);
        View viPlate = searchview.findViewById(R.id.search_plate);
        if (viPlate != null) {
            viPlate.setBackgroundColor(Color.TRANSPARENT);
        }
        //查询事件
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query replaces the keyword; refresh() then reloads from page 1
                // through onRefresh.
                searchKeyword = query;
                if (recyclerView != null) {
                    recyclerView.refresh();
                }
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone sends no request; only an emptied box drops the keyword and reloads
                // with an empty product_name.
                if (TextUtils.isEmpty(newText)) {
                    searchKeyword = "";
                    if (recyclerView != null) {
                        recyclerView.refresh();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        // The right title-bar button, whose text names the current device, opens the device
        // picker.
        showDevicePicker();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setRefreshProgressStyle(22);
            recyclerView.setLoadingMoreProgressStyle(22);
            recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
            recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
            recyclerView.getDefaultFootView().setNoMoreHint("到底了");
            // Load-more starts once the list is scrolled within two items of its end.
            recyclerView.setLimitNumberToCallLoadMore(2);
            goodsAdapter = new SearchStockAdapter(this);
            recyclerView.setAdapter(goodsAdapter);
            // Inflated without a parent and added as a list header; its total text view is kept so
            // that refreshGoods can fill it.
            View headView = LayoutInflater.from(this).inflate(R.layout.head_searchstock, null, false);
            totalCountView = headView.findViewById(R.id.tv_total);
            recyclerView.addHeaderView(headView);
            // Within this class this listener is the only caller of the two goods requests:
            // refresh() leads to refreshGoods, and scrolling to the end leads to loadMoreGoods.
            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    //刷新
                    refreshGoods();
                }

                @Override
                public void onLoadMore() {
                    //加载更多
                    loadMoreGoods();
                }
            });
            recyclerView.refresh();
        }
    }

    /**
     * 刷新
     */
    public void refreshGoods() {
        // Reset before the parameters are built, so this request asks for page 1 and the next
        // load-more asks for page 2.
        pageNo = 1;
        Map<String, String> param = new HashMap<>();
        // uid and token are read from preferences on each request.
        param.put("uid", PreferenceUtils.getString("uid", ""));
        param.put("token", PreferenceUtils.getString("token", ""));
        param.put("device_id", selectedDeviceId);
        param.put("pageNo", pageNo + "");
        param.put("pageSize", pageSize + "");
        param.put("product_name", searchKeyword);
        // Every branch of the callback ends the refresh animation with refreshComplete, including
        // empty bodies and failures.
        HttpClient.postForm("https://shop.example",
                "https://shop.example/user.php?c=deviceapp&a=goodsForDeviceListBind", param, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // An empty body leaves the list and the total unchanged.
                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(logTag, "GET_GOODS:" + response.body());
                    Gson gson = new Gson();
                    // The body is parsed twice: first as BaseBean for the status, then, on
                    // success, as GoodsBeanList for the rows.
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    // Success needs both err_code 0 and err_msg exactly "success"; anything else
                    // shows the server's message and keeps the old list.
                    if (baseBean.getErr_code() == 0 && baseBean.getErr_msg().equals("success")) {
                        GoodsBeanList goodsBeanList = gson.fromJson(response.body(), GoodsBeanList.class);
                        // The reference is replaced, not filled; data may be null, which the total
                        // loop below guards against.
                        goodsList = goodsBeanList.getData();
                        if (goodsAdapter != null && recyclerView != null) {
                            goodsAdapter.setDatas(goodsList);
                            goodsAdapter.notifyDataSetChanged();
                            recyclerView.refreshComplete();
                            // The total is rebuilt from scratch over this page, and rows with an
                            // empty quantity are skipped. Example: quantities 3, empty and 5 give
                            // 8.
                            totalNum = 0;
                            for (int i = 0; goodsList != null && i < goodsList.size(); i++) {
                                GoodsBeanList.GoodsBean goodsBean = goodsList.get(i);
                                String quantity = goodsBean.getQuantity();
                                if (!TextUtils.isEmpty(quantity)) {
                                    int quantityNum = Integer.parseInt(quantity);
                                    totalNum = totalNum + quantityNum;
                                }
                            }
                            totalCountView.setText("商品库存总计: " + totalNum);
                            Log.e("haha", "totalNum:" + totalNum);
                        }
                    } else {
                        showMessage(baseBean.getErr_msg());
                        if (recyclerView != null) {
                            recyclerView.refreshComplete();
                        }
                    }
                } else {
                    if (recyclerView != null) {
                        recyclerView.refreshComplete();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On a network failure a message is shown and the list is kept.
                showMessage("网络开小差了～");
                if (recyclerView != null) {
                    recyclerView.refreshComplete();
                }
            }
        });
    }

    /**
     * 加载更多
     */
    public void loadMoreGoods() {
        // The page number is advanced before the request is sent and only refreshGoods resets it;
        // a page that fails is taken back.
        pageNo++;
        // Example: after a refresh pageNo is 1, so this request sends 2; if it fails, pageNo
        // returns to 1 and the next scroll asks for 2 again.
        Map<String, String> param = new HashMap<>();
        param.put("uid", PreferenceUtils.getString("uid", ""));
        param.put("token", PreferenceUtils.getString("token", ""));
        param.put("device_id", selectedDeviceId);
        param.put("pageNo", pageNo + "");
        param.put("pageSize", pageSize + "");
        param.put("product_name", searchKeyword);
        HttpClient.postForm("https://shop.example",
                "https://shop.example/user.php?c=deviceapp&a=goodsForDeviceListBind", param, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Same status check as refreshGoods; every failing branch undoes the increment
                // before loadMoreComplete.
                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(logTag, "GET_GOODS:" + response.body());
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    if (baseBean.getErr_code() == 0 && baseBean.getErr_msg().equals("success")) {
                        GoodsBeanList goodsBeanList = gson.fromJson(response.body(), GoodsBeanList.class);
                        nextPageGoods = goodsBeanList.getData();
                        // An empty or missing page marks the list as finished and appends nothing;
                        // the adapter is notified either way.
                        if (nextPageGoods == null || nextPageGoods.size() == 0) {
                            // The footer switches to the no-more hint set in initRecyclerView.
                            recyclerView.setNoMore(true);
                            showMessage("没有更多了");
                        } else {
                            // New rows go after the rows already loaded; the header total is not
                            // changed here.
                            goodsList.addAll(nextPageGoods);
                        }
                        if (goodsAdapter != null && recyclerView != null) {
                            goodsAdapter.notifyDataSetChanged();
                            recyclerView.loadMoreComplete();
                        }
                    } else {
                        showMessage(baseBean.getErr_msg());
                        // On a server error the page number goes back, so the same page is asked
                        // for next time.
                        pageNo--;
                        if (recyclerView != null) {
                            recyclerView.loadMoreComplete();
                        }
                    }
                } else {
                    pageNo--;
                    if (recyclerView != null) {
                        recyclerView.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showMessage("网络开小差了～");
                pageNo--;
                if (recyclerView != null) {
                    recyclerView.loadMoreComplete();
                }
            }
        });
    }


    /**
     * Fills deviceList for the picker and shows the serial number of the device whose goods are
     * listed in the title bar. It fetches a single page of at most 200 devices.
     */
    public void loadDeviceList() {
        // A single fixed page: page 1 with up to 200 devices.
        Map<String, String> param = new HashMap<>();
        param.put("uid", PreferenceUtils.getString("uid", ""));
        param.put("token", PreferenceUtils.getString("token", ""));
        param.put("pageSize", "200");
        param.put("pageNo", "1");
        HttpClient.postForm("https://shop.example", "https://shop.example/user.php?c=deviceapp&a=deviceList",
                param, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A screen closed before the answer has its views unbound (null): nothing to show.
                if (titleBar == null) {
                    return;
                }
                // An empty body changes nothing and shows no message.
                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(logTag, "GET_DEVICE_LIST:" + response.body());
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    if (baseBean.getErr_code() == 0 && baseBean.getErr_msg().equals("success")) {
                        ContainerBeanList containerBeanList = gson.fromJson(response.body(), ContainerBeanList.class);
                        // Replaces the whole list that the picker reads.
                        deviceList = containerBeanList.getData();
                        // An account without devices leaves the title as it is.
                        if (deviceList != null && !deviceList.isEmpty()) {
                            // The stored device, else the first, whose goods are then listed.
                            int selected = ContainerBeanList.selectedIndex(deviceList, selectedDeviceId);
                            titleBar.setRightTitle("设备：" + deviceList.get(selected).getSerial_num());
                            // Example: if the stored id matches no device, the first device is
                            // chosen and its goods are refreshed a second time; when the stored id
                            // matches, the refresh started in initView stands.
                            if (!deviceList.get(selected).getId().equals(selectedDeviceId)) {
                                selectedDeviceId = deviceList.get(selected).getId();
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
                // A failure only shows a message; the title and the device list stay as they were.
                showMessage("网络开小差了～");
            }
        });
    }

    private void showDevicePicker() {
        // Each row reads the address followed by the serial number, in deviceList order.
        List<String> deviceStringList = new ArrayList<>();
        for (int i = 0; i < deviceList.size(); i++) {
            deviceStringList.add(deviceList.get(i).getAddress() + " 编号：" + deviceList.get(i).getSerial_num());
        }
        new ListDialog.Builder(this)
                .setCancel("取消")
                .setList(deviceStringList)
                .setListener(new ListDialog.OnSelectListener() {
                    @Override
                    public void onSelected(Dialog dialog, int position, String text) {
                        // The dialog position indexes deviceList directly, since the rows were
                        // built in its order.
                        selectedDeviceId = deviceList.get(position).getId();
                        Constant.deviceId = deviceList.get(position).getId();
                        if (recyclerView != null) {
                            // Reloads the goods for the picked device from page 1; the title is
                            // updated after.
                            recyclerView.refresh();
                        }
                        titleBar.setRightTitle("设备：" + deviceList.get(position).getSerial_num());
                    }

                    // Cancelling keeps the current device.
                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                })
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(BaseDialog.AnimStyle.BOTTOM)
                .show();
    }

}
