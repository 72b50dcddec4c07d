/*
 * Pairs a container, identified by the deviceId and id extras from the starting Intent, with a
 * tablet serial number that is typed in or filled from a scan screen. initView shows the device
 * id, and initData wires the bind button and the scan icon. Binding asks for confirmation first,
 * then bindIpad posts a form with the stored uid and token. A reply with err_code 0 and err_msg
 * "success" shows a toast; two seconds later it posts BindSuccessEvent on the default EventBus and
 * closes the screen. Other replies show the server's message.
 */
package com.zenvilia.face.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvilia.dialog.ConfirmDialog;
import com.zenvilia.dialog.ToastDialog;
import com.zenvilia.face.R;
import com.zenvilia.face.bean.BaseBean;
import com.zenvilia.face.bean.BindSuccessEvent;
import com.zenvilia.face.common.MyActivity;
import com.zenvilia.face.net.HttpClient;
import com.zenvilia.face.utils.PreferenceUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BIndIpadActivity extends MyActivity {

    private String logTag = "BIndIpadActivity";

    /**
     * deviceId is only displayed; containerId is what goes to the server as device_id.
     */
    private String deviceId = "";
    private String containerId = "";
    private String ipadNumber = "";

    @BindView(R.id.tv_deviceNum)
    TextView tv_deviceNum;

    @BindView(R.id.et_ipad_num)
    EditText et_ipad_num;

    @BindView(R.id.tv_bind)
    Button tv_bind;

    @BindView(R.id.img_scan)
    ImageView img_scan;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bindipad;
    }

    @Override
    protected int getTitleBarId() { return R.id.tb_copy_title; }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Both fields stay null if the caller did not supply these extras.
        deviceId = intent.getStringExtra("deviceId");
        containerId = intent.getStringExtra("id");
        tv_deviceNum.setText(deviceId);
    }

    @Override
    protected void initData() {
        tv_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed number is checked here so an empty field never opens the confirm
                // dialog.
                ipadNumber = et_ipad_num.getText().toString().trim();
                if (TextUtils.isEmpty(ipadNumber)) {
                    showMessage("请输入平板编号");
                    return;
                }
                new ConfirmDialog.Builder(BIndIpadActivity.this)
                        .setTitle("绑定平板")
                        .setMessage("确定要将货柜与平板进行绑定吗？")
                        .setConfirm("确定")
                        .setCancel("取消")
                        .setListener(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                bindIpad();
                            }

                            @Override
                            public void onCancel(Dialog dialog) {}
                        })
                        .show();

            }
        });

        img_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 returns the scanned tablet number
                Intent intent = new Intent(getActivity(), ScanCodeAndBindActivity.class);
                startActivityForResult(intent, 1);
            }
        });
    }

    public void bindIpad(){
        // The field is read again rather than reusing ipadNumber, so the value sent is whatever
        // the field holds when the user confirms.
        String iPadNum = et_ipad_num.getText().toString().trim();
        if (TextUtils.isEmpty(iPadNum)){
            showMessage("请输入平板编号");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // A missing uid or token is sent as an empty string; the name, manufacturer and cd_key
        // values are fixed literals.
        params.put("uid", PreferenceUtils.getString("uid",""));
        params.put("token", PreferenceUtils.getString("token",""));
        params.put("device_id",containerId);
        params.put("name","人脸平板");
        params.put("serial_num",iPadNum);
        params.put("manufacturer","用户");
        params.put("cd_key","cd_key");

        Log.e("BindContainerIpad:", containerId);
        HttpClient.postForm("https://backend.example", "/user.php?c=deviceapp&a=bindContainerIpad",  params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e(logTag, "BindContainerIpad:" + response.body());
                // A null or empty body is ignored without any message to the user.
                if (!TextUtils.isEmpty(response.body())) {
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    // Success needs both err_code 0 and the exact err_msg text; any other pair
                    // shows err_msg instead.
                    if (baseBean.getErr_code() == 0 && baseBean.getErr_msg().equals("success")) {
                        new ToastDialog.Builder(BIndIpadActivity.this)
                                .setType(ToastDialog.Type.FINISH)
                                .setMessage("绑定成功！")
                                .show();
                        // The 2000 ms delay keeps the success toast visible before the event is
                        // published and the activity finishes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //发布消息
                                EventBus.getDefault().post(new BindSuccessEvent());
                                finish();
                            }
                        }, 2000);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only result code 1 from the scan screen started with request code 1 fills the field from
        // its code extra; a cancelled scan returns a different code and leaves the field
        // unchanged.
        if (requestCode == 1 && resultCode == 1){
            String result = data.getStringExtra("code");
            et_ipad_num.setText(result);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
