/*
 * Shows sales statistics for one device over a date range in three charts: daily sales amount and
 * order count as lines, quantity per product as bars with an index legend in tv_desc, and quantity
 * per device as a pie. initData reads the stored deviceId, sets the range to yesterday through
 * today and starts the three report requests plus a device-list request. Picking either date, or a
 * device from the title bar's right action, updates the shared fields startDate, endDate or
 * deviceId and posts message 1 to the handler, which sends all three report requests again. Each
 * request posts form params through HttpClient, parses the body with Gson and draws only when
 * err_code is 0 and err_msg is "success".
 */
package com.zenvilia.face.ui.activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvilia.base.BaseDialog;
import com.zenvilia.dialog.DatePickerDialog;
import com.zenvilia.dialog.ListDialog;
import com.zenvilia.face.R;
import com.zenvilia.face.bean.BaseBean;
import com.zenvilia.face.bean.Constant;
import com.zenvilia.face.bean.ContainerBeanList;
import com.zenvilia.face.bean.DeviceSumBean;
import com.zenvilia.face.bean.ProductSaleBean;
import com.zenvilia.face.bean.ReportSumBean;
import com.zenvilia.face.common.MyActivity;
import com.zenvilia.face.net.HttpClient;
import com.zenvilia.face.utils.PreferenceUtils;
import com.zenvilia.face.utils.TimeFormatUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as click listener for the two date labels only; the title bar's right action reaches
 * onRightClick instead.
 */
