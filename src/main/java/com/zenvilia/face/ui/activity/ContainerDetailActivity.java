/*
 * Shows one container's details: the address, position, code and online states handed over by the
 * opening screen, today's order totals from the shop server, and power, door and lock states from
 * a signed device request. initData fills the fixed bars and then calls initListeners, which
 * starts both requests side by side. Each device reply rewires the lock button: when unlocked it
 * asks for confirmation and calls setForbidden(1), and when locked it calls setForbidden(0)
 * directly. setForbidden dismisses the shared loading dialog on any reply and, on success, calls
 * loadDeviceInfo again so the bars and button follow the new state.
 */
package com.zenvilia.face.ui.activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvilia.base.BaseDialog;
import com.zenvilia.dialog.ConfirmDialog;
import com.zenvilia.dialog.LoadingDialog;
import com.zenvilia.face.R;
import com.zenvilia.face.bean.BaseBean;
import com.zenvilia.face.bean.BindSuccessEvent;
import com.zenvilia.face.bean.HiDeviceBean;
import com.zenvilia.face.bean.OrderBeanList;
import com.zenvilia.face.common.MyActivity;
import com.zenvilia.face.net.HttpClient;
import com.zenvilia.face.utils.Md5SignTools;
import com.zenvilia.face.utils.PreferenceUtils;
import com.zenvilia.widget.SettingBar;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 货柜详细信息
 */
public final class ContainerDetailActivity extends MyActivity {

    /**
     * Log tag used by every Log.e call in this class.
     */
    private String tag = ContainerDetailActivity.class.getSimpleName();

    @BindView(R.id.set_ad)
    SettingBar set_ad;

    @BindView(R.id.set_pos)
    SettingBar set_pos;

    @BindView(R.id.set_id)
    SettingBar set_id;

    @BindView(R.id.set_bar_status)
    SettingBar set_bar_status;

    @BindView(R.id.set_bar_elect)
    SettingBar set_bar_elect;

    @BindView(R.id.set_bar_lock)
    SettingBar set_bar_lock;

    @BindView(R.id.set_bar_ipad_status)
    SettingBar set_bar_ipad_status;

    @BindView(R.id.set_bar_lock2)
    SettingBar set_bar_lock2;

    @BindView(R.id.tv_today_money)
    TextView tv_today_money;

    @BindView(R.id.tv_today_num)
    TextView tv_today_num;

    @BindView(R.id.tv_today_per)
    TextView tv_today_per;

    @BindView(R.id.tv_bind)
    TextView tv_bind;


    @BindView(R.id.btn_lock)
    Button btn_lock;

    /**
     * initData overwrites these empty defaults with whatever getStringExtra returns for each
     * extra.
     */
    String address = "";
    String position = "";
    /**
     * deviceCode comes from the "id" extra and names the container in both device requests;
     * deviceId comes from the "deviceId" extra and is sent to the order request as device_id.
     */
    String deviceCode = "";
    String deviceId = "";
    String status = "";
    String ipadStatus = "";
    String myBindStatus = "";

    /**
     * These hold the last values read from a device reply; each successful reply overwrites them,
     * and the switches in loadDeviceInfo turn them into bar text.
     */
    private int netStatus = 0;
    private int eleStatus = 0;
    private int openStatus = 0;
    private int forbiddenStatus = 0;

