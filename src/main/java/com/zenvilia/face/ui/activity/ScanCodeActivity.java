/*
 * Scans QR codes from the camera or from an image picked in the gallery. When a scanned link names
 * a device in the owner's list, it asks the door gateway to open that device and then moves on to
 * the stock screen chosen by the "flag" extra. initView reads flag, sets this activity as the
 * scanner's delegate and asks for camera and storage permissions; initData and onStart start the
 * camera and spotting. Each decoded result goes through onScanQRCodeSuccess, which pauses spotting
 * for three seconds through the handler and calls openDoor when the device code matches. openDoor
 * signs the request fields and turns the gateway's result and return codes into messages.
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
 * 扫描二维码
 */
public final class ScanCodeActivity extends MyActivity implements QRCodeView.Delegate, EasyPermissions.PermissionCallbacks {

    /**
     * Request code that links the gallery pick in openGallery to its result in onActivityResult.
     */
    private static final int REQUEST_PICK_IMAGE = 666;
    private static final String TAG = "ScanCodeActivity";
    /**
     * Message that tells the handler to resume spotting after the pause set in restartScanDelayed.
     */
    private static final int MSG_RESUME_SCAN = 1;

    @BindView(R.id.zxingview)
    ZXingView mZXingView;
    @BindView(R.id.tv_photo)
    TextView tv_photo;
    /**
     * Last five characters of the latest matching scan; openDoor sends it and the success branch
     * passes it on to the next screen.
     */
    private String deviceCode = "";
    /**
     * Taken from the launching intent, and compared with fixed strings after a successful door
     * opening to pick the follow-up screen; a value that matches none, or null, starts no screen.
     */
    String flag = "";
    /**
     * Written in onActivityResult and read by the background decode task that follows it.
     */
    String picturePath = "";

