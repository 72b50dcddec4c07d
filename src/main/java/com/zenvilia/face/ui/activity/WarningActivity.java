/*
 * Shows stock warnings for one chosen device in a pull-to-refresh list, and lets the user pick
 * another device from a bottom dialog opened by the title bar's right button. The selection lives
 * in deviceId and is copied to Constant.deviceId at each assignment. loadWarnings reads deviceId,
 * so each change is followed by mRecyclerView.refresh(), whose refresh listener calls
 * loadWarnings. initView reads the stored id, starts the asynchronous device-list request and
 * builds the list. The list's first refresh and initData both call loadWarnings, and the
 * device-list answer may switch devices and refresh again.
 */
package com.zenvilia.face.ui.activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.app.Dialog;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.zenvilia.base.BaseDialog;
import com.zenvilia.dialog.ListDialog;
import com.zenvilia.face.R;
import com.zenvilia.face.adapter.WarningAdapter;
import com.zenvilia.face.bean.BaseBean;
import com.zenvilia.face.bean.BaseCodeBean;
import com.zenvilia.face.bean.Constant;
import com.zenvilia.face.bean.ContainerBeanList;
import com.zenvilia.face.bean.WarningBean;
import com.zenvilia.face.common.MyActivity;
import com.zenvilia.face.net.HttpClient;
import com.zenvilia.face.utils.PreferenceUtils;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WarningActivity extends MyActivity {
    private String tag = "WarningActivity";

    @BindView(R.id.recycleView_change_price)
    XRecyclerView mRecyclerView;
    @BindView(R.id.tb_copy_title)
    TitleBar titleBar;

    /**
     * Server devices plus one appended "所有设备" entry whose id is "". Dialog positions index
     * straight into this list, so the dialog items must be built in the same order. It stays empty
     * until loadDeviceList succeeds, and until then the dialog shows no items.
     */
    private List<ContainerBeanList.ContainerBean> deviceList = new ArrayList<>();
    /**
     * Selected device id, sent as physical_id. An empty id stands for all devices, and it also
     * starts as "" when nothing is stored.
     */
    private String deviceId = "";
    private List<WarningBean.Err_msg> warningList = new ArrayList<>();
    private List<WarningBean.Err_msg> cachedWarnings = new ArrayList<>();
    private int pageSize = 30;
    private int pageNo = 1;
    private WarningAdapter adapter;

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        showDeviceDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warning;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        deviceId = PreferenceUtils.getString("deviceId", "");
        Constant.deviceId = PreferenceUtils.getString("deviceId", "");
        // The answer arrives later and may replace deviceId, which then triggers another warning
        // load.
        loadDeviceList();
        initRecyclerView();
    }

    @Override
    protected void initData() {
        loadWarnings();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(manager); // 设置布局管理器
            mRecyclerView.setRefreshProgressStyle(22); // 设置下拉刷新样式
            mRecyclerView.setLoadingMoreProgressStyle(22); // 设置加载更多样式
            mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey); // 设置下拉刷新箭头图标
            mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true); // 显示刷新时间
            mRecyclerView.getDefaultFootView().setNoMoreHint("我是有底线的～");
            mRecyclerView.setLimitNumberToCallLoadMore(2);
            View view = LayoutInflater.from(this).inflate(R.layout.head_warning, null, false);
            mRecyclerView.addHeaderView(view);
            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                // 下拉刷新
                @Override
                public void onRefresh() {
                        loadWarnings();
                }

                // 上拉加载更多
                @Override
                public void onLoadMore() {
                    pageNo++;
                    // new Handler() binds to the looper of the calling thread, here the UI thread,
                    // so loadMoreComplete runs on the thread that owns the view.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mRecyclerView.loadMoreComplete();
                        }
                    }, 200);
                }
            });
            // refresh() shows the header spinner and runs onRefresh, which starts the first
            // warning request.
            mRecyclerView.refresh();
        }
    }

    /**
     * Requests warnings for deviceId. If the "所有设备" entry was picked, physical_id is sent as an
     * empty string. A response with an empty body only ends the refresh.
     */
    public void loadWarnings() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        params.put("physical_id", deviceId);

        HttpClient.postForm("https://store.example",
                "https://store.example/user.php?c=deviceapp&a=warn_stock_list", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e(tag, "WARN_STOCK_LIST:" + response.body());
                if (!TextUtils.isEmpty(response.body())) {
                    Gson gson = new Gson();
                    BaseCodeBean baseCodeBean = gson.fromJson(response.body(), BaseCodeBean.class);
                    // A code of 0 means success. The body is parsed twice: first into BaseCodeBean
                    // just to read the code, then into the full WarningBean.
                    if (baseCodeBean.getErr_code() == 0) {
                        WarningBean warningBean = gson.fromJson(response.body(), WarningBean.class);
                        warningList = warningBean.getErr_msg();
                        // Each successful answer builds a new adapter and replaces the old one, so
                        // the list shows only the latest response and nothing is appended.
                        adapter = new WarningAdapter(warningList, getActivity());
                        // mRecyclerView is null once the bindings are cleared, which happens when
                        // the screen closed before the answer.
                        if (mRecyclerView != null && adapter != null) {
                            mRecyclerView.setAdapter(adapter);
                            mRecyclerView.refreshComplete();
                        }
                        hideLoading();
                    } else {
                        // On a nonzero code the body is parsed again as BaseBean to read err_msg
                        // as text for the message.
                        BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                        showMessage(baseBean.getErr_msg());
                        if (mRecyclerView != null) {
                            mRecyclerView.refreshComplete();
                        }
                        // The error hint, not the empty one, which would read as no warnings.
                        showErrorHint();
                    }
                } else if (mRecyclerView != null) {
                    mRecyclerView.refreshComplete();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showMessage("网络开小差了～");
                if (mRecyclerView != null) {
                    mRecyclerView.refreshComplete();
                }
                // A network failure also gets the error hint, so it is not mistaken for an empty
                // warning list.
                showErrorHint();
            }
        });
    }


    public void loadDeviceList() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        params.put("physical_id", deviceId);
        params.put("pageSize", "200");
        params.put("pageNo", "1");
        HttpClient.postForm("https://store.example", "https://store.example/user.php?c=deviceapp&a=deviceList",
                params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A screen closed before the answer has its views unbound (null): nothing to show.
                if (titleBar == null) {
                    return;
                }
                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(tag, "GET_DEVICE_LIST:" + response.body());
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    // Success needs both a code of 0 and an err_msg of exactly "success". Any
                    // other answer shows err_msg as a message and leaves deviceList unchanged.
                    if (baseBean.getErr_code() == 0 && baseBean.getErr_msg().equals("success")) {
                        ContainerBeanList containerBeanList = gson.fromJson(response.body(), ContainerBeanList.class);
                        // The server's list is used as returned and the "所有设备" entry is added at
                        // its end, so it is always the last dialog item.
                        deviceList = containerBeanList.getData();
                        // 追加“所有设备”选项
                        ContainerBeanList.ContainerBean containerBean = new ContainerBeanList.ContainerBean();
                        containerBean.setSerial_num("所有设备");
                        containerBean.setId("");
                        containerBean.setAddress("所有");
                        deviceList.add(containerBean);
                        // Index 0 always exists after the append. With no devices from the server,
                        // the title reads "设备：所有设备". Otherwise it shows the stored device, or,
                        // when none has the stored id, the first server device, whose warnings are
                        // then loaded.
                        int selected = ContainerBeanList.selectedIndex(deviceList, deviceId);
                        titleBar.setRightTitle("设备：" + deviceList.get(selected).getSerial_num());
                        // Comparing ids avoids a second reload when the stored device is still
                        // present, because initData and the first refresh already loaded its
                        // warnings.
                        if (!deviceList.get(selected).getId().equals(deviceId)) {
                            deviceId = deviceList.get(selected).getId();
                            Constant.deviceId = deviceId;
                            // No null check is needed here: the titleBar check above covers it,
                            // since unbind clears titleBar and mRecyclerView together.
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
                showMessage("网络开小差了～");
            }
        });
    }


    /**
     * Each item reads "address 编号：serial". For example, the appended entry shows as "所有 编号：所有设备".
     * Items follow deviceList order, so a picked position maps back to the same entry.
     */
    private void showDeviceDialog() {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < deviceList.size(); i++) {
            items.add(deviceList.get(i).getAddress() + " 编号：" + deviceList.get(i).getSerial_num());
        }

        new ListDialog.Builder(this)
                .setCancel("取消")
                // 设置列表的数据
                .setList(items)
                .setListener(new ListDialog.OnSelectListener() {

                    @Override
                    public void onSelected(Dialog dialog, int position, String text) {
                        // Picking an entry always reloads, even when it is the device already
                        // shown.
                        deviceId = deviceList.get(position).getId();
                        Constant.deviceId = deviceList.get(position).getId();
                        mRecyclerView.refresh(); // 刷新
                        titleBar.setRightTitle("设备：" + deviceList.get(position).getSerial_num());
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                }).setGravity(Gravity.BOTTOM)
                // 设置成底部显示
                .setAnimStyle(BaseDialog.AnimStyle.BOTTOM)
                .show();
    }
}