    /**
     * Holds the latest loading dialog, which setForbidden's callbacks dismiss, so
     * showLoadingDialog must run before setForbidden; both button paths keep that order.
     */
    BaseDialog loadingDialog = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container_detail;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    /**
     * Copies the extras into the fields and shows them in the bars. Each online state is coloured
     * green only when it is exactly 在线, and red for any other text. Last, it calls initListeners,
     * which starts the network loads.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        address = intent.getStringExtra("address");
        position = intent.getStringExtra("position");
        deviceCode = intent.getStringExtra("id");
        deviceId = intent.getStringExtra("deviceId");
        status = intent.getStringExtra("status");
        ipadStatus = intent.getStringExtra("ipad_status");
        myBindStatus = intent.getStringExtra("myBindStatus");

        set_ad.setValueText(address);
        set_pos.setValueText(position);
        set_id.setValueText(deviceCode);
        if (status.equals("在线")) {
            set_bar_status.setValueText(status);
            set_bar_status.setValueTextColor(getResources().getColor(R.color.green));
        } else {
            set_bar_status.setValueText(status);
            set_bar_status.setValueTextColor(getResources().getColor(R.color.red));
        }

        if (ipadStatus.equals("在线")) {
            set_bar_ipad_status.setValueText(ipadStatus);
            set_bar_ipad_status.setValueTextColor(getResources().getColor(R.color.green));
        } else {
            set_bar_ipad_status.setValueText(ipadStatus);
            set_bar_ipad_status.setValueTextColor(getResources().getColor(R.color.red));
        }
        initListeners();
    }

    protected void initListeners() {
        // Only "yes" hides the bind link and only "no" shows it; an empty value or any other value
        // leaves the visibility set by the layout.
        if (!TextUtils.isEmpty(myBindStatus)) {
            Log.e(tag, myBindStatus);
            if (myBindStatus.equals("yes")) {
                tv_bind.setVisibility(View.GONE);
            } else if (myBindStatus.equals("no")) {
                tv_bind.setVisibility(View.VISIBLE);
            }
        }

        // The two loads are independent asynchronous requests, and their replies may arrive in
        // either order.
        loadOrderList();


        loadDeviceInfo();

        // Opens the binding screen. The extra names are crossed relative to initData: deviceCode
        // goes out as "deviceId", and deviceId goes out as "id".
        tv_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ContainerDetailActivity.this, BIndIpadActivity.class);
                intent.putExtra("deviceId",deviceCode);
                intent.putExtra("id",deviceId);
                startActivity(intent);
            }
        });
    }

    private void showLoadingDialog(String msg) {
        // Builds and shows a new loading dialog and keeps it in loadingDialog for the setForbidden
        // callbacks to dismiss.
        loadingDialog = new LoadingDialog.Builder(this)
                .setMessage(msg)
                .show();
    }

    /**
     * 获取订单
     */
    public void loadOrderList() {
        // uid and token come from saved preferences and default to empty strings when nothing is
        // stored.
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        params.put("device_id", deviceId);
        HttpClient.postForm("https://shop.vendor.example",
                "https://shop.vendor.example/user.php?c=deviceapp&a=getOrderlist", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // An empty or missing body shows a message and changes none of the totals.
                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(tag, "ORDER_LIST:" + response.body());
                    Gson gson = new Gson();
                    // The body is parsed twice: first as BaseBean to read err_code, and again as
                    // OrderBeanList only when that code is 0.
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    if (baseBean.getErr_code() == 0) {
                        OrderBeanList beanList = gson.fromJson(response.body(), OrderBeanList.class);
                        String total_price_today = beanList.getTotal_price_today();
                        String deal_num_today = beanList.getDeal_num_today();
                        // Empty values become "0" so the parse calls below get a number and the
                        // texts show 0.
                        if (TextUtils.isEmpty(total_price_today)) {
                            total_price_today = "0";
                        }
                        if (TextUtils.isEmpty(deal_num_today)) {
                            deal_num_today = "0";
                        }

                        // The average per order is the total divided by the count, shown with two
                        // decimals. For example, a total of "25.5" and a count of "3" give 25.5 /
                        // 3 = 8.50. A count of 0 skips the division and keeps "0".
                        float totalPrice = Float.parseFloat(total_price_today);
                        int dealNum = Integer.parseInt(deal_num_today);
                        // 没有订单时客单价显示为 0
                        String pricePerOrder = "0";
                        if (dealNum != 0) {
                            DecimalFormat df = new DecimalFormat("0.00");
                            pricePerOrder = df.format(totalPrice / dealNum);
                        }
                        // Each view is checked for null because unbinding sets these fields to
                        // null when the screen closes before the reply arrives.
                        if (tv_today_money != null) {
                            tv_today_money.setText(total_price_today + "元");
                        }
                        if (tv_today_num != null) {
                            tv_today_num.setText(deal_num_today + "单");
                        }
                        if (tv_today_per != null) {
                            tv_today_per.setText(pricePerOrder + "元");
                        }
                    } else {
                        // A non-zero err_code shows the server's err_msg instead of the totals.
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
     * 绑定成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindSuccess(BindSuccessEvent event) {
        // Runs on the main thread and hides the bind link whenever a BindSuccessEvent is
        // delivered.
        tv_bind.setVisibility(View.GONE);
    }


    /**
     * 获取货柜的通电、门、锁定状态
     */
    private void loadDeviceInfo() {
        // One millisecond reading serves as both requestSerial and timeStamp, so the signed values
        // and the sent values always match.
        Long timeStamp = System.currentTimeMillis();

        // TreeMap keeps the keys sorted, which gives createSign a fixed key order. It holds the
        // same pairs as params, except for sign itself.
        SortedMap<Object, Object> parameters = new TreeMap<Object, Object>();
        parameters.put("deviceCode", deviceCode);
        parameters.put("companyId", "43");
        parameters.put("nonceStr", "w12ahCmHuap316");
        parameters.put("requestSerial", timeStamp);
        parameters.put("timeStamp", timeStamp);
        String sign = Md5SignTools.createSign("UTF-8", parameters);

        // The form repeats the signed pairs as strings and adds the sign. A value changed in one
        // map but not the other would give a sign that no longer matches the sent fields.
        Map<String, String> params = new HashMap<>();
        params.put("deviceCode", deviceCode);
        params.put("companyId", "43");
        params.put("nonceStr", "w12ahCmHuap316");
        params.put("requestSerial", timeStamp + "");
        params.put("timeStamp", timeStamp + "");
        params.put("sign", sign);

        Log.e(tag, params.toString());

        HttpClient.postForm("https://api.devices.example/hiApi/", "https://api.devices.example/hiApi/getDevicesInfo", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e(tag, "getDevicesIn:" + response.body());
                // A screen closed before the answer has its views unbound (null): nothing to show.
                if (set_bar_elect == null) {
                    return;
                }
                if (!TextUtils.isEmpty(response.body())) {
                    Gson gson = new Gson();
                    HiDeviceBean hiDeviceBean = gson.fromJson(response.body(), HiDeviceBean.class);
                    // Only a reply whose returnCode and resultCode both equal "666" updates the
                    // screen; any other reply is dropped without a message.
                    if (hiDeviceBean.getReturnCode().equals("666") && hiDeviceBean.getResultCode().equals("666")) {
                        String resultMsg = hiDeviceBean.getResultMsg();
                        JSONObject jsonObject = null;
                        try {
                            // resultMsg carries a JSON array as text, and only its first object is
                            // read. getInt throws JSONException for a missing or non-numeric key.
                            jsonObject = new JSONArray(resultMsg).getJSONObject(0);
                            netStatus = jsonObject.getInt("netStatus");
                            eleStatus = jsonObject.getInt("eleStatus");
                            openStatus = jsonObject.getInt("isOpend");
                            forbiddenStatus = jsonObject.getInt("isForbidden");


                            // Values 1 and 2 set both text and colour. Value 0 sets only the text,
                            // so the colour stays as the layout or an earlier reply left it. Any
                            // other value leaves the bar unchanged.
                            switch (eleStatus) {
                                case 0:
                                    set_bar_elect.setValueText("未知");
                                    break;
                                case 1:
                                    set_bar_elect.setValueText("通电");
                                    set_bar_elect.setValueTextColor(getResources().getColor(R.color.green));
                                    break;
                                case 2:
                                    set_bar_elect.setValueText("断电");
                                    set_bar_elect.setValueTextColor(getResources().getColor(R.color.red));
                                    break;
                            }

                            // Door state follows the same scheme as power, except that open is
                            // shown in red and closed in green.
                            switch (openStatus) {
                                case 0:
                                    set_bar_lock.setValueText("未知");
                                    break;
                                case 1:
                                    set_bar_lock.setValueText("开门");
                                    set_bar_lock.setValueTextColor(getResources().getColor(R.color.red));
                                    break;
                                case 2:
                                    set_bar_lock.setValueText("关门");
                                    set_bar_lock.setValueTextColor(getResources().getColor(R.color.green));
                                    break;
                            }

                            // The lock state also decides the button, and each reply replaces its
                            // click listener, so the button acts on the last state shown. When
                            // unlocked, the button opens a confirm dialog before locking; when
                            // locked, it unlocks at once without asking. Other values leave the
                            // button as it was.
                            switch (forbiddenStatus) {
                                case 0:
                                    set_bar_lock2.setValueText("未锁定");
                                    set_bar_lock2.setValueTextColor(getResources().getColor(R.color.green));
                                    btn_lock.setText("远程锁定");
                                    btn_lock.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showLockConfirm();
                                        }
                                    });
                                    break;
                                case 1:
                                    set_bar_lock2.setValueText("已锁定");
                                    set_bar_lock2.setValueTextColor(getResources().getColor(R.color.red));
                                    btn_lock.setText("远程解锁");
                                    btn_lock.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showLoadingDialog("货柜解锁中...");
                                            setForbidden(0);
                                        }
                                    });
                                    break;
                            }
                        } catch (JSONException e) {
                            // A JSONException skips the remaining updates; status fields read
                            // before the failing key keep their new values.
                            e.printStackTrace();
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });

    }

    /**
     * 远程锁定（type 为 1）或解锁（type 为 0）货柜
     */
    private void setForbidden(int type) {
        // type is sent as "1" to lock and "0" to unlock. Signing follows loadDeviceInfo, with type
        // added to both maps as a string.
        Long timeStamp = System.currentTimeMillis();

        SortedMap<Object, Object> parameters = new TreeMap<Object, Object>();
        parameters.put("deviceCode", deviceCode);
        parameters.put("companyId", "43");
        parameters.put("type", type + "");
        parameters.put("nonceStr", "w12ahCmHuap316");
        parameters.put("requestSerial", timeStamp);
        parameters.put("timeStamp", timeStamp);
        String sign = Md5SignTools.createSign("UTF-8", parameters);

        Map<String, String> params = new HashMap<>();
        params.put("deviceCode", deviceCode);
        params.put("companyId", "43");
        params.put("type", type + "");
        params.put("nonceStr", "w12ahCmHuap316");
        params.put("requestSerial", timeStamp + "");
        params.put("timeStamp", timeStamp + "");
        params.put("sign", sign);

        HttpClient.postForm("https://api.devices.example/hiApi/", "https://api.devices.example/hiApi/forbiddenDevice", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The dialog is dismissed first on every reply, so it closes even when the result
                // is not a success.
                loadingDialog.dismiss();
                Log.e(tag, "forbiddenDevice:" + response.body());
                if (!TextUtils.isEmpty(response.body())) {
                    Gson gson = new Gson();
                    HiDeviceBean hiDeviceBean = gson.fromJson(response.body(), HiDeviceBean.class);
                    if (hiDeviceBean.getReturnCode().equals("666") && hiDeviceBean.getResultCode().equals("666")) {
                        String resultMsg = hiDeviceBean.getResultMsg();
                        // Only a resultMsg of exactly "success" shows a message and calls
                        // loadDeviceInfo, which refreshes the bars and rewires the button for the
                        // new state; any other result ends without a message.
                        if (resultMsg.equals("success")) {
                            if (type == 1) {
                                showMessage("货柜锁定成功！");
                            } else if (type == 0) {
                                showMessage("货柜解锁成功！");
                            }
                            loadDeviceInfo();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failure only closes the loading dialog and leaves the shown state as it was.
                loadingDialog.dismiss();
            }
        });
    }


    private void showLockConfirm(){
        // Cancel only closes the dialog. Confirm shows the locking dialog before sending the lock
        // request, so setForbidden has a dialog to dismiss.
        new ConfirmDialog.Builder(this)
                .setTitle("注意")
                .setMessage("货柜锁定后将无法使用，确认锁定？")
                .setConfirm("确定")
                .setCancel("取消")
                .setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        showLoadingDialog("货柜锁定中...");
                        setForbidden(1);

                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                    }
                })
                .show();
    }
}
