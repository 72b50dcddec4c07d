/*
 * Shows a sales ranking of products for one device, or for an appended entry with an empty id,
 * over a date range, in a pull-to-refresh list with paging. Setup fetches the device list and
 * builds the list with a header for a title and three totals. Each filter change, from the two
 * date pickers or from the device picker behind the title bar's right button, updates the shared
 * fields startDate, endDate, selectedDeviceId and serialNum, then posts message 1 to the handler.
 * The handler calls the list's refresh(), whose listener runs refreshSales() for page 1, while
 * scrolling near the end runs loadMoreSales() to append the next page. Each network answer arrives
 * through a Retrofit callback that stops early once the views have been unbound.
 */
package com.zenvilia.face.ui.activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvilia.base.BaseDialog;
import com.zenvilia.dialog.DatePickerDialog;
import com.zenvilia.dialog.ListDialog;
import com.zenvilia.face.R;
import com.zenvilia.face.adapter.FormNew2Adapter;
import com.zenvilia.face.bean.BaseBean;
import com.zenvilia.face.bean.Constant;
import com.zenvilia.face.bean.ContainerBeanList;
import com.zenvilia.face.bean.ProductSaleBean;
import com.zenvilia.face.common.MyActivity;
import com.zenvilia.face.net.HttpClient;
import com.zenvilia.face.utils.PreferenceUtils;
import com.zenvilia.face.utils.TimeFormatUtils;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品排行榜
 */
public final class FormNew2Activity extends MyActivity {

