/*
 * Shows a sales report for a date range the user picks. On start it fetches up to 200 of the
 * user's devices, collects their ids, and then calls refresh() on the list, whose refresh callback
 * posts the ids, dates and session values to request a summary. The answer fills four totals in a
 * header view and hands a per-item list to FormNew3Adapter. Picking either date in a dialog
 * rewrites startDate or endDate and sends a message to messageHandler, which refreshes the list
 * again, so in the shown code every report load starts from the list's refresh callback. The
 * device ids must arrive before the first report request, because that request sends whatever
 * deviceIds holds at that moment.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvilia.dialog.DatePickerDialog;
import com.zenvilia.face.R;
import com.zenvilia.face.adapter.FormNew3Adapter;
import com.zenvilia.face.bean.BaseBean;
import com.zenvilia.face.bean.ContainerBeanList;
import com.zenvilia.face.bean.ReportSumBean2;
import com.zenvilia.face.common.MyActivity;
import com.zenvilia.face.net.HttpClient;
import com.zenvilia.face.utils.PreferenceUtils;
import com.zenvilia.face.utils.TimeFormatUtils;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FormNew3Activity extends MyActivity {

    private String logTag = "Form3Activity";
    @BindView(R.id.recycleView)
    XRecyclerView mRecyclerView;

    @BindView(R.id.tv_stop)
    TextView tv_stop;
    @BindView(R.id.tv_from)
    TextView tv_from;

    private FormNew3Adapter adapter;
    /**
     * The picker callbacks write these as the year, month and day joined by hyphens. They are sent
     * as start_time and end_time and compared as text in messageHandler.
     */
    private String startDate = "";
    private String endDate = "";
    private String extraText = "";

    /**
     * Replaced by the parsed list on each successful device load.
     */
    private List<ContainerBeanList.ContainerBean> deviceBeans = new ArrayList<>();
    /**
     * Replaced by the list from each successful report answer and then passed to the adapter.
     */
    private List<ReportSumBean2.Data> salesList = new ArrayList<>();

    private int defaultPageSize = 30;
    private int pageNumber = 1;
    private String deviceText = "";
    /**
     * Filled by loadDeviceList, which appends one id per device on each successful load.
     * loadSalesSum sends the list's toString form, so ids 7 and 9 go out as "[7, 9]".
     */
    private List<String> deviceIds = new ArrayList<>();
    /**
     * The four total views in the list header. They are assigned in initRecyclerView and are null
     * until it runs.
     */
    TextView numberText;
    TextView moneyText;
    TextView goodsText;
    TextView profitText;

    @Override
    protected void initData() {

        // The default range runs from yesterday to today. setDefaultDates shows these values in
        // the labels by calling TimeFormatUtils again, not by reading these fields.
        startDate  = TimeFormatUtils.getYesterday();
        endDate =TimeFormatUtils.getToday();
        setDefaultDates();

        // The report is not requested here. It is requested only after the device list arrives and
        // calls refresh() on the list.
        loadDeviceList();

    }

    @Override
    protected void initView() {
        initRecyclerView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_form3;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    @OnClick({R.id.tv_stop,R.id.tv_from})
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_from:
                // dialog

                new DatePickerDialog.Builder(this)
                        .setTitle("请选择起始日期")
                        .setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(Dialog dialog, int year, int month, int day) {
                                // The label and startDate are built from the same pieces. The
                                // month is used exactly as the dialog passes it, with no offset
                                // added.
                                tv_from.setText("起：" + year + "-" +  TimeFormatUtils.padTwoDigits(month + "") + "-" +  TimeFormatUtils.padTwoDigits(day + ""));
                                startDate = year + "-" +  TimeFormatUtils.padTwoDigits(month + "") + "-" +  TimeFormatUtils.padTwoDigits(day + "");

                                // 有选择就刷新
                                Message m = messageHandler.obtainMessage();
                                // messageHandler acts only on what == 1. Sending a message queues
                                // the refresh to run after this callback returns, on the handler's
                                // thread.
                                m.what = 1;
                                messageHandler.sendMessage(m);

                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }
                        })

                        .show();
                break;
            case R.id.tv_stop:
                new DatePickerDialog.Builder(this)
                        .setTitle("请选择终止日期")
                        .setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(Dialog dialog, int year, int month, int day) {
                                tv_stop.setText("止：" + year + "-" +  TimeFormatUtils.padTwoDigits(month + "") + "-" +  TimeFormatUtils.padTwoDigits(day + ""));
                                endDate = year + "-" +  TimeFormatUtils.padTwoDigits(month + "") + "-" +  TimeFormatUtils.padTwoDigits(day + "");

                                // Same path as the start date: the end date is queued for the same
                                // refresh check.
                                Message m = messageHandler.obtainMessage();
                                m.what = 1;
                                messageHandler.sendMessage(m);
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
     * Sets only the labels. The startDate and endDate fields are set separately in initData.
     */
    private void setDefaultDates() {
        tv_from.setText("起：" + TimeFormatUtils.getYesterday());
        tv_stop.setText("止：" + TimeFormatUtils.getToday());
    }

    private void initRecyclerView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(22);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.getDefaultFootView().setNoMoreHint("我是有底线的～");

        mRecyclerView.setLimitNumberToCallLoadMore(2);

        // Inflated without a parent and added as a header, so the four total views belong to the
        // header and not to the adapter's rows.
        View head = LayoutInflater.from(this).inflate(R.layout.head_new_form3, null, false);
        mRecyclerView.addHeaderView(head);

        adapter = new FormNew3Adapter(this);
        mRecyclerView.setAdapter(adapter);

        numberText = head.findViewById(R.id.tv_number);
        moneyText = head.findViewById(R.id.tv_money);
        goodsText = head.findViewById(R.id.tv_goods);
        profitText = head.findViewById(R.id.tv_profit);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

              loadSalesSum(); // 第一次进来会走到这

            }

            @Override
            public void onLoadMore() {

                // The Handler is tied to the calling thread's looper, so loadMoreComplete() runs on that thread
                // 200 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.loadMoreComplete();
                    }
                },200);
            }
        });

    }

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the activity.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // compareTo compares the strings as text, which matches date order only while both
                // dates share the same fixed-width form. A start after the end only shows a
                // warning, and the refresh below still runs with the reversed range.
                if (startDate.compareTo(endDate) > 0) {
                    showMessage("起始时间不能大于终止时间哦～");
                }
                mRecyclerView.refresh();
            }
        }
    };

    /**
     * Requests the summary for the current devices and date range. Each outcome except a closed
     * screen ends with refreshComplete(), which stops the pull-to-refresh header.
     */
    public void loadSalesSum(){

        Map<String, String> params = new HashMap<>();
        params.put("device_id",deviceIds.toString());
        Log.e(logTag,deviceIds.toString());
        // Session values are read from preferences on every call, so a new login is picked up on
        // the next refresh.
        params.put("uid",  PreferenceUtils.getString("uid", ""));
        params.put("token",PreferenceUtils.getString("token", ""));

        params.put("start_time", startDate);
        params.put("end_time", endDate);

        params.put("type", "2");


        HttpClient.postForm("https://api.example", "https://api.example/user.php?c=deviceapp&a=reportFormSaleSum", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A screen closed before the answer has its views unbound (null): nothing to show.
                if (mRecyclerView == null) {
                    return;
                }

                Log.e(logTag, "REPORT_SALESUM:" + response.body());
                if (!TextUtils.isEmpty(response.body())) {

                    ReportSumBean2 bean = new Gson().fromJson(response .body(), ReportSumBean2.class);


                    // Success needs both err_code 0 and the exact text "success". Any other pair
                    // goes to the else branch, which shows the server's message.
                    if (bean.getErr_code() == 0 && bean.getErr_msg().equals("success")) {
                        // Empties the old list object (none after an answer without a list)
                        // before the field is pointed at the newly parsed list.
                        if (salesList != null) salesList . clear ();
                        salesList = bean.getList();

                        List<ReportSumBean2.Sum> sumList = bean.getListSum();

                        // Only the first summary row is shown. With no rows, the header keeps the
                        // totals from the previous load.
                        if(sumList!=null&&sumList.size()>0){

                            numberText.setText(sumList.get(0).getOrder_num());
                            moneyText.setText(sumList.get(0).getOrder_amount());
                            goodsText.setText(sumList.get(0).getOrder_pro_num());
                            profitText.setText(sumList.get(0).getOrder_current_profit());

                        }

                        //设置适配器数据
                        if(adapter!=null&&mRecyclerView!=null){

                            adapter.setDatas(salesList);
                            adapter.notifyDataSetChanged();

                            mRecyclerView.refreshComplete();

                        }

                    } else {
                        showMessage(bean.getErr_msg());
                        // The error, empty-body and failure outcomes all end with the same refreshComplete()
                        // call as the success path.
                        adapter.notifyDataSetChanged();
                        mRecyclerView.refreshComplete();
                    }

                } else {
                    // An empty body shows no message. It only ends the refresh.
                    adapter.notifyDataSetChanged();
                    mRecyclerView.refreshComplete();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Same guard as onResponse: once the views are unbound, no message or refresh call
                // is made.
                if (mRecyclerView == null) {
                    return;
                }
                showMessage("网络开小差了～");
                adapter.notifyDataSetChanged();
                mRecyclerView.refreshComplete();
            }
        });

    }

    /**
     * Requests the first page of up to 200 devices. Devices beyond that are not fetched, so their
     * ids never reach the report.
     */
    public void loadDeviceList() {

        Map<String, String> params = new HashMap<>();

        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        params.put("pageSize", "200");
        params.put("pageNo", "1");


        HttpClient.postForm("https://api.example", "https://api.example/user.php?c=deviceapp&a=deviceList", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mRecyclerView == null) {
                    return;
                }


                if (!TextUtils.isEmpty(response.body())) {

                    Log.e(logTag, "GET_DEVICE_LIST:" + response.body());
                    Gson gson = new Gson();

                    // The body is parsed twice: first as BaseBean to read the status, then, only
                    // on success, as ContainerBeanList for the device data.
                    BaseBean bean = gson.fromJson(response.body(), BaseBean.class);

                    if (bean.getErr_code() == 0 && bean.getErr_msg().equals("success")) {


                        ContainerBeanList containerBeanList = gson.fromJson(response.body(), ContainerBeanList.class);

                        deviceBeans = containerBeanList.getData();
                        // Each device id is appended to deviceIds before refresh() below triggers
                        // onRefresh and, through it, loadSalesSum.
                        for(int i=0;i<deviceBeans.size();i++){

                            deviceIds . add ( deviceBeans . get (i). getId());

                        }

                        // 刷新后加载报表数据
                        mRecyclerView.refresh();

                    } else {

                        // No refresh is started on this branch, so no report is requested.
                        showMessage(bean.getErr_msg());
                    }
                } else {

                    showMessage("数据为空");
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Unlike onResponse, this path does not check for unbound views. It only shows a
                // message and does not retry.
                showMessage("网络开小差了～");

            }
        });

    }

}
