/*
 * Shows a summed sales report for a chosen date range. initData sets the default range and fetches
 * the device list. Once the device ids are collected, refreshing the XRecyclerView calls
 * onRefresh, which posts the ids, the stored credentials and both dates to the report endpoint.
 * The answer fills the inflated header with totals and Form3Adapter with rows. Picking a date in
 * either dialog rewrites startTime or endTime and sends message 1 to the handler, which compares
 * the two dates and refreshes again.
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
import com.zenvilia.face.adapter.Form3Adapter;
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

/**
 * 汇总统计记录查询
 */
public final class Form3Activity extends MyActivity {

    private String logTag = "Form3Activity";

    @BindView(R.id.recycleView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.tv_stop)
    TextView tv_stop;            //终止日期
    @BindView(R.id.tv_from)
    TextView tv_from;           //起始日期


    /**
     * Assigned from the inflated list header in initRecyclerView, not by the view binder, so they
     * stay null until that method has run.
     */
    TextView numberText;        //总单数
    TextView moneyText;         //总金额
    TextView goodsText;         //商品件数

    private Form3Adapter adapter;
    /**
     * Held as year-month-day text and sent unchanged as start_time and end_time; the handler
     * compares the two as plain strings.
     */
    private String startTime        =       "";
    private String endTime          =       "";

