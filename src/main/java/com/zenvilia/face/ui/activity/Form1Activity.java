/*
 * Shows a paged sales report for one device or for all of them, between a start date and an end
 * date. Picking a date or a device posts message 1 to the handler, which refreshes the list. The
 * refresh listener calls loadFirstPage, and scrolling to the end calls loadNextPage with the next
 * page number. requestDeviceList fills two lists that share indices: containerBeans for labels and
 * deviceIdLists for the device_id text sent to the server. The picker and the report both depend
 * on that alignment. Each request reads selectedDeviceIds, startDate, endDate and pageNo at the
 * moment it is sent.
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
import com.zenvilia.face.adapter.Form1Adapter;
import com.zenvilia.face.bean.BaseBean;
import com.zenvilia.face.bean.Constant;
import com.zenvilia.face.bean.ContainerBeanList;
import com.zenvilia.face.bean.ReportSumBean;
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

public final class Form1Activity extends MyActivity {

    @BindView(R.id.tb_copy_title)
    TitleBar titleBar;
    @BindView(R.id.tv_from)
    TextView tv_from;
    @BindView(R.id.tv_stop)
    TextView tv_stop;
    private String TAG = "Form1Activity";
    /**
     * Sent as start_time and end_time. They begin as yesterday and today, and each picker replaces
     * one with year-month-day text.
     */
    private String startDate = "";
    private String endDate = "";
    private Form1Adapter adapter;
    private List<ContainerBeanList.ContainerBean> containerBeans = new ArrayList<>();
    /**
     * The device_id value sent with every report request, in the bracketed form that deviceIdLists
     * holds, such as "[7]". It starts as the stored deviceId wrapped in brackets so that it can
     * match an entry there.
     */
    private String selectedDeviceIds = "";
    /**
     * Indexed in step with containerBeans: one "[id]" entry per device, then one entry holding
     * every id. For example, ids 7 and 9 give "[7]", "[9]", "[7, 9]".
     */
    private List<String> deviceIdLists = new ArrayList<>();
    /**
     * The rows handed to the adapter. The first page replaces this list, and later pages are added
     * to it in place.
     */
    private List<ReportSumBean.Data> dataList = new ArrayList<>();
    private List<ReportSumBean.Data> moreDataList = new ArrayList<>();

    @BindView(R.id.recycleView)
    XRecyclerView mRecyclerView;

    /**
     * Rows asked for per request. pageNo is 1 after each refresh and grows by one per extra page.
     */
    private int pageSize = 30;
    private int pageNo = 1;
    /**
     * The device label shown in the header title. It starts as the first entry of Constant.numList
     * until the device list answers or a device is picked.
     */
    private String serialNum = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_form1;
    }

    @Override
    protected void initData() {
        serialNum = Constant.numList.get(0);
        selectedDeviceIds = "["+PreferenceUtils.getString("deviceId", "")+"]";
        startDate = TimeFormatUtils.getYesterday();
        endDate = TimeFormatUtils.getToday();
        setDefaultDates();
        // The first report page is loaded through the refresh listener installed by
        // initRecyclerView, which also sets the header title before calling loadFirstPage.
        mRecyclerView.refresh();  //首次加载
    }

    @Override
    protected void initView() {
        // Asynchronous. Its answer can change selectedDeviceIds and trigger another refresh.
        requestDeviceList();

        initRecyclerView();
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        // The title bar's right item opens the device picker.
        showDevicePicker();
    }

    @OnClick({R.id.tv_from, R.id.tv_stop})
    public void onClick(final View view) {
        if (view != null)
            switch (view.getId()) {
                case R.id.tv_stop:
                    new DatePickerDialog
                            .Builder(this)
                            .setTitle("请选择终止日期")
                            .setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(Dialog dialog, int year, int month, int day) {
                                    tv_stop.setText("止：" + year + "-" + TimeFormatUtils.padTwoDigits("" + month) + "-" + TimeFormatUtils.padTwoDigits("" + day));
                                    // The same text as the label without its prefix. Keeping the
                                    // year-month-day text at a fixed width lets the handler
                                    // compare dates as strings.
                                    endDate = year + "-" + TimeFormatUtils.padTwoDigits("" + month) + "-" + TimeFormatUtils.padTwoDigits("" + day);
                                    // Handing off to the handler means the range check and reload
                                    // follow the same path as a device change.
                                    Message msg = handler.obtainMessage();
                                    msg.what = 1;
                                    handler.sendMessage(msg);
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                }
                            })
                            .show();
                    break;
                case R.id.tv_from:
                    new DatePickerDialog
                            .Builder(this)
                            .setTitle("请选择起始日期")
                            .setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(Dialog dialog, int year, int month, int day) {
                                    tv_from.setText("起：" + year + "-" + TimeFormatUtils.padTwoDigits("" + month) + "-" + TimeFormatUtils.padTwoDigits("" + day));
                                    startDate = year + "-" + TimeFormatUtils.padTwoDigits("" + month) + "-" + TimeFormatUtils.padTwoDigits("" + day);
                                    Message msg = handler.obtainMessage();
                                    msg.what = 1;
                                    handler.sendMessage(msg);
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                }
                            })
                            .show();
                    break;
            }
    }

    /**
     * The labels match the initial startDate and endDate set in initData.
     */
    private void setDefaultDates() {
        tv_from.setText("起：" + TimeFormatUtils.getYesterday());
        tv_stop.setText("止：" + TimeFormatUtils.getToday());
    }

    public void requestDeviceList() {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("uid", PreferenceUtils.getString("uid", ""));
        parameter.put("token", PreferenceUtils.getString("token", ""));
        // Only one request of up to 200 devices is made, so the picker offers at most those.
        parameter.put("pageSize", "200");
        parameter.put("pageNo", "1");
        HttpClient.postForm("https://shop.example", "https://shop.example/user.php?c=deviceapp&a=deviceList", parameter, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A screen closed before the answer has its views unbound (null): nothing to show.
                if (titleBar == null) {
                    return;
                }
                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(TAG, "GET_DEVICE_LIST:" + response.body());
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    if (baseBean.getErr_code() == 0 && baseBean.getErr_msg().equals("success")) {
                        ContainerBeanList containerBean = gson.fromJson(response.body(), ContainerBeanList.class);
                        containerBeans = containerBean.getData();
                        // One single-id entry per device, built with List.toString so it takes the
                        // same "[id]" shape as selectedDeviceIds.
                        for (int i = 0; i < containerBeans.size(); i++) {
                            List<String> deviceIdList = new ArrayList<>();
                            deviceIdList.add(containerBeans.get(i).getId());
                            deviceIdLists.add(deviceIdList.toString());
                        }
                        // The combined entry for all devices comes last. With ids 7 and 9 it reads
                        // "[7, 9]".
                        List<String> deviceIdList = new ArrayList<>();
                        for (int i = 0; i < containerBeans.size(); i++) {
                            deviceIdList.add(containerBeans.get(i).getId());
                        }
                        deviceIdLists.add(deviceIdList.toString());
                        // Appended last so that its index matches the combined entry in
                        // deviceIdLists.
                        ContainerBeanList.ContainerBean containerBean1 = new ContainerBeanList.ContainerBean();
                        containerBean1.setSerial_num("所有设备");
                        containerBean1.setId("");
                        containerBean1.setAddress("所有");
                        containerBeans.add(containerBean1);

                        // The device named is the one the report is filtered by (selectedDeviceIds,
                        // the stored ID); when it is not listed, index 0 (the first device when any
                        // exist, otherwise the all-devices entry), which the report then uses.
                        int selected = Math.max(0, deviceIdLists.indexOf(selectedDeviceIds));
                        titleBar.setRightTitle("设备：" + containerBeans.get(selected).getSerial_num());
                        serialNum = containerBeans.get(selected).getSerial_num();
                        titleText.setText("货柜销售统计表 设备：" + serialNum);
                        // A reload happens only when the fallback picked a different device_id. A
                        // matching stored ID keeps the load already started with it.
                        if (!deviceIdLists.get(selected).equals(selectedDeviceIds)) {
                            selectedDeviceIds = deviceIdLists.get(selected);
                            mRecyclerView.refresh();
                        }

                    } else {
                        showMessage(baseBean.getErr_msg());
                    }
                } else {
                    showMessage("数据为空");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showMessage("网络开小差了～");
            }
        });
    }

    /**
     * Message 1 means the date range or the device changed, and the list reloads from page one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The string comparison orders dates only when both use the same fixed-width
                // year-month-day layout. A reversed range shows a warning, but the refresh still
                // runs with it.
                if (startDate.compareTo(endDate) > 0) {
                    showMessage("起始时间不能大于终止时间哦～");
                }
                mRecyclerView.refresh();//再次刷新
            }
        }
    };

    /**
     * Each entry reads as address plus serial number. The chosen position indexes both
     * containerBeans and deviceIdLists. Until the device list answers, the dialog has no entries.
     */
    private void showDevicePicker() {
        List<String> devicelist = new ArrayList<>();

        for (int i = 0; i < containerBeans.size(); i++) {
            devicelist.add(containerBeans.get(i).getAddress() + " 编号：" + containerBeans.get(i).getSerial_num());
        }

        new ListDialog.Builder(this)
                // 设置取消按钮
                .setCancel("取消")
                // 设置数据
                .setList(devicelist)
                // 获取列表中的 Item 位置
                .setListener(new ListDialog.OnSelectListener() {

                    @Override
                    public void onSelected(Dialog dialog, int position, String text) {
                        // The header title is not updated here. onRefresh sets it from serialNum
                        // when the handler's refresh runs.
                        selectedDeviceIds = deviceIdLists.get(position);
                        titleBar.setRightTitle("设备：" + containerBeans.get(position).getSerial_num());
                        serialNum = containerBeans.get(position).getSerial_num();
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                    }
                })
                .setGravity(Gravity.BOTTOM)
                // 设置动画样式
                .setAnimStyle(BaseDialog.AnimStyle.BOTTOM)
                .show();
    }

    /**
     * Views inside the list header, bound by initRecyclerView and written by onRefresh,
     * requestDeviceList and loadFirstPage.
     */
    TextView titleText;
    TextView orderNumText, orderAmountText, goodNumText;

    /**
     * Sets up the list, its header and the loading listener. initData's refresh and all paging
     * depend on the listener installed here.
     */
    private void initRecyclerView() {
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setRefreshProgressStyle(22);//样式
        mRecyclerView.setLoadingMoreProgressStyle(22);

        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.getDefaultFootView().setNoMoreHint("我是有底线的～");
        mRecyclerView.setLimitNumberToCallLoadMore(2);

        //设置头部
        View header = LayoutInflater.from(this).inflate(R.layout.head_form1, null, false);
        mRecyclerView.addHeaderView(header);
        titleText = header.findViewById(R.id.tv);

        orderNumText = header.findViewById(R.id.tv_number);
        orderAmountText = header.findViewById(R.id.tv_money2);
        goodNumText = header.findViewById(R.id.tv_good_num);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The title is refreshed here so that a device picked in the dialog appears before
                // the report returns.
                titleText.setText("货柜销售统计表 设备：" + serialNum);
                loadFirstPage();
            }

            @Override
            public void onLoadMore() {
                // pageNo is advanced before the request, and that response is appended to dataList
                // instead of replacing it; a page that fails is taken back.
                pageNo += 1;
                loadNextPage();
            }
        });

    }

    /**
     * Requests page 1 for the current device and dates. On success it replaces dataList, fills the
     * header totals and binds a new adapter to that list. Every branch that returns while the
     * views are still bound ends the refresh indicator.
     */
    public void loadFirstPage() {
        // Resetting here means a refresh after several extra pages starts again from the top.
        pageNo = 1;
        Map<String, String> mParameter = new HashMap<>();
        mParameter.put("device_id", selectedDeviceIds);
        mParameter.put("uid", PreferenceUtils.getString("uid", ""));
        mParameter.put("token", PreferenceUtils.getString("token", ""));
        mParameter.put("start_time", startDate);
        mParameter.put("end_time", endDate);
        mParameter.put("pageSize", pageSize + "");
        mParameter.put("pageNo", pageNo + "");
        mParameter.put("type", "1");

        HttpClient.postForm("https://shop.example", "https://shop.example/user.php?c=deviceapp&a=reportFormSaleSum", mParameter, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mRecyclerView == null) {
                    return;
                }
                Log.e(TAG, "REPORT_SALESUM:" + response.body());
                if (!TextUtils.isEmpty(response.body())) {

                    Gson gson = new Gson();
                    ReportSumBean reportSumBean = gson.fromJson(response.body(), ReportSumBean.class);
                    if (reportSumBean.getErr_code() == 0 && reportSumBean.getErr_msg().equals("success")) {

                        // The whole list is replaced, and loadNextPage later appends to this same
                        // object.
                        dataList = reportSumBean.getList();
                        List<ReportSumBean.Sum> sumList = reportSumBean.getListSum();
                        // The totals come from the first element only. When it is absent, the
                        // previous totals stay on screen.
                        if (sumList != null && sumList.size() > 0) {
                            orderNumText.setText(sumList.get(0).getOrder_num());
                            orderAmountText.setText(sumList.get(0).getOrder_amount());
                            goodNumText.setText(sumList.get(0).getOrder_pro_num());
                        }
                        // loadNextPage relies on this adapter existing when it calls
                        // notifyDataSetChanged.
                        adapter = new Form1Adapter(dataList, getContext());
                        if (adapter != null && mRecyclerView != null) {
                            mRecyclerView.setAdapter(adapter);
                            mRecyclerView.refreshComplete();
                        }

                    } else {
                        showMessage(reportSumBean.getErr_msg());
                        mRecyclerView.refreshComplete();
                    }
                } else {
                    showMessage("数据为空");
                    mRecyclerView.refreshComplete();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mRecyclerView == null) {
                    return;
                }
                showMessage("网络开小差了～");
                mRecyclerView.refreshComplete();
            }
        });
    }

    /**
     * Requests page pageNo, already advanced by onLoadMore, with the same filters as
     * loadFirstPage. Rows are added to the list the adapter was built with. For example, after a
     * refresh pageNo is 1, scrolling sends 2, and a failure sets it back to 1 so the next scroll
     * asks for 2 again.
     */
    public void loadNextPage() {

        Map<String, String> mParameter = new HashMap<>();
        mParameter.put("device_id", selectedDeviceIds);
        mParameter.put("uid", PreferenceUtils.getString("uid", ""));
        mParameter.put("token", PreferenceUtils.getString("token", ""));
        mParameter.put("start_time", startDate);
        mParameter.put("end_time", endDate);
        mParameter.put("pageSize", pageSize + "");
        mParameter.put("pageNo", pageNo + "");
        mParameter.put("type", "1");

        HttpClient.postForm("https://shop.example", "https://shop.example/user.php?c=deviceapp&a=reportFormSaleSum", mParameter, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mRecyclerView == null) {
                    return;
                }
                Log.e(TAG, "REPORT_SALESUM:" + response.body());
                if (!TextUtils.isEmpty(response.body())) {

                    Gson gson = new Gson();
                    ReportSumBean reportSumBean = gson.fromJson(response.body(), ReportSumBean.class);
                    if (reportSumBean.getErr_code() == 0 && reportSumBean.getErr_msg().equals("success")) {
                        moreDataList = reportSumBean.getList();
                        // An empty or missing page shows the no-more message and appends nothing.
                        if (moreDataList == null || moreDataList.size() == 0) {
                            // Tells the list to stop calling onLoadMore until a later refresh.
                            mRecyclerView.setNoMore(true);
                            showMessage("没有更多了");
                        } else {
                            // The adapter was given this same list object in loadFirstPage, so
                            // notifying it below shows the new rows.
                            dataList.addAll(moreDataList);
                        }
                        mRecyclerView.loadMoreComplete();
                        adapter.notifyDataSetChanged();
                    } else {
                        showMessage(reportSumBean.getErr_msg());
                        pageNo -= 1;
                        mRecyclerView.loadMoreComplete();
                    }
                } else {
                    showMessage("数据为空");
                    pageNo -= 1;
                    mRecyclerView.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mRecyclerView == null) {
                    return;
                }
                showMessage("网络开小差了～");
                pageNo -= 1;
                mRecyclerView.loadMoreComplete();
            }
        });
    }
}