    /**
     * Assigned by FormNew2Activity_ViewBinding and set back to null by its unbind(); the callbacks
     * test titleBar or mRecyclerView for null to tell that the screen has closed.
     */
    @BindView(R.id.tb_copy_title) TitleBar titleBar;
    @BindView(R.id.tv_from)
    TextView tv_from;
    @BindView(R.id.tv_stop)
    TextView tv_stop;
    @BindView(R.id.recycleView)
    XRecyclerView mRecyclerView;
    /**
     * Replaced on every successful refresh; loadMoreSales() only notifies it, so it is null until
     * the first page has loaded.
     */
    private FormNew2Adapter adapter;
    private String logTag = "Form2Activity";
    /**
     * Sent as start_time and end_time. The pickers build them as year-month-day with a two-digit
     * month and day, which the handler compares as plain strings.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Filled by loadDeviceList() with the server's devices plus one appended entry with an empty
     * id; until that answer arrives it is empty, so the picker shows no rows.
     */
    private List<ContainerBeanList.ContainerBean> deviceList = new ArrayList<>();
    /**
     * Sent as device_id; the appended entry makes this an empty string when it is chosen.
     */
    private String selectedDeviceId = "";
    /**
     * The list object last handed to the adapter: refresh replaces it and load-more appends pages
     * to it.
     */
    private List<ProductSaleBean.Data> saleList = new ArrayList<>();
    private List<ProductSaleBean.Data> nextPageList = new ArrayList<>();
    /**
     * Both go out as strings in every sales request; pageNo is 1 after each refresh and is raised
     * before each load-more request.
     */
    private int pageSize = 30;
    private int pageNo = 1;
    /**
     * Device label for the title and the header; onRefresh rewrites the header title from this
     * field on every reload.
     */
    private String serialNum = "";
    /**
     * Header views found in initRecyclerView(); the binder class does not touch them, so they stay
     * set after unbind.
     */
    TextView headerTitle, headerNumber, headerMoney, headerProfit;
    /**
     * Message 1 is the only one handled. Both date pickers and the device picker send it, so every
     * filter change goes through the same date check and the same refresh() call.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (startDate.compareTo(endDate) > 0) {
                        // Only a message is shown; refresh() below still runs with the reversed range.
                        showMessage("起始时间不能大于终止时间哦～");
                    }
                    // refresh() shows the pull header and makes the loading listener call
                    // onRefresh, which reloads page 1 with the new filters.
                    mRecyclerView.refresh();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_form2;
    }

    @Override
    protected void initView() {
        // The device request goes out before the header views exist; its callback writes to
        // headerTitle, which initRecyclerView() assigns right after.
        loadDeviceList();
        initRecyclerView();
    }

    @Override
    protected void initData() {
        // Starting label, kept until the device list answer picks the selected entry.
        serialNum = Constant.numList.get(0);
        // The stored device id fills both the local filter and the shared Constant.deviceId; the
        // picker and the device callback later change both together.
        selectedDeviceId = PreferenceUtils.getString("deviceId", "");
        Constant.deviceId = PreferenceUtils.getString("deviceId", "");
        // Default range is yesterday to today, shown by showDefaultDates() and then loaded.
        startDate = TimeFormatUtils.getYesterday();
        endDate = TimeFormatUtils.getToday();
        showDefaultDates();
        mRecyclerView.refresh();
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        // The right button of the title bar opens the device picker.
        showDevicePicker();
    }

    @OnClick({R.id.tv_stop, R.id.tv_from})
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.tv_stop:
                    new DatePickerDialog.Builder(this)
                            .setTitle("请选择终止日期")
                            .setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onCancel(Dialog dialog) {
                                }

                                @Override
                                public void onDateSet(Dialog dialog, int year, int month, int day) {
                                    // Month and day are padded, so 3 becomes 03 and a string
                                    // comparison puts 03 before 10; unpadded, "3" would sort after
                                    // "10" and the range check would fail.
                                    tv_stop.setText("止：" + year + "-" + TimeFormatUtils.padTwoDigits(month + "") + "-" + TimeFormatUtils.padTwoDigits(day + ""));
                                    endDate = year + "-" + TimeFormatUtils.padTwoDigits(month + "") + "-" + TimeFormatUtils.padTwoDigits(day + "");
                                    Message msg = handler.obtainMessage();
                                    msg.what = 1;
                                    handler.sendMessage(msg);
                                }
                            })
                            .show();
                    break;
                case R.id.tv_from:
                    new DatePickerDialog.Builder(this)
                            .setTitle("请选择起始日期")
                            .setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onCancel(Dialog dialog) {
                                }

                                @Override
                                public void onDateSet(Dialog dialog, int year, int month, int day) {
                                    tv_from.setText("起：" + year + "-" + TimeFormatUtils.padTwoDigits(month + "") + "-" + TimeFormatUtils.padTwoDigits(day + ""));
                                    startDate = year + "-" + TimeFormatUtils.padTwoDigits(month + "") + "-" + TimeFormatUtils.padTwoDigits(day + "");
                                    Message msg = handler.obtainMessage();
                                    msg.what = 1;
                                    handler.sendMessage(msg);
                                }
                            })
                            .show();
                    break;
            }
        }
    }

    /**
     * The labels are recomputed from TimeFormatUtils instead of read from startDate and endDate,
     * so they agree only because initData sets both from the same calls.
     */
    private void showDefaultDates() {
        tv_from.setText("起：" + TimeFormatUtils.getYesterday());
        tv_stop.setText("止：" + TimeFormatUtils.getToday());
    }

