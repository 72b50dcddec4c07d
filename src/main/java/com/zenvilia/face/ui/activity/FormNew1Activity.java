/*
 * Shows a sales summary report for the selected devices over a date range: a header with totals
 * and a paged list of rows. On start it takes the stored device id and a yesterday-to-today range,
 * then calls refresh on the recycler view, whose listener loads page one. The device list loads
 * separately and fills the title and the device picker. The date pickers and the device picker
 * only change the shared fields startDate, endDate, selectedDeviceIds and serialNum, then post
 * message 1 to the handler, which refreshes the list. Load-more fetches later pages with the same
 * filters and appends them to the rows already shown.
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
import com.zenvilia.face.adapter.FormNew1Adapter;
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

public final class FormNew1Activity extends MyActivity {

    /**
     * Used only as the tag for the log lines.
     */
    private String TAG = "Form1Activity";
    @BindView(R.id.tv_stop)
    TextView tv_stop;
    @BindView(R.id.tv_from)
    TextView tv_from;
    @BindView(R.id.tb_copy_title)
    TitleBar titleBar;
    @BindView(R.id.recycleView)
    XRecyclerView mRecyclerView;
    /**
     * These header views are not bound by ButterKnife; initRecyclerView looks them up in the
     * inflated header, so they stay null until it has run.
     */
    TextView tvHeader;
    TextView tvNumber;
    TextView tvMoney;
    TextView tvProfit;
    TextView tvGoodNum;

    /**
     * Dates are kept as text, sent as start_time and end_time, and compared as strings in
     * handleMessage.
     */
    private String startDate = "";
    private String endDate = "";

    /**
     * After loadDeviceList succeeds, holds one entry per device plus a trailing "all devices"
     * entry; each position matches the same position in deviceIdLists and in the picker rows.
     */
    private List<ContainerBeanList.ContainerBean> containerBeans = new ArrayList<>();//所有设备列表
    /**
     * Sent as device_id in bracketed list form, e.g. "[9]" for one device or "[7, 9]" for all of
     * them; it is matched against deviceIdLists by string equality, so the order and the spacing
     * must agree.
     */
    private String selectedDeviceIds = "";//选中的设备id
    /**
     * Filled by loadDeviceList with one "[id]" string per device, in device order, then one string
     * holding every id, so index i selects the same device as index i of containerBeans.
     */
    private List<String> deviceIdLists = new ArrayList<>();//所有设备列表的id


    /**
     * Rows the adapter shows: replaced by each first page and extended by each later page.
     */
    private List<ReportSumBean.Data> dataList = new ArrayList<>();
    private List<ReportSumBean.Data> moreDataList = new ArrayList<>();//更多
    private FormNew1Adapter adapter;//自定义的适配器
    private int pageSize = 30; //默认设置30
    /**
     * Page to request next: loadFirstPage sets it to 1, onLoadMore adds 1 before loadNextPage, and
     * a page that fails is taken back.
     */
    private int pageNo = 1;//默认从1开始

    /**
     * Serial number shown in the title and the header; replaced when the device list arrives or
     * when a device is picked.
     */
    private String serialNum ="";//设备序列号 标题显示
    @Override
    protected int getLayoutId() {
        return R.layout.activity_form1;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initData() {
        // get(0) throws if Constant.numList is empty, so that list must hold at least one entry
        // before this screen starts.
        serialNum = Constant.numList.get(0);
        // Wrapping the stored id in brackets makes it match the single-device strings in
        // deviceIdLists, e.g. a stored "9" becomes "[9]".
        selectedDeviceIds = "[" + PreferenceUtils.getString("deviceId", "") + "]";
        startDate = TimeFormatUtils.getYesterday();
        endDate = TimeFormatUtils.getToday();
        showDefaultDates();
        // Fires the refresh listener set in initRecyclerView, which loads page one with these
        // defaults.
        mRecyclerView.refresh();//自动刷新
    }

    @OnClick({R.id.tv_stop, R.id.tv_from})
    public void onClick(View view) {
        if (view == null) return;
        switch (view.getId()) {
            case R.id.tv_from:
                new DatePickerDialog.Builder(this)
                        .setTitle("请选择起始日期")
                        .setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onCancel(Dialog dialog) {

                            }

                            @Override
                            public void onDateSet(Dialog dialog, int year, int month, int day) {
                                tv_from.setText("起：" + year + "-" + TimeFormatUtils.padTwoDigits("" + month) + "-" + TimeFormatUtils.padTwoDigits("" + day));
                                // Zero padding lets these dates compare correctly as strings:
                                // month 9 becomes "09", which sorts before "10".
                                startDate = year + "-" + TimeFormatUtils.padTwoDigits("" + month) + "-" + TimeFormatUtils.padTwoDigits("" + day);
                                // Posting message 1 hands the reload to the handler, which runs it
                                // after this callback returns and checks the range first.
                                Message message = handler.obtainMessage();
                                message.what = 1;
                                handler.sendMessage(message);
                            }
                        }).show();
                break;
            case R.id.tv_stop:
                new DatePickerDialog.Builder(this)
                        .setTitle("请选择终止日期")
                        .setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onCancel(Dialog dialog) {

                            }

                            @Override
                            public void onDateSet(Dialog dialog, int year, int month, int day) {
                                tv_stop.setText("止：" + year + "-" + TimeFormatUtils.padTwoDigits("" + month) + "-" + TimeFormatUtils.padTwoDigits("" + day));
                                // Same path as the start date: only the label and endDate change
                                // here, and the reload goes through the handler.
                                endDate = year + "-" + TimeFormatUtils.padTwoDigits("" + month) + "-" + TimeFormatUtils.padTwoDigits("" + day);
                                Message message = handler.obtainMessage();
                                message.what = 1;
                                handler.sendMessage(message);
                            }
                        }).show();
                break;
        }

    }

    /**
     * The labels repeat the defaults from initData by calling the same TimeFormatUtils methods,
     * not by reading startDate and endDate.
     */
    private void showDefaultDates(){
        tv_from.setText("起：" + TimeFormatUtils.getYesterday());
        tv_stop.setText("止：" + TimeFormatUtils.getToday());
    }

    @Override
    protected void initView() {

        // The request is asynchronous, so the first report request can go out before the device
        // list comes back.
        loadDeviceList();//加载设备列表

        initRecyclerView();

    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        // The picker rows come from containerBeans, so the picker has no rows until loadDeviceList
        // has succeeded.
        showDevicePicker();
    }

    /**
     * 加载设备列表
     */
    public void loadDeviceList() {
        // Asks for a single page of up to 200 devices; later pages are not requested.
        Map<String, String> map = new HashMap<>();
        map.put("uid", PreferenceUtils.getString("uid", ""));
        map.put("token", PreferenceUtils.getString("token", ""));
        map.put("pageSize", "200");
        map.put("pageNo", "1");
        HttpClient.postForm(
                "https://server.example",
                "https://server.example/user.php?c=deviceapp&a=deviceList", map, new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // A screen closed before the answer has its views unbound (null): nothing to show.
                        if (titleBar == null) {
                            return;
                        }
                        // An empty body shows a message and leaves the device list, the title and
                        // the selection unchanged.
                        if (!TextUtils.isEmpty(response.body())) {
                            Log.e(TAG, "GET_DEVICE_LIST:" + response.body());
                            Gson gson = new Gson();
                            BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                            // The response must have both err_code 0 and err_msg "success"; any
                            // other pair shows err_msg to the user.
                            if (baseBean.getErr_code() == 0 && baseBean.getErr_msg().equals("success")) {
                                ContainerBeanList containerBeanList = gson.fromJson(response.body(), ContainerBeanList.class);
                                containerBeans = containerBeanList.getData();//设备列表
                                //放到id List中
                                for (int i = 0; i < containerBeans.size(); i++) {
                                    List<String> ids = new ArrayList<>();
                                    ids.add(containerBeans.get(i).getId());
                                    deviceIdLists.add(ids.toString());
                                }
                                // Then one string for all devices, "[7, 9]" in that example,
                                // placed last so it lines up with the "all devices" entry added
                                // below.
                                List<String> idList = new ArrayList<>();
                                for (int i = 0; i < containerBeans.size(); i++) {
                                    idList.add(containerBeans.get(i).getId());
                                }
                                deviceIdLists.add(idList.toString());
                                //添加所有的选项到设备列表
                                ContainerBeanList.ContainerBean bean = new ContainerBeanList.ContainerBean();
                                bean.setSerial_num("所有设备");
                                // An empty id; requests take their ids from deviceIdLists, never
                                // from this field.
                                bean.setId("");
                                bean.setAddress("所有");
                                containerBeans.add(bean);
                                //默认选中所查询的设备 (the stored id); when it is not listed, the
                                // first, which the report then uses
                                int selected = Math.max(0, deviceIdLists.indexOf(selectedDeviceIds));
                                titleBar.setRightTitle("设备："+containerBeans.get(selected).getSerial_num());
                                serialNum = containerBeans.get(selected).getSerial_num();
                                tvHeader.setText("货柜销售统计表 设备："+serialNum);
                                // The report is reloaded only when the fallback changed the
                                // selection, so a stored id that matches does not cause a second
                                // refresh.
                                if (!deviceIdLists.get(selected).equals(selectedDeviceIds)) {
                                    selectedDeviceIds = deviceIdLists.get(selected);
                                    mRecyclerView.refresh();
                                }
                            } else {
                                showMessage( baseBean.getErr_msg());
                            }
                        } else {
                            showMessage("数据为空");
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable throwable) {
                        // After a failure containerBeans stays empty, so the device picker shows
                        // no rows.
                        showMessage("网络开小差了～");
                    }
                });
    }

    /**
     * 设备选择列表
     */
    private void showDevicePicker() {
        final List<String> devices = new ArrayList<>();
        for (int i = 0; i < containerBeans.size(); i++) {
            ContainerBeanList.ContainerBean bean = containerBeans.get(i);
            // Each row shows the address and the serial number; the "all devices" entry appears
            // last, as it was added.
            devices.add(bean.getAddress() + " 编号：" + bean.getSerial_num());
        }
        new ListDialog.Builder(this)
                .setCancel("取消")
                .setList(devices)
                .setListener(new ListDialog.OnSelectListener() {
                    @Override
                    public void onSelected(Dialog dialog, int position, String text) {
                        // position indexes deviceIdLists and containerBeans alike, which relies on
                        // both lists being built in the same order.
                        selectedDeviceIds = deviceIdLists.get(position);
                        titleBar.setRightTitle("设备："+containerBeans.get(position).getSerial_num());
                        serialNum = containerBeans.get(position).getSerial_num();
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        handler.sendMessage(message);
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
     * 初始化RCY
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//默认就是Vertical
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(22);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.getDefaultFootView().setNoMoreHint("我是有底线的～");
        mRecyclerView.setLimitNumberToCallLoadMore(2);
        // The header is added as a header row of the recycler, so it scrolls with the list.
        View header = LayoutInflater.from(this).inflate(R.layout.head_new_form1, null, false);
        mRecyclerView.addHeaderView(header);//添加头布局
        tvHeader = header.findViewById(R.id.tv);
        tvNumber = header.findViewById(R.id.tv_number);
        tvMoney = header.findViewById(R.id.tv_money2);
        tvProfit = header.findViewById(R.id.tv_profit);
        tvGoodNum = header.findViewById(R.id.tv_good_num);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The header title is rewritten on every refresh, so it follows serialNum after a
                // device is picked.
                tvHeader.setText("货柜销售统计表 设备："+serialNum);
                //请求服务器数据
                loadFirstPage();
            }

            @Override
            public void onLoadMore() {
                // pageNo is advanced before the request, so loadNextPage asks for the page after
                // the last one shown; a page that fails is taken back.
                pageNo++;
                loadNextPage();
            }
        });
    }

    /**
     * Requests page one with the current filters and replaces the rows; once the views are still
     * bound, refreshComplete is called on every path, so the refresh indicator always stops.
     */
    public void loadFirstPage() {
        // Reset so that a later load-more continues from page 2.
        pageNo = 1;
        Map<String, String> map = new HashMap<>();
        map.put("device_id", selectedDeviceIds);
        map.put("uid", PreferenceUtils.getString("uid", ""));
        map.put("token", PreferenceUtils.getString("token", ""));
        map.put("start_time", startDate);
        map.put("end_time", endDate);
        map.put("pageSize", "" + pageSize);
        map.put("pageNo", "" + pageNo);
        map.put("type", "1");
        HttpClient.postForm(
                "https://server.example",
                "https://server.example/user.php?c=deviceapp&a=reportFormSaleSum", map, new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // After unbind mRecyclerView is null, and the callback returns without
                        // touching any view.
                        if (mRecyclerView == null) {
                            return;
                        }
                        Log.e(TAG, "REPORT_SALESUM:" + response.body());
                        if (!TextUtils.isEmpty(response.body())) {
                            Gson gson = new Gson();
                            ReportSumBean reportSumBean = gson.fromJson(response.body(), ReportSumBean.class);
                            if (reportSumBean.getErr_code() == 0 && reportSumBean.getErr_msg().equals("success")) {
                                dataList = reportSumBean.getList();
                                List<ReportSumBean.Sum> listSum = reportSumBean.getListSum();
                                // Only the first sum row fills the totals; when none comes back,
                                // the header keeps the values it already shows.
                                if (listSum != null && listSum.size() > 0) {
                                    tvNumber.setText(listSum.get(0).getOrder_num());
                                    tvMoney.setText(listSum.get(0).getOrder_amount());
                                    tvProfit.setText(listSum.get(0).getOrder_current_profit());
                                    tvGoodNum.setText(listSum.get(0).getOrder_pro_num());
                                }
                                // A new adapter is built from the fresh rows on every successful
                                // first page.
                                adapter = new FormNew1Adapter(dataList, getActivity());
                                if (adapter != null && mRecyclerView != null) {
                                    mRecyclerView.setAdapter(adapter);
                                    mRecyclerView.refreshComplete();
                                }
                            } else {
                                showMessage( reportSumBean.getErr_msg());
                                mRecyclerView.refreshComplete();
                            }
                        } else {
                            showMessage("数据为空");
                            mRecyclerView.refreshComplete();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable throwable) {
                        if (mRecyclerView == null) {
                            return;
                        }
                        showMessage( "网络开小差了～");
                        mRecyclerView.refreshComplete();
                    }
                });
    }


    /**
     * Requests page pageNo with the same filters as loadFirstPage and appends the result to
     * dataList. It calls notifyDataSetChanged on the adapter built by loadFirstPage, so a first
     * page must have succeeded before it runs.
     */
    public void loadNextPage() {
        Map<String, String> map = new HashMap<>();
        map.put("device_id", selectedDeviceIds);
        map.put("uid", PreferenceUtils.getString("uid", ""));
        map.put("token", PreferenceUtils.getString("token", ""));
        map.put("start_time", startDate);
        map.put("end_time", endDate);
        map.put("pageSize", "" + pageSize);
        map.put("pageNo", "" + pageNo);
        map.put("type", "1");
        HttpClient.postForm(
                "https://server.example",
                "https://server.example/user.php?c=deviceapp&a=reportFormSaleSum", map, new Callback<String>() {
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
                                // An empty or missing list marks no more pages and appends nothing.
                                if (moreDataList == null || moreDataList.size() == 0) {
                                    // Marks the list as having no more pages to load.
                                    mRecyclerView.setNoMore(true);
                                    showMessage( "没有更多了");
                                } else {
                                    dataList.addAll(moreDataList);
                                }
                                mRecyclerView.loadMoreComplete();
                                adapter.notifyDataSetChanged();
                            } else {
                                showMessage( reportSumBean.getErr_msg());
                                // Take back the page number so that the next load-more asks for
                                // this page again.
                                pageNo--;
                                mRecyclerView.loadMoreComplete();
                            }
                        } else {
                            showMessage("数据为空");
                            pageNo--;
                            mRecyclerView.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable throwable) {
                        if (mRecyclerView == null) {
                            return;
                        }
                        showMessage( "网络开小差了～");
                        pageNo--;
                        mRecyclerView.loadMoreComplete();
                    }
                });
    }

    /**
     * 封装数据Message
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the only code sent; the two date pickers and the device picker send it.
            if (msg.what == 1) {//用于处理时间搜索
                // Compares the padded date strings as text; an inverted range shows a warning, but
                // the refresh below runs either way.
                if (startDate.compareTo(endDate) > 0) {
                    showMessage( "起始时间不能大于终止时间哦～");
                }
                mRecyclerView.refresh();//直接刷新
            }
        }
    };
}