    private List<ContainerBeanList.ContainerBean> deviceBeans   = new ArrayList<>();
    /**
     * Filled from the device-list answer and posted as a single value in List.toString form.
     */
    private List<String> deviceIds                              = new ArrayList<>();
    /**
     * Replaced by each successful report answer and then handed to the adapter.
     */
    private List<ReportSumBean2.Data> reportDatas               = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_form3;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        initRecyclerView();
    }

    @Override
    protected void initData() {
        // Start defaults to the day before endTime (TimeFormatUtils.getYesterday),
        // so the first report covers yesterday and today.
        startTime = TimeFormatUtils.getYesterday();
        endTime = TimeFormatUtils.getToday();
        // The labels get their defaults from separate TimeFormatUtils calls, matching the values
        // just stored in startTime and endTime.
        initDateViews();
        // No report is requested here: loadDeviceList starts it only after the device ids arrive,
        // so the first query already carries them.
        loadDeviceList();
    }

    @OnClick({R.id.tv_stop,R.id.tv_from})
    public void onClick(View view) {
        // A null view is ignored; each case opens a picker whose callback changes one end of the
        // range.
        if (view != null) switch (view.getId()){
            case R.id.tv_stop:
                new DatePickerDialog.Builder(this)
                        .setTitle("请选择终止日期")
                        .setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(Dialog dialog, int year, int month, int day) {
                                // The label and the stored value are built from the same pieces.
                                // The handler compares this text, so it orders dates correctly
                                // only while month and day keep a fixed width: unpadded, "3" would
                                // sort after "11".
                                tv_stop.setText("止："+year+"-" + TimeFormatUtils.padTwoDigits(""+month) +
                                        "-"+TimeFormatUtils.padTwoDigits(""+day));
                                endTime = year+"-" +TimeFormatUtils.padTwoDigits(""+month) +
                                        "-"+TimeFormatUtils.padTwoDigits(""+day);
                                // The reload goes through the handler instead of calling refresh
                                // here; 1 is the only message code the handler acts on.
                                Message message = handler.obtainMessage();
                                message.what = 1;
                                handler.sendMessage(message);

                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }
                        })
                        .show();
                break;
            case R.id.tv_from:
                new DatePickerDialog.Builder(this)
                        .setTitle("请选择起始日期")
                        .setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(Dialog dialog, int year, int month, int day) {
                                tv_from.setText("起："+year+"-" + TimeFormatUtils.padTwoDigits(""+month) +
                                        "-"+TimeFormatUtils.padTwoDigits(""+day));
                                // Built in the same format as endTime, so both sides of the
                                // handler's comparison line up.
                                startTime = year+"-" +TimeFormatUtils.padTwoDigits(""+month) +
                                        "-"+TimeFormatUtils.padTwoDigits(""+day);
                                Message message = handler.obtainMessage();
                                message.what = 1;
                                handler.sendMessage(message);
                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }
                        })
                        .show();
                break;
        }
    }

    private void initDateViews() {
        tv_from.setText("起："+TimeFormatUtils.getYesterday());
        tv_stop.setText("止："+TimeFormatUtils.getToday());
    }
    
    private void initRecyclerView(){
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(22);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.getDefaultFootView().setNoMoreHint("我是有底线的～");
        mRecyclerView.setLimitNumberToCallLoadMore(2);
        // Inflated with a null parent and added as the list header; the three summary TextViews
        // are looked up inside it.
        View view = LayoutInflater.from(this).inflate(R.layout.head_form3,null,false);
        mRecyclerView.addHeaderView(view);
        adapter = new Form3Adapter(this);
        mRecyclerView.setAdapter(adapter);
        numberText = view.findViewById(R.id.tv_number);
        moneyText = view.findViewById(R.id.tv_money);
        goodsText = view.findViewById(R.id.tv_goods);

        // Only the first callback queries the server. The second requests no further page and just
        // schedules loadMoreComplete() after 200 ms.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Runs both on a pull-down and on the refresh() calls in loadDeviceList and the
                // handler.
                loadReport();
            }

            @Override
            public void onLoadMore() {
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
     * 获取报表
     */
    public void loadReport(){
        Map<String, String> params = new HashMap<>();
        // All ids go in one field as a bracketed, comma-separated list: ids "7" and "9" give "[7,
        // 9]", and an empty list sends "[]".
        params.put("device_id",deviceIds.toString());
        Log.e(logTag,deviceIds.toString());
        params.put("uid",PreferenceUtils.getString("uid",""));
        params.put("token",PreferenceUtils.getString("token",""));
        params.put("start_time",startTime);
        params.put("end_time",endTime);
        params.put("type","2");
        HttpClient.postForm("https://mall.example","https://mall.example/user.php?c=deviceapp&a=reportFormSaleSum",params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A screen closed before the answer has its views unbound (null): nothing to show.
                if (mRecyclerView == null) {
                    return;
                }
                Log.e(logTag,"REPORT_SALESUM:" + response.body());
                // An empty or null body skips parsing; it only shows a notice and ends the
                // refresh.
                if (!TextUtils.isEmpty(response.body())){
                    ReportSumBean2 bean = new Gson().fromJson(response.body(), ReportSumBean2.class);
                    // Success needs both err_code 0 and the exact message "success"; any other
                    // answer shows err_msg instead.
                    if (bean.getErr_code()==0 && bean.getErr_msg().equals("success")){
                        reportDatas = bean.getList();
                        // Only the first summary entry is shown; a null or empty list leaves the
                        // header's earlier totals on screen.
                        List<ReportSumBean2.Sum> sums = bean.getListSum();
                        if (sums != null && sums.size()>0) {
                            numberText.setText(sums.get(0).getOrder_num());
                            moneyText.setText(sums.get(0).getOrder_amount());
                            goodsText.setText(sums.get(0).getOrder_pro_num());
                        }
                        // Each branch ends with refreshComplete so that the pull-to-refresh header
                        // stops.
                        if (adapter!=null && mRecyclerView !=null) {
                            adapter.setDatas(reportDatas);
                            adapter.notifyDataSetChanged();
                            mRecyclerView.refreshComplete();
                        }
                    }else {
                        showMessage(bean.getErr_msg());
                        mRecyclerView.refreshComplete();
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    showMessage("数据为空");
                    mRecyclerView.refreshComplete();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mRecyclerView == null) {
                    return;
                }
                showMessage("网络开小差了～");
                adapter.notifyDataSetChanged();
                mRecyclerView.refreshComplete();
            }
        });
    }

    public void loadDeviceList(){
        Map<String, String> params = new HashMap<>();
        params.put("uid",PreferenceUtils.getString("uid",""));
        params.put("token",PreferenceUtils.getString("token",""));
        // Only page 1 with pageSize 200 is requested; this method fetches no later page.
        params.put("pageSize","200");
        params.put("pageNo","1");
        HttpClient.postForm("https://mall.example", "https://mall.example/user.php?c=deviceapp&a=deviceList", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mRecyclerView == null) {
                    return;
                }
                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(logTag, "GET_DEVICE_LIST:" + response.body());
                    Gson gson = new Gson();
                    // The body is parsed twice: first as BaseBean to check the status, then as
                    // ContainerBeanList to get the devices.
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    if (baseBean.getErr_code() == 0 && baseBean.getErr_msg().equals("success")) {
                        ContainerBeanList container = gson.fromJson(response.body(), ContainerBeanList.class);
                        deviceBeans = container.getData();
                        // Ids are appended to the existing list rather than replacing it.
                        for (int i = 0,size=deviceBeans.size(); i < size; i++) {
                            deviceIds.add(deviceBeans.get(i).getId());
                        }
                        // Starts the first report now that the ids are in place.
                        mRecyclerView.refresh();
                    } else {
                        showMessage(baseBean.getErr_msg());
                    }
                } else {
                    showMessage("数据为空");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Unlike a successful answer, this path starts no report, so the list stays empty
                // until the user pulls to refresh.
                showMessage("网络开小差了～");
            }
        });
    }

    // 日期改变后检查起止顺序并重新加载
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                // The dates are compared as text. An inverted range only shows a warning, and the
                // report is still refreshed with it.
                if (startTime.compareTo(endTime)>0) showMessage("起始时间不能大于终止时间哦～");
                mRecyclerView.refresh();
            }
        }
    };
}