    /**
     * Asks for up to 200 devices on page 1 in one request; no further page is requested.
     */
    public void loadDeviceList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        params.put("pageSize", "200");
        params.put("pageNo", "1");
        HttpClient.postForm("https://shop.example", "https://shop.example/user.php?c=deviceapp&a=deviceList", params, new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showMessage("网络开小差了～");
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A screen closed before the answer has its views unbound (null): nothing to show.
                if (titleBar == null) {
                    return;
                }
                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(logTag, "GET_DEVICE_LIST:" + response.body());
                    Gson gson = new Gson();
                    BaseBean bean = gson.fromJson(response.body(), BaseBean.class);
                    if (bean.getErr_code() == 0 && bean.getErr_msg().equals("success")) {
                        ContainerBeanList result = gson.fromJson(response.body(), ContainerBeanList.class);
                        // The parsed list becomes deviceList itself, and the extra entry is added
                        // after the server's devices, so with n devices, positions 0 to n-1 are
                        // real devices and position n is the entry with an empty id.
                        deviceList = result.getData();
                        ContainerBeanList.ContainerBean containerBean = new ContainerBeanList.ContainerBean();
                        containerBean.setSerial_num("所有设备");
                        containerBean.setId("");
                        containerBean.setAddress("所有");
                        deviceList.add(containerBean);
                        // The label and serialNum follow the entry of selectedDeviceId, which keeps
                        // the value read from preferences; when none has it, entry 0, whose sales
                        // are then asked for.
                        int selected = ContainerBeanList.selectedIndex(deviceList, selectedDeviceId);
                        titleBar.setRightTitle("设备：" + deviceList.get(selected).getSerial_num());
                        serialNum= deviceList.get(selected).getSerial_num();
                        headerTitle.setText("商品销售排行榜 设备："+serialNum);
                        // A difference means the stored id matched no entry, so the filter moves
                        // to the chosen entry and page 1 is reloaded for it; on a match no reload
                        // is needed because initData already started one.
                        if (!deviceList.get(selected).getId().equals(selectedDeviceId)) {
                            selectedDeviceId = deviceList.get(selected).getId();
                            Constant.deviceId = selectedDeviceId;
                            mRecyclerView.refresh();
                        }
                    } else {
                        showMessage(bean.getErr_msg());
                    }
                } else {
                    showMessage("数据为空");
                }
            }
        });
    }

    /**
     * Rows are built in deviceList order, so the position the dialog returns indexes deviceList
     * directly.
     */
    private void showDevicePicker() {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < deviceList.size(); i++) {
            items.add(deviceList.get(i).getAddress() + " 编号：" + deviceList.get(i).getSerial_num());
        }
        new ListDialog.Builder(this)
                .setCancel("取消")
                .setList(items)
                .setListener(new ListDialog.OnSelectListener() {
                    @Override
                    public void onSelected(Dialog dialog, int position, String item) {
                        selectedDeviceId = deviceList.get(position).getId();
                        Constant.deviceId = deviceList.get(position).getId();
                        titleBar.setRightTitle("设备：" + deviceList.get(position).getSerial_num());
                        // serialNum is set before the message so that onRefresh writes the new
                        // device into the header title.
                        serialNum=deviceList.get(position).getSerial_num();
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                    }
                })
                // 在底部弹出
                .setGravity(Gravity.BOTTOM)
                // 设置动画样式
                .setAnimStyle(BaseDialog.AnimStyle.BOTTOM)
                .show();
    }

    private void initRecyclerView() {
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        //设置refresh进度条
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(22);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.getDefaultFootView().setNoMoreHint("我是有底线的～");
        // Load-more fires once the last visible row is within 2 rows of the end of the list.
        mRecyclerView.setLimitNumberToCallLoadMore(2);
        //add header
        View header = LayoutInflater.from(this).inflate(R.layout.head_new_form2, null, false);
        mRecyclerView.addHeaderView(header);
        headerTitle = header.findViewById(R.id.tv);
        headerNumber = header.findViewById(R.id.tv_number);
        headerMoney = header.findViewById(R.id.tv_money2);
        headerProfit = header.findViewById(R.id.tv_profit);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            // 刷新
            @Override
            public void onRefresh() {
                headerTitle.setText("商品销售排行榜 设备："+serialNum);
                refreshSales();

            }

            // 加载更多
            @Override
            public void onLoadMore() {
                pageNo++; // a page that fails is taken back
                loadMoreSales();
            }
        });
    }

    /**
     * Reloads page 1 with the current device and date range and replaces the list and adapter. refreshComplete()
     * is called on every outcome path.
     */
    public void refreshSales() {
        // Reset first, so the next load-more asks for page 2.
        pageNo = 1;
        Map<String, String> params = new HashMap<String, String>();
        params.put("device_id", selectedDeviceId);
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        params.put("start_time", startDate);
        params.put("end_time", endDate);
        params.put("pageSize", "" + pageSize);
        params.put("pageNo", "" + pageNo);
        HttpClient.postForm("https://shop.example", "https://shop.example/user.php?c=deviceapp&a=productSalePostionList", params, new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showMessage("网络开小差了～");
                if (mRecyclerView != null) {
                    mRecyclerView.refreshComplete();
                }
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mRecyclerView == null) {
                    return;
                }
                // Logged before the empty check, so an empty body is logged too.
                Log.e(logTag, "PRODUCT_SALELIST:" + response.body());
                if (!TextUtils.isEmpty(response.body())) {
                    Gson gson = new Gson();
                    ProductSaleBean bean = gson.fromJson(response.body(), ProductSaleBean.class);
                    if (bean.getErr_code() == 0 && bean.getErr_msg().equals("success")) {
                        // The parsed list replaces saleList and a new adapter is built on it,
                        // which drops any pages appended before.
                        saleList = bean.getList();
                        List<ProductSaleBean.Sum> sumList = bean.getListSum();
                        // Totals come from the first sum entry; when the answer has none, the
                        // header keeps the previous totals.
                        if (sumList != null && sumList.size() > 0) {
                            headerNumber.setText(sumList.get(0).getOrder_pro_num());
                            headerMoney.setText(sumList.get(0).getOrder_amount());
                            headerProfit.setText(sumList.get(0).getOrder_current_profit());
                        }

                        adapter = new FormNew2Adapter(saleList, getActivity());
                        if (adapter != null && mRecyclerView != null) {
                            mRecyclerView.setAdapter(adapter);
                            mRecyclerView.refreshComplete();
                        }
                    } else {
                        showMessage(bean.getErr_msg());
                        mRecyclerView.refreshComplete();
                    }
                } else {
                    showMessage("数据为空");
                    if (mRecyclerView != null) {
                        mRecyclerView.refreshComplete();
                    }
                }
            }
        });
    }

    /**
     * Runs with pageNo already raised by onLoadMore. Each failure path lowers it again, so after a
     * failed page 2 the counter is back to 1 and the next scroll asks for page 2 again; an empty
     * page leaves it raised.
     */
    public void loadMoreSales() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("device_id", selectedDeviceId);
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        params.put("start_time", startDate);
        params.put("end_time", endDate);
        params.put("pageSize", "" + pageSize);
        params.put("pageNo", "" + pageNo);
        HttpClient.postForm("https://shop.example", "https://shop.example/user.php?c=deviceapp&a=productSalePostionList", params, new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mRecyclerView == null) {
                    return;
                }
                showMessage("网络开小差了～");
                pageNo--;
                mRecyclerView.loadMoreComplete();
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mRecyclerView == null) {
                    return;
                }
                Log.e(logTag, "PRODUCT_SALELIST:" + response.body());
                if (!TextUtils.isEmpty(response.body())) {
                    Gson gson = new Gson();
                    ProductSaleBean bean = gson.fromJson(response.body(), ProductSaleBean.class);
                    if (bean.getErr_code() == 0 && bean.getErr_msg().equals("success")) {
                        nextPageList = bean.getList();
                        // An empty or missing page marks the end of the data.
                        if (nextPageList == null || nextPageList.size() == 0) {
                            mRecyclerView.setNoMore(true);
                            showMessage("没有更多了");
                        } else {
                            // Appends into the list object that refreshSales() gave the adapter,
                            // which notifyDataSetChanged() below then redraws.
                            saleList.addAll(nextPageList);
                        }
                        if (adapter != null && mRecyclerView != null) {
                            mRecyclerView.loadMoreComplete();
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        showMessage(bean.getErr_msg());
                        pageNo--;
                        mRecyclerView.loadMoreComplete();
                    }
                } else {
                    showMessage("数据为空");
                    pageNo--;
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }
}
