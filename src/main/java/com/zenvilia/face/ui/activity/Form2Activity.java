/*
 * Shows a list of product sales for one device, or for all devices, between a start and an end
 * date, with the totals in a header above the rows. initData sets the device, the dates and the
 * labels and starts a refresh, while initView asks the server for the device list, whose answer
 * may change deviceId and refresh again. Date picks and device picks all go through
 * refreshHandler, which calls the list's refresh. The refresh listener then calls loadProductSales
 * for page one, and scrolling to the end calls loadMoreProductSales, which appends later pages.
 * deviceId, deviceSerial, startDate, endDate and pageNo are shared by every request.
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
import com.zenvilia.face.adapter.Form2Adapter;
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
 * desc   : 商品销售排行榜
 */
public final class Form2Activity extends MyActivity {
    private String TAG = "Form2Activity";
    @BindView(R.id.tv_from)
    TextView tv_from;
    @BindView(R.id.tv_stop)
    TextView tv_stop;
    @BindView(R.id.tb_copy_title)
    TitleBar titleBar;
    /**
     * Sent as start_time and end_time. They start as yesterday and today and are replaced by the
     * text built in onDateSet, so the labels and the request always carry the same string.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Device list from the last successful loadDeviceList, with an all-devices entry that has an
     * empty id added at the end. showDevicePicker builds its rows from this list in order and maps
     * the picked position straight back into it, so the two must keep the same order.
     */
    private List<ContainerBeanList.ContainerBean> containerBeans = new ArrayList<>();

    /**
     * Sent as device_id in every sales request. The added all-devices entry carries the empty
     * string here.
     */
    private String deviceId = "";
    private String deviceSerial = "";
    /**
     * productList is replaced by the parsed page one in loadProductSales and grows by each later
     * page. moreProductList holds only the last later page.
     */
    private List<ProductSaleBean.Data> productList = new ArrayList<>();
    private List<ProductSaleBean.Data> moreProductList = new ArrayList<>();

    /**
     * pageNo counts from 1. It is reset for every refresh, raised before each load-more and
     * lowered when that page fails. Example: after a refresh pageNo is 1, and a load-more asks for
     * page 2 with 30 rows. If that fails pageNo returns to 1, so the next scroll asks for page 2
     * again.
     */
    private int pageSize = 30;
    private int pageNo = 1;
    @BindView(R.id.recycleView)
    XRecyclerView mRecyclerView;
    private Form2Adapter adapter;
    /**
     * Views inside the list header, found in initRecyclerView. The device answer and both loaders
     * write to them.
     */
    TextView titleText, countText, amountText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_form2;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initData() {
        // Constant.numList must be non-empty here or get(0) throws. loadDeviceList later replaces
        // this serial with the fetched device that has deviceId, else the first.
        deviceSerial = Constant.numList.get(0);
        // This id stays in use until a pick in showDevicePicker. The device list response changes
        // it only when no listed device has it.
        deviceId = PreferenceUtils.getString("deviceId", "");
        Constant.deviceId = PreferenceUtils.getString("deviceId", "");
        // The default range is yesterday through today, and showDefaultDates writes the same two
        // values into the labels.
        startDate = TimeFormatUtils.getYesterday();
        endDate = TimeFormatUtils.getToday();
        showDefaultDates();
        // Fires the refresh listener set in initRecyclerView, which loads page one with the device
        // and dates set above.
        mRecyclerView.refresh(); // 预刷新
    }

    @Override
    protected void initView() {
        // The device list request is asynchronous, and the refresh started in initData
        // does not wait for it.
        loadDeviceList();
        initRecyclerView();
    }