public final class TongjiActivity extends MyActivity implements View.OnClickListener {
    /**
     * The bound views are filled by TongjiActivity_ViewBinding and set to null by its unbind; each
     * response callback tests one of them before touching any view.
     */
    @BindView(R.id.lineChart)
    LineChart lineChart;
    @BindView(R.id.barChart)
    BarChart barChart;
    @BindView(R.id.pieChart)
    PieChart chart;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_stop)
    TextView tv_stop;
    @BindView(R.id.tv_from)
    TextView tv_from;
    @BindView(R.id.tb_copy_title)
    TitleBar titleBar;
    /**
     * Prefix for the Log.e lines that print each raw response body.
     */
    private String tag = TongjiActivity.class.getSimpleName();
    /**
     * Sent as start_time and end_time. They start from TimeFormatUtils and are then replaced by
     * the pickers with year-month-day strings whose month and day are padded to two digits.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Filled by loadDeviceList; showDevicePicker builds its names from it in the same order, so a
     * picked position indexes straight back into it.
     */
    private List<ContainerBeanList.ContainerBean> containerBeans = new ArrayList<>();
    /**
     * Sent as device_id by the sales-sum and product requests. Each place that sets it also sets
     * Constant.deviceId to the same value.
     */
    private String deviceId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tongji;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initData() {
        // Both reads use the same key and default, so the field and Constant.deviceId start equal.
        deviceId = PreferenceUtils.getString("deviceId", "");
        Constant.deviceId = PreferenceUtils.getString("deviceId", "");
        // Default range covers yesterday through today.
        startDate = TimeFormatUtils.getYesterday();
        endDate = TimeFormatUtils.getToday();

        setupViews();

        // This only fills the device picker and the title. The charts are loaded by loadData below
        // and by the handler.
        loadDeviceList();
        // The three requests run side by side, and each response draws only its own chart, so they
        // may finish in any order.
        loadData();
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);

        // The list is empty until the device-list response has been stored, so an early tap shows
        // a picker with no entries.
        showDevicePicker();
    }

    /**
     * Same three requests the handler sends for message 1.
     */
    protected void loadData() {
        loadSalesSum();
        loadProductSales();
        loadDeviceSales();
    }

    private void setupViews() {
        tv_stop.setOnClickListener(this);
        tv_from.setOnClickListener(this);
        // The labels call the same TimeFormatUtils methods as initData rather than reading the
        // fields.
        tv_from.setText("起：" + TimeFormatUtils.getYesterday());
        tv_stop.setText("止：" + TimeFormatUtils.getToday());
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.tv_stop:
                    new DatePickerDialog.Builder(this)
                            .setTitle("请终止选择日期")
                            .setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onCancel(Dialog dialog) {
                                }

                                @Override
                                public void onDateSet(Dialog dialog, int year, int month, int day) {
                                    // The label and endDate share the zero-padded year-month-day
                                    // format, and the string is sent as end_time unchanged.
                                    tv_stop.setText("止：" + year + "-" + TimeFormatUtils.padTwoDigits("" + month) + "-" + TimeFormatUtils.padTwoDigits("" + day));
                                    // The month value from DatePickerDialog is used as given, with
                                    // only padding added.
                                    endDate = year + "-" + TimeFormatUtils.padTwoDigits("" + month) + "-" + TimeFormatUtils.padTwoDigits("" + day);
                                    // obtainMessage takes a pooled Message; 1 is the only what
                                    // value the handler acts on.
                                    Message message = handler.obtainMessage();
                                    message.what = 1;
                                    handler.sendMessage(message);
                                }
                            })
                            .show();
                    break;
                case R.id.tv_from:
                    new DatePickerDialog.Builder(this)
                            .setTitle("请起始选择日期")
                            .setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onCancel(Dialog dialog) {
                                }

                                @Override
                                public void onDateSet(Dialog dialog, int year, int month, int day) {
                                    tv_from.setText("起：" + year + "-" + TimeFormatUtils.padTwoDigits("" + month) + "-" + TimeFormatUtils.padTwoDigits("" + day));
                                    // Built the same way as endDate, so the handler's string
                                    // comparison sees both in one format.
                                    startDate = year + "-" + TimeFormatUtils.padTwoDigits("" + month) + "-" + TimeFormatUtils.padTwoDigits("" + day);
                                    Message message = handler.obtainMessage();
                                    message.what = 1;
                                    handler.sendMessage(message);
                                }
                            })
                            .show();
                    break;
            }
        }
    }

    /**
     * Requests daily totals for deviceId within startDate..endDate and hands a successful reply to
     * showSalesSum.
     */
    public void loadSalesSum() {
        Map<String, String> params = new HashMap<>();
        params.put("device_id", deviceId);
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        params.put("start_time", startDate);
        params.put("end_time", endDate);

        HttpClient.postForm("https://server.example", "https://server.example/user.php?c=deviceapp&a=reportFormSaleSum", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A screen closed before the answer has its views unbound (null): nothing to show.
                if (lineChart == null) {
                    return;
                }
                // Logged before the empty check, so a null body is logged as "null".
                Log.e(tag, "REPORT_SALESUM:" + response.body());

                if (!TextUtils.isEmpty(response.body())) {
                    // A body that is not valid JSON for ReportSumBean makes fromJson throw
                    // JsonSyntaxException inside this callback.
                    ReportSumBean reportBean = new Gson().fromJson(response.body(), ReportSumBean.class);

                    if (reportBean.getErr_code() == 0 && reportBean.getErr_msg().equals("success")) {
                        showSalesSum(reportBean);
                    } else {
                        showMessage(reportBean.getErr_msg());
                    }
                } else {
                    // TextUtils.isEmpty is true for null too; Retrofit returns a null body for a
                    // non-2xx response, so such replies land here.
                    showMessage("数据为空");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Reached when the call fails before any response, for example on a network error.
                showMessage("网络开小差了～");
            }
        });
    }

    /**
     * List position becomes the x value: a three-day list gives points at x 0, 1 and 2, and the
     * axis formatter turns x 2 back into list.get(2)'s add_time.
     */
    private void showSalesSum(ReportSumBean reportBean) {
        List<ReportSumBean.Data> list = reportBean.getList();
        //销售总额
        ArrayList<Entry> yVals1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            yVals1.add(new Entry(i, list.get(i).getOrder_amount()));
        }
        // set1 keeps the library's default colour, while set2 takes the first VORDIPLOM colour for
        // both line and circles, so the two series differ.
        LineDataSet set1 = new LineDataSet(yVals1, "货柜销售金额 (元)");
        set1.setLineWidth(2.5f);
        set1.setCircleRadius(4.5f);
        set1.setHighLightColor(Color.rgb(244, 117, 117));
        set1.setDrawValues(true);

        //销售总数
        ArrayList<Entry> yVals2 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            yVals2.add(new Entry(i, list.get(i).getOrder_num()));
        }
        LineDataSet set2 = new LineDataSet(yVals2, "货柜订单数量  (单)");
        set2.setLineWidth(2.5f);
        set2.setCircleRadius(4.5f);
        set2.setHighLightColor(Color.rgb(244, 117, 117));
        set2.setCircleColor(ColorTemplate.VORDIPLOM_COLORS[0]);
        set2.setColor(ColorTemplate.VORDIPLOM_COLORS[0]);
        set2.setDrawValues(true);

        // Neither set changes its axis dependency, so both use the library's default left axis and
        // share one scale.
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1);
        dataSets.add(set2);
        // An empty list clears the chart, so the previous range's data does not stay visible.
        if (list != null && list.size() > 0) {
            setupLineChart(new LineData(dataSets), list);
        } else {
            lineChart.setData(null);
            lineChart.invalidate();
        }
    }

    /**
     * Runs on every successful reply; the formatter captures this call's list, so labels follow
     * the latest range.
     */
    private void setupLineChart(LineData data, List<ReportSumBean.Data> list) {
        lineChart.getDescription().setEnabled(false);
        lineChart.setDrawGridBackground(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(Constant.mTf);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // value is an x index from showSalesSum; the axis may ask for positions outside
                // 0..size-1 of this list (one period widens it to -1..1), which get no label.
                if ((int) value < 0 || (int) value >= list.size()) {
                    return "";
                }
                // The label is add_time formatted by TimeFormatUtils.toMonthDay.
                return TimeFormatUtils.toMonthDay(list.get((int) value).getAdd_time());
            }
        });

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setTypeface(Constant.mTf);
        // Asks for about five labels; false lets the library pick neater values instead of forcing
        // exactly five.
        leftAxis.setLabelCount(5, false);
        // A zero floor keeps the baseline visible even when all values are large.
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setTypeface(Constant.mTf);
        rightAxis.setLabelCount(5, false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);

        // set data
        lineChart.setData(data);
        // 设置显示的时候的动画
        lineChart.animateX(750);
        lineChart.invalidate();
    }

    /**
     * Same params as loadSalesSum, including device_id; a successful reply goes to
     * showProductSales.
     */
    public void loadProductSales() {
        Map<String, String> params = new HashMap<>();
        params.put("device_id", deviceId);
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        params.put("start_time", startDate);
        params.put("end_time", endDate);

        HttpClient.postForm("https://server.example", "https://server.example/user.php?c=deviceapp&a=productSalePostionList", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // tv_desc is the first view showProductSales writes, so it is the one tested.
                if (tv_desc == null) {
                    return;
                }
                Log.e(tag, "PRODUCT_SALELIST:" + response.body());

                if (!TextUtils.isEmpty(response.body())) {
                    ProductSaleBean productSaleBean = new Gson().fromJson(response.body(), ProductSaleBean.class);

                    if (productSaleBean.getErr_code() == 0 && productSaleBean.getErr_msg().equals("success")) {
                        showProductSales(productSaleBean);
                    } else {
                        showMessage(productSaleBean.getErr_msg());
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
     * Bar i is product i and tv_desc shows which name each index stands for: products A with 5 and
     * B with 3 give bars of height 5 at x 0 and 3 at x 1, and the text "0:A  1:B  ".
     */
    private void showProductSales(ProductSaleBean productSaleBean) {
        List<ProductSaleBean.Data> list = productSaleBean.getList();
        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
        String name = "";
        for (int i = 0; i < list.size(); i++) {
            yVals.add(new BarEntry(i, list.get(i).getPro_num()));
            name = name + i + ":" + list.get(i).getName() + "  ";
        }
        // tv_desc is set even for an empty list, which clears it, as the bar chart is cleared.
        tv_desc.setText(name);

        BarDataSet set1 = new BarDataSet(yVals, "商品销售数量(个)");
        // With more bars than colours in the array, the library repeats the colours in order.
        set1.setColors(ColorTemplate.VORDIPLOM_COLORS);
        set1.setHighLightAlpha(255);
        BarData data = new BarData(set1);
        // Bars take 0.9 of the one-unit spacing between x values, leaving a 0.1 gap.
        data.setBarWidth(0.9f);

        if (list != null && list.size() > 0) {
            setupBarChart(data, list);
        } else {
            barChart.setData(null);
            barChart.invalidate();
        }
    }

    /**
     * The x axis has no formatter, so it shows the bare indices that tv_desc explains.
     */
    public void setupBarChart(BarData data, List<ProductSaleBean.Data> list) {
        barChart.getDescription().setEnabled(false);
        barChart.setDrawGridBackground(false);
        barChart.setDrawBarShadow(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(Constant.mTf);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setTypeface(Constant.mTf);
        leftAxis.setLabelCount(5, false);
        // Adds 20 percent headroom above the tallest bar on each axis.
        leftAxis.setSpaceTop(20f);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setTypeface(Constant.mTf);
        rightAxis.setLabelCount(5, false);
        rightAxis.setSpaceTop(20f);
        rightAxis.setAxisMinimum(0f);

        // set data
        data.setValueTypeface(Constant.mTf);

        barChart.setData(data);
        // Widens the x range by half a bar on each side so the first and last bars are not cut
        // off.
        barChart.setFitBars(true);
        // 设置显示的时候的动画
        barChart.animateY(700);
        barChart.invalidate();
    }

    /**
     * Unlike the other two report requests this one sends no device_id, only the user, token and
     * range.
     */
    public void loadDeviceSales() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        params.put("start_time", startDate);
        params.put("end_time", endDate);

        HttpClient.postForm("https://server.example", "https://server.example/user.php?c=deviceapp&a=deviceSalePostionList", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (chart == null) {
                    return;
                }
                Log.e(tag, "DEVICE_POSTIONLIST:" + response.body());

                if (!TextUtils.isEmpty(response.body())) {
                    DeviceSumBean deviceBean = new Gson().fromJson(response.body(), DeviceSumBean.class);

                    if (deviceBean.getErr_code() == 0 && deviceBean.getErr_msg().equals("success")) {
                        showDeviceSales(deviceBean);
                    } else {
                        showMessage(deviceBean.getErr_msg());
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
     * One slice per list entry, sized by pro_num and labelled with the device name and that count.
     */
    private void showDeviceSales(DeviceSumBean deviceBean) {
        List<DeviceSumBean.Data> list = deviceBean.getList();
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();

        for (int i = 0; i < list.size(); i++) {
            entries.add(new PieEntry(list.get(i).getPro_num(), list.get(i).getDevice_name() + "：" + list.get(i).getPro_num(),
                    getResources().getDrawable(R.drawable.star)));
        }

        PieDataSet dataSet = new PieDataSet(entries, "商品销售数量（个）");
        // The star drawable is attached to each entry but not drawn while icons are off; the icon
        // offset below matters only if they are turned on.
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0f, 40f));
        // A tapped slice moves out by 5 dp.
        dataSet.setSelectionShift(5f);

        // add a lot of colors
        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // Together with setUsePercentValues(true) in setupPieChart, slices show shares: counts 3
        // and 1 are shown as 75 and 25 percent.
        data.setValueFormatter(new PercentFormatter(chart));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        data.setValueTypeface(Constant.mTf);

        // The data is built before this check, but it only reaches the chart when the list is
        // non-empty; otherwise the chart is cleared.
        if (list != null && list.size() > 0) {
            setupPieChart(data, list);
        } else {
            chart.setData(null);
            chart.invalidate();
        }
    }

    /**
     * Reapplies every style setting on each reply before setting the new data.
     */
    private void setupPieChart(PieData data, List<DeviceSumBean.Data> list) {
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        // Extra margins, in dp, for left, top, right and bottom.
        chart.setExtraOffsets(5, 10, 5, 5);

        // A value near 1 makes the pie keep spinning slowly after a fling.
        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setCenterTextTypeface(Constant.mTf);
        chart.setCenterText("货柜销售情况统计");

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        // The hole covers 58 percent of the radius and the translucent ring reaches 61 percent,
        // leaving a 3 percent band.
        chart.setHoleRadius(58f);
        chart.setTransparentCircleRadius(61f);

        chart.setDrawCenterText(true);

        // Angle 0 starts the first slice at the right side of the circle.
        chart.setRotationAngle(0);
        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        // Slices grow over 1400 ms, easing in and out.
        chart.animateY(1400, Easing.EaseInOutQuad);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        // The legend sits at the top left, outside the pie, one entry per row.
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        // entry label styling
        chart.setEntryLabelColor(Color.WHITE);
        chart.setEntryLabelTypeface(Constant.mTf);
        chart.setEntryLabelTextSize(12f);
        chart.setData(data);
        // Clears any slice highlighted under the previous data.
        chart.highlightValues(null);
        chart.invalidate();
    }

    /**
     * 显示设备选择对话框
     */
    private void showDevicePicker() {
        List<String> deviceName = new ArrayList<>();
        for (int i = 0; i < containerBeans.size(); i++) {
            deviceName.add(containerBeans.get(i).getAddress() + " 编号：" + containerBeans.get(i).getSerial_num());
        }

        new ListDialog.Builder(this)
                .setCancel("取消")
                // 列表数据
                .setList(deviceName)
                .setListener(new ListDialog.OnSelectListener() {
                    @Override
                    public void onSelected(Dialog dialog, int position, String data) {
                        // The picked position comes from a list built from containerBeans in the
                        // same order, so it indexes the same device.
                        deviceId = containerBeans.get(position).getId();
                        Constant.deviceId = containerBeans.get(position).getId();
                        // The title shows the serial number, matching what loadDeviceList shows
                        // for the stored device.
                        titleBar.setRightTitle("设备：" + containerBeans.get(position).getSerial_num());
                        // Posting the message rather than calling loadData directly lets the
                        // dialog callback return first; the handler then reloads all three charts.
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
     * 设备列表获取
     */
    public void loadDeviceList() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        params.put("pageSize", "200");
        params.put("pageNo", "1");

        HttpClient.postForm("https://server.example", "https://server.example/user.php?c=deviceapp&a=deviceList", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (titleBar == null) {
                    return;
                }
                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(tag, "GET_DEVICE_LIST:" + response.body());

                    Gson gson = new Gson();
                    // Parsed twice: BaseBean only to read the status fields, then
                    // ContainerBeanList for the devices.
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);

                    if (baseBean.getErr_code() == 0 && baseBean.getErr_msg().equals("success")) {
                        ContainerBeanList containerBeanList = gson.fromJson(response.body(), ContainerBeanList.class);
                        containerBeans = containerBeanList.getData();
                        if (containerBeans != null && !containerBeans.isEmpty()) {
                            // The title shows the serial number of the device with the deviceId
                            // from preferences; when none has it, the first device's, whose sales
                            // the charts then load.
                            int selected = ContainerBeanList.selectedIndex(containerBeans, deviceId);
                            titleBar.setRightTitle("设备：" + containerBeans.get(selected).getSerial_num());
                            // Reloads only when the chosen device differs from the stored one,
                            // since loadData has already asked for the stored id. With no stored
                            // id on first start, the first device is chosen, the ids differ, and
                            // the charts reload for it.
                            if (!containerBeans.get(selected).getId().equals(deviceId)) {
                                deviceId = containerBeans.get(selected).getId();
                                Constant.deviceId = deviceId;
                                // Same effect as the picker's obtainMessage path with what set to
                                // 1.
                                handler.sendEmptyMessage(1);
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
            public void onFailure(Call<String> call, Throwable t) {
                showMessage("网络开小差了～");
            }
        });
    }

    /**
     * Created as a field, so it is bound to the looper of the thread that constructs the activity,
     * the main thread; posted messages run after the current callback returns.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                // A plain string comparison; for zero-padded year-month-day strings it matches
                // date order, so month 09 sorts before 10. The warning does not stop the three
                // requests below.
                if (startDate.compareTo(endDate) > 0) {
                    showMessage("起始时间不能大于终止时间哦～");
                }
                loadSalesSum();
                loadProductSales();
                loadDeviceSales();
            }
        }
    };
}
