/*
 * Lets the user scan a QR code with the camera, or decode one from a gallery image, and returns
 * the decoded text to the calling screen. The camera opens in onStart and closes in onStop, and
 * camera and storage permissions are requested through EasyPermissions when data is initialised. A
 * picked image is decoded on a worker thread, and the result then goes through the same success
 * callback as a camera scan. A Handler resumes scanning after a delayed message, and onDestroy
 * removes any pending one. openDoor sends a signed form request to open a device door and, on
 * success, opens a stock screen chosen by the launch flag.
 */
package com.zenvilia.face.ui.activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.zenvilia.face.R;
import com.zenvilia.face.bean.Constant;
import com.zenvilia.face.bean.OpenDoorBean;
import com.zenvilia.face.common.MyActivity;
import com.zenvilia.face.net.HttpClient;
import com.zenvilia.face.utils.Md5SignTools;
import com.zenvilia.face.utils.PhotoUtils;
import com.zenvilia.face.utils.PreferenceUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Receives scan callbacks from the ZXingView and permission callbacks from EasyPermissions; both
 * view fields are filled in by the generated ScanCodeAndBindActivity_ViewBinding.
 */
public final class ScanCodeAndBindActivity extends MyActivity
        implements QRCodeView.Delegate, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.zxingview)
    ZXingView mZXingView;

    @BindView(R.id.tv_photo)
    TextView tv_photo;

    private static final String TAG = "ScanCodeActivity";

    /**
     * Request code that onActivityResult uses to recognise the gallery result.
     */
    private static final int REQUEST_PICK_IMAGE = 666;
    /**
     * The `what` value the handler reacts to, and the one onDestroy removes from its queue.
     */
    private static final int RESUME_SCAN_WHAT = 1;

    /**
     * Sent in the open-door request and passed as the "deviceCode" extra to the follow-up screen;
     * it starts as an empty string.
     */
    private String deviceCode = "";

    /**
     * Overwritten in initData from the launching intent's "flag" extra; openDoor compares it with
     * three labels to choose the next screen.
     */
    String flag = "";

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_code_and_bind;
    }

    @Override
    protected void initData() {
        flag = getIntent().getStringExtra("flag");
        mZXingView.setDelegate(this);
        // If both permissions are already held this does nothing, and the camera started in
        // onStart runs as normal.
        requestCodeQRCodePermissions();
    }

    @Override
    protected void initView() {
        mZXingView.changeToScanQRCodeStyle();
        mZXingView.setType(BarcodeType.TWO_DIMENSION, null); // 只识别二维码
        mZXingView.startSpotAndShowRect();

        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPhotoPicker();
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The camera is reopened every time the screen becomes visible, paired with stopCamera in
        // onStop so it is released while the screen is hidden.
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }

    @Override
    protected void onStop() {
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // 销毁二维码扫描控件
        mZXingView.onDestroy();
        // Drops a pending resume message so the handler cannot call startSpot on a view that has
        // already been destroyed.
        handler.removeMessages(RESUME_SCAN_WHAT);
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 ms; restartScanAfterDelay calls it as feedback before scanning pauses.
        vibrator.vibrate(200);
    }

    /**
     * 识别回调
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.e(TAG, "扫码结果:" + result);
        Intent intent = new Intent();
        intent.putExtra("code", result);
        // Camera scans and gallery decodes both end here: the caller gets result code 1 with the
        // text under "code", and the screen closes.
        setResult(1, intent);
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDarkEnv) {
        // The dark-environment hint is appended only once; when the light returns, the tip is cut
        // at the hint's index. For example, tip "A" in the dark becomes "A" plus the hint, and
        // back in the light substring(0, indexOf) restores "A", also dropping any text that
        // followed the hint.
        String tipText = mZXingView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDarkEnv) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Spotting restarts whenever any result comes back, including a cancelled picker.
        mZXingView.startSpotAndShowRect();
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK_IMAGE) {
                // The path is kept in a field so the background task can read it after this method
                // returns.
                photoPath = PhotoUtils.getPathFromUri(this, data.getData());
                // 在后台解析所选图片中的二维码
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params) {
                        return decodeQrFromPath(params);
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        handleDecodeResult(result);
                    }

                    protected String decodeQrFromPath(Void... params) {
                        return QRCodeDecoder.syncDecodeQRCode(photoPath);
                    }

                    protected void handleDecodeResult(String result) {
                        // An empty or null result shows a "no QR code found" message; otherwise
                        // the text takes the same path as a camera scan.
                        if (TextUtils.isEmpty(result)) {
                            showMessage("未发现二维码");
                        } else {
                            onScanQRCodeSuccess(result);
                        }
                    }
                }.execute();
            }
        }
    }

    String photoPath = "";

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied and re-invokes the method annotated with @AfterPermissionGranted(1).
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // After permission is granted, the camera is started and a message asks the user to reopen
        // scanning; the screen then finishes, so scanning begins on the next launch.
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect();
        mZXingView.startSpot();
        showMessage("已获得摄像头授权，请重新打开扫码");
        finish();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * 请求二维码界面需要的权限
     */
    @AfterPermissionGranted(1)
    private void requestCodeQRCodePermissions() {
        String[] perms = { Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "扫描二维码需要打开相机和闪光灯的权限", 1, perms);
        }
    }

    /**
     * 打开系统相册
     */
    private void openPhotoPicker() {
        // Picks any image type; the result comes back to onActivityResult under
        // REQUEST_PICK_IMAGE.
        Intent photoPickerIntent = new Intent();
        photoPickerIntent.setAction(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, REQUEST_PICK_IMAGE);
    }

    /**
     * 延迟后重新开启扫码
     */
    private void restartScanAfterDelay() {
        vibrate();
        // Spotting stops, then a message sent 3000 ms later makes the handler call startSpot,
        // giving a 3-second pause.
        mZXingView.stopSpot();
        Message message = handler.obtainMessage();
        message.what = RESUME_SCAN_WHAT;
        handler.sendMessageDelayed(message, 3000);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * handleMessage runs on that thread and may touch the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == RESUME_SCAN_WHAT) {
                mZXingView.startSpot();
            }
        }
    };

    private void openDoor() {
        // 当前系统的时间戳
        Long timeStamp = System.currentTimeMillis();
        Constant.timeStamp = timeStamp;
        // A TreeMap iterates its keys in ascending order, so createSign always receives the seven
        // fields in the same key order, whatever order they are put in.
        SortedMap<Object, Object> insideMap = new TreeMap<>();
        insideMap.put("deviceCode", deviceCode);// 设备码
        insideMap.put("nonceStr", "w12ahCmHuap316");// 随机串
        insideMap.put("payType", "0");// 支付方式
        insideMap.put("requestSerial", timeStamp);
        insideMap.put("timeStamp", timeStamp);// 时间戳
        insideMap.put("type", "2");
        insideMap.put("userId", PreferenceUtils.getString("uid", ""));// 用户id
        // 参数拼接签名
        String sign = Md5SignTools.createSign("UTF-8", insideMap);

        // The outgoing form repeats the signed fields as strings and adds sign last; the sign
        // itself is not part of the signed map.
        Map<String, String> params = new HashMap<>();
        params.put("deviceCode", deviceCode);// 设备码
        params.put("nonceStr", "w12ahCmHuap316");// 随机串
        params.put("payType", "0");// 支付方式
        params.put("requestSerial", timeStamp + "");
        params.put("timeStamp", timeStamp + "");// 时间戳
        params.put("type", "2");
        params.put("userId", PreferenceUtils.getString("uid", ""));// 用户id
        params.put("sign", sign);// 签名

        Log.e("haha", "deviceCode:" + deviceCode);
        // The response body is read as a String and parsed with Gson; the callback handles both
        // success and failure.
        HttpClient.postForm("https://api.vendor.example/hiApi/", "https://api.vendor.example/hiApi/openDeviceDoor", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("haha", "OpenDoor:" + response.body());
                // An empty or null body ends the callback without showing any message.
                if (!TextUtils.isEmpty(response.body())) {
                    OpenDoorBean openDoorBean = new Gson().fromJson(response.body(), OpenDoorBean.class);
                    // Only when both codes are "666" does the next screen open; other result codes
                    // paired with returnCode "666" show fixed messages, and every other pair shows
                    // the server's resultMsg.
                    if (openDoorBean.getResultCode().equals("666") && openDoorBean.getReturnCode().equals("666")) {
                        showMessage("货柜：" + deviceCode + "开门成功！");
                        if (flag.equals("库存盘点")) {
                            Intent intent = new Intent(ScanCodeAndBindActivity.this, GoodsStockActivity.class);
                            intent.putExtra("deviceCode", deviceCode);
                            startActivity(intent);
                        } else if (flag.equals("库存补货")) {
                            Intent intent = new Intent(ScanCodeAndBindActivity.this, GoodsAddActivity.class);
                            intent.putExtra("deviceCode", deviceCode);
                            startActivity(intent);
                        } else if (flag.equals("库存撤货")) {
                            Intent intent = new Intent(ScanCodeAndBindActivity.this, GoodsDownActivity.class);
                            intent.putExtra("deviceCode", deviceCode);
                            startActivity(intent);
                        }
                    } else if (openDoorBean.getResultCode().equals("301") && openDoorBean.getReturnCode().equals("666")) {
                        showMessage("设备已锁定！");
                    } else if (openDoorBean.getResultCode().equals("303") && openDoorBean.getReturnCode().equals("666")) {
                        showMessage("开门失败！正在处理订单信息，请稍等～");
                    } else if (openDoorBean.getResultCode().equals("401") && openDoorBean.getReturnCode().equals("666")) {
                        showMessage("开门失败！请不要频繁开门～");
                    } else if (openDoorBean.getResultCode().equals("306") && openDoorBean.getReturnCode().equals("666")) {
                        showMessage("开门失败！摄像头故障～");
                    } else if (openDoorBean.getResultCode().equals("305") && openDoorBean.getReturnCode().equals("666")) {
                        showMessage("开门失败！设备断电～");
                    } else if (openDoorBean.getResultCode().equals("304") && openDoorBean.getReturnCode().equals("666")) {
                        showMessage("开门失败！设备断网～");
                    } else if (openDoorBean.getResultCode().equals("1") && openDoorBean.getReturnCode().equals("1")) {
                        showMessage(openDoorBean.getResultMsg());
                    } else if (openDoorBean.getResultCode().equals("3") && openDoorBean.getReturnCode().equals("3")) {
                        showMessage(openDoorBean.getResultMsg());
                    } else {
                        showMessage(openDoorBean.getResultMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Any transport failure shows the same generic network message.
                showMessage("网络开小差了");
            }
        });
    }
}