    /**
     * The right item of the title bar shows the current device serial and opens the device picker.
     */
    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        showDevicePicker();
    }

    /**
     * Both date labels open a date picker. A chosen date is written to the label and to startDate
     * or endDate as the same text. A message with what 1 then goes to refreshHandler, which checks
     * the order and reloads page one. Cancelling leaves the dates and the list unchanged.
     */
    @OnClick({R.id.tv_from, R.id.tv_stop})
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.tv_from:
                    new DatePickerDialog.Builder(this)
                            .setTitle("请选择起始日期")
                            .setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(Dialog dialog, int year, int month, int day) {
                                    tv_from.setText("起：" +
                                            (year + "-" + TimeFormatUtils.padTwoDigits((month + "")) + "-" + TimeFormatUtils.padTwoDigits((day + ""))));
                                    startDate = year + "-" + TimeFormatUtils.padTwoDigits((month + "")) + "-" + TimeFormatUtils.padTwoDigits((day + ""));

                                    // obtainMessage takes a pooled Message. what must be 1, the
                                    // only value refreshHandler acts on.
                                    Message message = refreshHandler.obtainMessage();
                                    message.what = 1;
                                    refreshHandler.sendMessage(message);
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
                                    tv_stop.setText("止：" +
                                            (year + "-" + TimeFormatUtils.padTwoDigits((month + "")) + "-" + TimeFormatUtils.padTwoDigits((day + ""))));
                                    endDate = year + "-" + TimeFormatUtils.padTwoDigits((month + "")) + "-" + TimeFormatUtils.padTwoDigits((day + ""));

                                    Message message = refreshHandler.obtainMessage();
                                    message.what = 1;
                                    refreshHandler.sendMessage(message);
                                }

                                @Override
                                public void onCancel(Dialog dialog) {

                                }
                            })
                            .show();
                    break;
            }
        }
    }

    private void showDefaultDates() {
        tv_from.setText("起：" + TimeFormatUtils.getYesterday());
        tv_stop.setText("止：" + TimeFormatUtils.getToday());
    }

    // 联网获取设备列表
    public void loadDeviceList() {
        // Asks for up to 200 devices in a single page, and only this page is fetched. Devices past
        // the first page are not offered in the picker.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        params.put("pageSize", "200");
        params.put("pageNo", "1");
        HttpClient.postForm("https://server.example", "https://server.example/user.php?c=deviceapp&a=deviceList", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A screen closed before the answer has its views unbound (null): nothing to show.
                if (titleBar == null) {
                    return;
                }
                // A missing or empty body shows a message and leaves containerBeans, the title and
                // deviceId as they were.
                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(TAG, "GET_DEVICE_LIST:" + response.body());
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    // The answer counts as success only with err_code 0 and err_msg "success". The
                    // same body is then parsed a second time as the list type.
                    if (baseBean.getErr_code() == 0 && baseBean.getErr_msg().equals("success")) {
                        ContainerBeanList containerBeanList = gson.fromJson(response.body(), ContainerBeanList.class);
                        containerBeans = containerBeanList.getData();
                        // This extra entry lets the picker offer every device at once. Its empty
                        // id is what the sales request sends as device_id when it is picked.
                        ContainerBeanList.ContainerBean containerBean = new ContainerBeanList.ContainerBean();
                        containerBean.setSerial_num("所有设备");
                        containerBean.setId("");
                        containerBean.setAddress("所有");
                        containerBeans.add(containerBean);  // 作特殊处理，将一个新的所有设备项加到最后面
                        // The title and serial follow the entry whose sales are asked for
                        // (deviceId); when none has it, the first entry, whose sales are then
                        // asked for.
                        int selected = ContainerBeanList.selectedIndex(containerBeans, deviceId);
                        titleBar.setRightTitle("设备：" + containerBeans.get(selected).getSerial_num());
                        deviceSerial = containerBeans.get(selected).getSerial_num();
                        titleText.setText("商品销售排行榜 设备：" + deviceSerial);
                        // The list reloads only when the chosen entry's id differs from the one
                        // already in use. When the stored id is found, this does not start a
                        // second sales request on top of the one started in initData.
                        if (!containerBeans.get(selected).getId().equals(deviceId)) {
                            deviceId = containerBeans.get(selected).getId();
                            Constant.deviceId = deviceId;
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
                // A failed device request keeps the previous device list, title and id.
                showMessage("网络开小差了～");
            }
        });
    }

    /**
     * Rows are built from containerBeans in order, one per entry. Example: three fetched devices
     * give four rows, and position 3 is the all-devices entry. Before loadDeviceList succeeds the
     * list is empty, so the picker has no rows.
     */
    private void showDevicePicker() {
        List<String> devices = new ArrayList<>();
        for (int i = 0; i < containerBeans.size(); i++) {
            devices.add(containerBeans.get(i).getAddress() + " 编号：" + containerBeans.get(i).getSerial_num());
        }
        new ListDialog.Builder(this)
                .setCancel("取消")
                .setList(devices)
                .setListener(new ListDialog.OnSelectListener() {
                    @Override
                    public void onSelected(Dialog dialog, int position, String item) {
                        // A pick updates the id, the serial and the right title, then goes through
                        // refreshHandler like a date change. The header title follows later, when
                        // onRefresh reads deviceSerial.
                        deviceId = containerBeans.get(position).getId();
                        Constant.deviceId = containerBeans.get(position).getId();
                        titleBar.setRightTitle("设备：" + containerBeans.get(position).getSerial_num());
                        deviceSerial = containerBeans.get(position).getSerial_num();
                        Message message = refreshHandler.obtainMessage();
                        message.what = 1;
                        refreshHandler.sendMessage(message);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                })
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(BaseDialog.AnimStyle.BOTTOM)
                .show();
    }

    private void initRecyclerView() {
        // 创建线性LinearLayoutManager对象
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        /*XRecyclyerView的设置*/
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(22);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.getDefaultFootView().setNoMoreHint("我是有底线的～");
        mRecyclerView.setLimitNumberToCallLoadMore(2);

        // The header is added to the list rather than the page, so it scrolls with the rows. Its
        // three text views hold the title and the two totals from page one's sum.
        View head = LayoutInflater.from(this).inflate(R.layout.head_form2, null, false);
        //将Header添加到布局中
        mRecyclerView.addHeaderView(head);
        titleText = head.findViewById(R.id.tv);
        countText = head.findViewById(R.id.tv_number);
        amountText = head.findViewById(R.id.tv_money2);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The title is set here, so every refresh shows the serial of the device whose
                // sales are being asked for.
                titleText.setText("商品销售排行榜 设备：" + deviceSerial);
                loadProductSales(); // 重新联网获取List，默认一页30条
            }

            @Override
            public void onLoadMore() {
                pageNo++;    // 加载更多 (a page that fails is taken back)
                loadMoreProductSales();
            }
        });

    }

    /**
     * Loads page one with the current device and dates and installs a new adapter over the result.
     * The totals come from the first entry of the sum list and keep their old text when that list
     * is missing or empty.
     */
    public void loadProductSales() {
        // Every refresh restarts paging, whatever page load-more had reached.
        pageNo = 1;
        Map<String, String> params = new HashMap<String, String>();
        params.put("device_id", deviceId);
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        params.put("start_time", startDate);
        params.put("end_time", endDate);
        params.put("pageSize", pageSize + "");
        params.put("pageNo", pageNo + "");
        HttpClient.postForm("https://server.example", "https://server.example/user.php?c=deviceapp&a=productSalePostionList", params, new Callback<String>() {
            // Every outcome (success, error status, empty body, failure) ends with refreshComplete(). Any new
            // branch needs it too.
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A screen closed before the answer has its view fields cleared by unbind, so
                // nothing is drawn.
                if (mRecyclerView == null) {
                    return;
                }
                Log.e(TAG, "PRODUCT_SALELIST:" + response.body());
                if (!TextUtils.isEmpty(response.body())) {
                    Gson gson = new Gson();
                    ProductSaleBean productSaleBean = gson.fromJson(response.body(), ProductSaleBean.class);
                    if (productSaleBean.getErr_code() == 0 && productSaleBean.getErr_msg().equals("success")) {
                        // productList takes the parsed list as a whole. loadMoreProductSales adds
                        // later pages to it and then notifies the adapter.
                        productList = productSaleBean.getList();
                        List<ProductSaleBean.Sum> sumList = productSaleBean.getListSum();
                        if (sumList != null && sumList.size() > 0) {
                            countText.setText(sumList.get(0).getOrder_pro_num());
                            amountText.setText(sumList.get(0).getOrder_amount());
                        }
                        adapter = new Form2Adapter(productList, getContext());
                        if (adapter != null && mRecyclerView != null) {
                            mRecyclerView.setAdapter(adapter);
                            mRecyclerView.refreshComplete();
                        }
                    } else {
                        showMessage(productSaleBean.getErr_msg());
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
     * Asks for page pageNo, which onLoadMore has already raised, with the same device and dates as
     * page one. An empty page marks the end of the list. An error, an empty body or a failure
     * lowers pageNo, so the next scroll asks for the same page again.
     */
    public void loadMoreProductSales() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("device_id", deviceId);
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        params.put("start_time", startDate);
        params.put("end_time", endDate);
        params.put("pageSize", pageSize + "");
        params.put("pageNo", pageNo + "");
        HttpClient.postForm("https://server.example", "https://server.example/user.php?c=deviceapp&a=productSalePostionList", params, new Callback<String>() {
            // Every outcome ends with loadMoreComplete(). Keep that in any new branch.
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mRecyclerView == null) {
                    return;
                }
                Log.e(TAG, "PRODUCT_SALELIST:" + response.body());
                if (!TextUtils.isEmpty(response.body())) {
                    Gson gson = new Gson();
                    ProductSaleBean productSaleBean = gson.fromJson(response.body(), ProductSaleBean.class);
                    if (productSaleBean.getErr_code() == 0 && productSaleBean.getErr_msg().equals("success")) {
                        moreProductList = productSaleBean.getList();
                        // A null page and an empty page both mean the end. setNoMore stops further
                        // load-more calls, and the footer shows the hint set in initRecyclerView.
                        if (moreProductList == null || moreProductList.size() == 0) {
                            //没有更多数据了
                            mRecyclerView.setNoMore(true);
                            showMessage("没有更多了");
                        } else {
                            productList.addAll(moreProductList);
                        }
                        // loadMoreComplete and the redraw sit inside this check, so on success
                        // they run only once page one has created an adapter.
                        if (adapter != null && mRecyclerView != null) {
                            mRecyclerView.loadMoreComplete();
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        showMessage(productSaleBean.getErr_msg());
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
            public void onFailure(Call<String> call, Throwable t) {
                if (mRecyclerView == null) {
                    return;
                }
                showMessage("网络开小差了～");
                pageNo--;
                mRecyclerView.loadMoreComplete();
            }
        });
    }

    /**
     * The Handler is built as the activity is built, on the main thread, so handleMessage runs
     * there and may touch views. A message with what 1 means the device or dates changed, and any
     * other value is ignored.
     */
    private Handler refreshHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                	// Dates are compared as strings, in the fixed year-month-day layout that
                	// onDateSet builds. This follows date order when every part has the same
                	// width. After the warning, the refresh below runs either way.
                	if (startDate.compareTo(endDate) > 0) {
                		showMessage("起始时间不能大于终止时间哦～");
                	}
                    mRecyclerView.refresh();
                    break;
            }

        }
    };

}