    /**
     * Runs on the thread that created the activity, so startSpot is called there when the delayed
     * resume message arrives.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_RESUME_SCAN) {
                mZXingView.startSpot();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_code;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        flag = getIntent().getStringExtra("flag");
        mZXingView.setDelegate(this);
        // 二维码权限申请
        requestCodeQRCodePermissions();
    }

    @Override
    protected void initData() {
        // Limits the scanner to two-dimensional codes before spotting starts.
        mZXingView.changeToScanQRCodeStyle();
        mZXingView.setType(BarcodeType.TWO_DIMENSION,null);
        mZXingView.startSpotAndShowRect();
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGallery();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera is started again on each return to the foreground, because onStop releases
        // it.
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZXingView.onDestroy();
        // Drops a pending resume message so that startSpot is not called on a scanner that has
        // already been destroyed.
        handler.removeMessages(MSG_RESUME_SCAN);
        super.onDestroy();
    }

    private void vibrate() {
        // Gives a 200 ms pulse as feedback for each decoded code.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // The dark-scene hint is added to the scan box tip at most once, and removed by cutting
        // the tip off where the hint starts; for example "Scan" becomes "Scan" plus the hint when
        // dark, and goes back to "Scan" when light.
        String tipText = mZXingView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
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
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Gallery results also come through this method, so both sources get the same pause and
        // device check.
        Log.e(TAG, "扫码结果:" + result);
        // Spotting is paused and resumed after three seconds, whether or not the code turns out to
        // be usable.
        restartScanDelayed();
        // Codes that do not start with the store address are ignored without any message.
        if(result.startsWith("https://store.vendor.example")){
            // The device code is the last five characters; for example a link ending in "ab12345"
            // gives "12345".
            deviceCode = result.substring(result.length() - 5, result.length());
            // No list yet (the owner has no devices, or Home could not load them): no door is the owner's.
            List<String> numList = Constant.numList;
            for (int i = 0; numList != null && i < numList.size(); i++) {
                if (deviceCode.equals(numList.get(i))) {
                    openDoor();
                    return;
                }
            }
            // Reached when no entry in the list matches, or when there is no list.
            showMessage("您无权打开该货柜！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Spotting restarts after any return from another screen, including a cancelled pick.
        mZXingView.startSpotAndShowRect();

        if (resultCode == RESULT_OK && requestCode == REQUEST_PICK_IMAGE) {
            picturePath = PhotoUtils.getPathFromUri(this, data.getData());
            // Decoding runs on a background thread, and onPostExecute shows the result on the main
            // thread.
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    return QRCodeDecoder.syncDecodeQRCode(picturePath);
                }

                @Override
                protected void onPostExecute(String result) {
                    if (TextUtils.isEmpty(result)) {
                        showMessage("未发现二维码");
                    } else {
                        // A decoded image goes through the same path as a camera scan, including
                        // the vibration and the scan pause.
                        onScanQRCodeSuccess(result);
                    }
                }
            }.execute();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions 必须调用的方法
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // After permission is granted the camera is started, but the activity then finishes and
        // the user has to open scanning again.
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
     * EasyPermissions calls this method again once every permission for request code 1 is granted.
     */
    @AfterPermissionGranted(1)
    private void requestCodeQRCodePermissions() {
        // Reading external storage is requested here as well because the gallery decode reads the
        // picked file.
        String[] perms = { Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "扫描二维码需要打开相机和闪光灯的权限", 1, perms);
        }
    }

    private void openGallery() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * Stopping spotting keeps the same code from being reported again; the delayed message brings
     * it back after 3000 ms.
     */
    private void restartScanDelayed() {
        vibrate();
        mZXingView.stopSpot();
        final Message message = handler.obtainMessage();
        message.what = MSG_RESUME_SCAN;
        //发送带有标签(延时)
        handler.sendMessageDelayed(message, 3000);
    }

    private void openDoor() {
        // One timestamp is used as both requestSerial and timeStamp, and is also stored in
        // Constant.timeStamp for use elsewhere.
        final Long timeStamp = System.currentTimeMillis();
        Constant.timeStamp = timeStamp;
        // The signed fields go into a key-sorted map that is passed to Md5SignTools.createSign.
        // The form below must carry the same values as strings, plus the resulting sign, so a
        // field added to one map has to be added to the other.
        final SortedMap<Object,Object> parameters = new TreeMap<Object,Object>();

        parameters.put("deviceCode", deviceCode);
        parameters.put("nonceStr", "w12ahCmHuap316");
        parameters.put("payType", "0");
        parameters.put("requestSerial", timeStamp);
        parameters.put("timeStamp", timeStamp);
        parameters.put("type", "2");
        parameters.put("userId", PreferenceUtils.getString("uid", ""));
        String sign = Md5SignTools.createSign("UTF-8", parameters);

        Map<String, String> params = new HashMap<>();
        params.put("deviceCode", deviceCode);
        params.put("nonceStr", "w12ahCmHuap316");
        params.put("payType", "0");
        params.put("requestSerial", ""+timeStamp);
        params.put("timeStamp", ""+timeStamp);
        params.put("type", "2");
        params.put("userId", PreferenceUtils.getString("uid", ""));
        params.put("sign", sign);

        Log.e("haha", "deviceCode:" + deviceCode);
        HttpClient.postForm("https://gateway.doorhub.example/hiApi/", "https://gateway.doorhub.example/hiApi/openDeviceDoor", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("haha", "OpenDoor:" + response.body());

                // An empty body shows nothing and leaves the user without feedback.
                if(!TextUtils.isEmpty(response.body())){
                    Gson gson = new Gson();
                    OpenDoorBean openDoorBean = gson.fromJson(response.body(), OpenDoorBean.class);
                    // Success needs resultCode and returnCode both equal to "666".
                    if(openDoorBean.getResultCode().equals("666") &&
                            openDoorBean.getReturnCode().equals("666")){
                        showMessage("货柜："+ deviceCode+"开门成功！");
                        // The flag from the launching intent picks which stock screen opens for
                        // this device.
                        if("库存盘点".equals(flag)){
                            Intent intent = new Intent(ScanCodeActivity.this, GoodsStockActivity.class);
                            intent.putExtra("deviceCode", deviceCode);
                            startActivity(intent);
                        }else if("库存补货".equals(flag)){
                            Intent intent = new Intent(ScanCodeActivity.this, GoodsAddActivity.class);
                            intent.putExtra("deviceCode", deviceCode);
                            startActivity(intent);
                        }else if("库存撤货".equals(flag)){
                            Intent intent = new Intent(ScanCodeActivity.this, GoodsDownActivity.class);
                            intent.putExtra("deviceCode", deviceCode);
                            startActivity(intent);
                        }
                    }else if(openDoorBean.getResultCode().equals("301") &&
                            openDoorBean.getReturnCode().equals("666")){
                        // With returnCode "666", the resultCodes 301, 303, 401, 306, 305 and 304
                        // each map to a fixed message. Any other pair, including 1/1 and 3/3,
                        // shows the server's resultMsg.
                        showMessage("设备已锁定！");
                    }else if(openDoorBean.getResultCode().equals("303") &&
                            openDoorBean.getReturnCode().equals("666")){
                        showMessage("开门失败！正在处理订单信息，请稍等～");
                    }else if(openDoorBean.getResultCode().equals("401") &&
                            openDoorBean.getReturnCode().equals("666")){
                        showMessage("开门失败！请不要频繁开门～");

                    }else if(openDoorBean.getResultCode().equals("306") &&
                            openDoorBean.getReturnCode().equals("666")){
                        showMessage("开门失败！摄像头故障～");

                    }else if(openDoorBean.getResultCode().equals("305") &&
                            openDoorBean.getReturnCode().equals("666")){
                        showMessage("开门失败！设备断电～");

                    }else if(openDoorBean.getResultCode().equals("304") &&
                            openDoorBean.getReturnCode().equals("666")){
                        showMessage("开门失败！设备断网～");

                    }else if(openDoorBean.getResultCode().equals("1") &&
                            openDoorBean.getReturnCode().equals("1")){
                        showMessage(openDoorBean.getResultMsg());

                    }else if(openDoorBean.getResultCode().equals("3") &&
                            openDoorBean.getReturnCode().equals("3")){
                        showMessage(openDoorBean.getResultMsg());

                    }else{
                        showMessage(openDoorBean.getResultMsg());

                    }

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure only shows a message; the scanner resumes on its own through
                // the delayed handler message.
                showMessage("网络开小差了");
            }
        });

    }

}
