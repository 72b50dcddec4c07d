/*
 * Hosts two goods lists as fragments in a pager, switched by two header tabs, plus a device picker
 * in the title bar. The selected device lives only in the static Constant.deviceId. initData seeds
 * it from the "deviceId" preference, loadDeviceList may replace it with the matching or default
 * device, and a pick replaces it too. When the device changes, the activity posts a RefreshEvent
 * on the default EventBus so any subscriber can reload. The activity holds no goods data itself.
 */
package com.zenvilia.face.ui.activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvilia.base.BaseDialog;
import com.zenvilia.base.FragmentAdapter;
import com.zenvilia.dialog.ListDialog;
import com.zenvilia.face.R;
import com.zenvilia.face.bean.BaseBean;
import com.zenvilia.face.bean.Constant;
import com.zenvilia.face.bean.ContainerBeanList;
import com.zenvilia.face.bean.RefreshEvent;
import com.zenvilia.face.common.BaseFragment;
import com.zenvilia.face.common.MyActivity;
import com.zenvilia.face.net.HttpClient;
import com.zenvilia.face.ui.fragment.GoodBIndFragment;
import com.zenvilia.face.ui.fragment.GoodUnbindFragment;
import com.zenvilia.face.utils.PreferenceUtils;
import com.zenvilia.widget.NoScrollViewPager;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能说明：商品上架
 */
public final class GoodsUpActivity2 extends MyActivity {

    @BindView(R.id.tb_copy_title)
    TitleBar titleBar;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.tv_yes)
    TextView tv_yes;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.tv_line_yes)
    TextView tv_line_yes;
    @BindView(R.id.tv_line_no)
    TextView tv_line_no;
    @BindView(R.id.layout_yes)
    RelativeLayout layout_yes;
    @BindView(R.id.layout_no)
    RelativeLayout layout_no;

    /**
     * Page order follows addFragment order: index 0 is GoodBIndFragment and index 1 is
     * GoodUnbindFragment, matching setCurrentItem(0) and setCurrentItem(1) in onClick.
     */
    private FragmentAdapter<BaseFragment> pagerAdapter;
    /**
     * Same string as GoodsUpActivity's tag, so log lines from both screens appear under one tag.
     */
    private String TAG = "GoodsUpActivity";
    /**
     * Filled only by loadDeviceList, so the picker lists nothing until that response has arrived.
     */
    private List<ContainerBeanList.ContainerBean> deviceList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_up2;
    }

    @Override
    protected void initView() {
        pagerAdapter = new FragmentAdapter<>(this);
        pagerAdapter.addFragment(GoodBIndFragment.newInstance());
        pagerAdapter.addFragment(GoodUnbindFragment.newInstance());
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive while the other tab is
        // shown, so neither is recreated when tabs switch.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    protected void initData() {
        // No field here keeps the device. Every reader uses this static, which code outside this
        // activity can also read.
        Constant.deviceId = PreferenceUtils.getString("deviceId", "");
        loadDeviceList();
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    @OnClick({R.id.layout_yes, R.id.layout_no})
    public void onClick(View view) {
        if (view == null) return;
        switch (view.getId()) {
            case R.id.layout_yes:
                // The chosen tab gets black text and a visible underline. The other tab gets gray
                // text and an INVISIBLE underline, which keeps its space in the layout so the
                // header does not shift.
                tv_yes.setTextColor(getResources().getColor(R.color.black));
                tv_line_yes.setVisibility(View.VISIBLE);
                tv_no.setTextColor(getResources().getColor(R.color.gray));
                tv_line_no.setVisibility(View.INVISIBLE);
                viewPager.setCurrentItem(0);
                break;
            case R.id.layout_no:
                tv_no.setTextColor(getResources().getColor(R.color.black));
                tv_line_no.setVisibility(View.VISIBLE);
                tv_yes.setTextColor(getResources().getColor(R.color.gray));
                tv_line_yes.setVisibility(View.INVISIBLE);
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        showDevicePicker();
    }

    /**
     * 获取设备列表
     */
    public void loadDeviceList() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        // Asks for page 1 with up to 200 devices in one request. The picker offers only what this
        // page returns.
        params.put("pageSize", "200");
        params.put("pageNo", "1");
        HttpClient.postForm("https://shop.example", "https://shop.example/user.php?c=deviceapp&a=deviceList",
                params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(TAG, "GET_DEVICE_LIST:" + response.body());
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    // The same two-step Gson read: BaseBean must carry err_code 0 and err_msg
                    // "success" before the body is read as ContainerBeanList.
                    if (baseBean.getErr_code() == 0 && baseBean.getErr_msg().equals("success")) {
                        ContainerBeanList containerBeanList = gson.fromJson(response.body(), ContainerBeanList.class);
                        deviceList = containerBeanList.getData();
                        // A response without data counts as no devices.
                        if (deviceList == null) {
                            deviceList = new ArrayList<>();
                        }
                        //默认显示所查询的设备 (Constant.deviceId); when none has it, the first, which
                        // the lists then use, as a pick does
                        if (deviceList != null && !deviceList.isEmpty()) {
                            int selected = ContainerBeanList.selectedIndex(deviceList, Constant.deviceId);
                            if (titleBar != null)
                                titleBar.setRightTitle("设备：" + deviceList.get(selected).getSerial_num());
                            // The event is posted only when the stored id differs from the
                            // selected entry's id. Opening the screen with a matching stored
                            // device sends no RefreshEvent.
                            if (!deviceList.get(selected).getId().equals(Constant.deviceId)) {
                                Constant.deviceId = deviceList.get(selected).getId();
                                EventBus.getDefault().post(new RefreshEvent());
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
            public void onFailure(Call<String> call, Throwable throwable) {
                showMessage("网络开小差了～");
            }
        });
    }

    private void showDevicePicker() {
        List<String> deviceLabels = new ArrayList<>();
        for (int i = 0; i < deviceList.size(); i++) {
            // Built in deviceList order, so the position the dialog returns indexes deviceList
            // directly.
            deviceLabels.add(deviceList.get(i).getAddress() + " 编号：" + deviceList.get(i).getSerial_num());
        }
        new ListDialog.Builder(this)
                .setCancel("取消")
                .setList(deviceLabels)
                .setListener(new ListDialog.OnSelectListener() {
                    @Override
                    public void onSelected(Dialog dialog, int position, String text) {
                        // Set before the event is posted, so subscribers reading Constant.deviceId
                        // see the new device. Picking the device already shown still posts a
                        // RefreshEvent.
                        Constant.deviceId = deviceList.get(position).getId();
                        titleBar.setRightTitle("设备：" + deviceList.get(position).getSerial_num());
                        EventBus.getDefault().post(new RefreshEvent());
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                    }
                })
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(BaseDialog.AnimStyle.BOTTOM)
                .show();
    }
}
