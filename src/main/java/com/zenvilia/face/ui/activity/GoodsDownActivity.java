/*
 * Shows the goods bound to one device so stock can be taken down, and closes itself once the
 * device reports its door shut. initView resolves the device id from the device code passed in the
 * intent, then sets up the list, whose first refresh loads page one. Load-more appends later
 * pages, and a GoodDownEvent reloads every page loaded so far in one request. A Timer started in
 * initData polls the device status every second, running each poll on the main thread through a
 * Handler, and onDestroy cancels it. The chosen take-down reason lives in shared Constant fields
 * that the dialogs write and onDestroy resets.
 */
package com.zenvilia.face.ui.activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.zenvilia.base.BaseDialog;
import com.zenvilia.dialog.InputDialog;
import com.zenvilia.dialog.ListDialog;
import com.zenvilia.face.R;
import com.zenvilia.face.adapter.GoodsDownAdapter;
import com.zenvilia.face.bean.BaseBean;
import com.zenvilia.face.bean.Constant;
import com.zenvilia.face.bean.ContainerBeanList;
import com.zenvilia.face.bean.GoodDownEvent;
import com.zenvilia.face.bean.GoodsBeanList;
import com.zenvilia.face.bean.HiDeviceBean;
import com.zenvilia.face.common.MyActivity;
import com.zenvilia.face.net.HttpClient;
import com.zenvilia.face.utils.Md5SignTools;
import com.zenvilia.face.utils.PreferenceUtils;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GoodsDownActivity extends MyActivity {
    private String tag = "GoodsStockActivity";
    @BindView(R.id.tb_copy_title)
    TitleBar titleBar;
    @BindView(R.id.searchview)
    SearchView searchview;
    private XRecyclerView recyclerView;
    private GoodsDownAdapter adapter;
    private String productName = "";
    private List<ContainerBeanList.ContainerBean> containerList = new ArrayList<>();
    private List<GoodsBeanList.GoodsBean> goodsList = new ArrayList<>();
    /**
     * Holds only the page returned by the latest load-more, before it is appended to goodsList.
     */
    private List<GoodsBeanList.GoodsBean> moreGoodsList = new ArrayList<>();
    private int pageSize = 200;//每页条数
    /**
     * Highest page loaded so far: refresh resets it to 1, load-more raises it before sending and
     * lowers it again on any failure, and reloadGoodsAfterChange uses it to size its single
     * request.
     */
    private int pageNo = 1;
    private String deviceId = "";
    private int position = 0;

    private Timer timer;
    private PollTask pollTask;
    private Handler handler = new Handler();
    private String deviceCode = "";//硬件code

    /**
     * run() executes on the Timer's own thread, so it only posts to handler; the Handler is
     * created during field initialisation on the main thread, so pollDoorStatus and its
     * showMessage/finish calls run there.
     */
    public class PollTask extends TimerTask {
        @Override
        public void run() {
            Log.e(tag, "开始执行执行timer定时任务...");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    pollDoorStatus();
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_down;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        titleBar.setRightTitle("原因：调货");
        recyclerView = findViewById(R.id.recycleView_up_goods);
        // Must be read before resolveDeviceId, which matches it against the container serial
        // numbers.
        deviceCode = getIntent().getStringExtra("deviceCode");
        Log.e(tag, "deviceCode:" + deviceCode);
        titleBar.setTitle("库存撤货：" + deviceCode);
        // Has to come before initRecyclerView, whose immediate refresh sends deviceId in the
        // request.
        resolveDeviceId();
        initRecyclerView();
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        showReasonDialog();
    }

    @Override
    protected void initData() {
        timer = new Timer();
        pollTask = new PollTask();
        // First poll after 5 seconds, then one every second until onDestroy cancels the timer.
        timer.schedule(pollTask, 5000, 1000);
        // Restyles the SearchView by looking up its inner views through their support-library ids.
        EditText searchText = searchview.findViewById(R.id.search_src_text);
        searchText.setTextColor(getResources().getColor(R.color.black));
        searchText.setHintTextColor(getResources().getColor(R.color.gray));
        searchText.setHint("请输入关键字进行搜索");
        searchText.setTextSize(14);
        ImageView searchIcon = searchview.findViewById(R.id.search_button);  //设置搜索的图标颜色
        searchIcon.setColorFilter(Color.BLACK);
        ImageView closeIcon = searchview.findViewById(R.id.search_close_btn);//设置删除的图标颜色
        closeIcon.setColorFilter(Color.BLACK);
        View underline = searchview.findViewById(R.id.search_plate);
        if (null != underline) {
            underline.setBackgroundColor(Color.TRANSPARENT);
        }
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // 查询搜索内容
                productName = query;
                if (recyclerView != null) {
                    recyclerView.refresh();
                }
                // Returning false keeps the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // 判断搜索内容是否为空
                if (TextUtils.isEmpty(query)) {
                    productName = "";
                    if (recyclerView != null) {
                        recyclerView.refresh();
                    }
                }
                return false;
            }
        });

    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.divider_sample);
            recyclerView.addItemDecoration(recyclerView.new DividerItemDecoration(drawable));
            recyclerView.setRefreshProgressStyle(22);
            recyclerView.setLoadingMoreProgressStyle(22);
            recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
            recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
            recyclerView.getDefaultFootView().setNoMoreHint("我是有底线的～");
            recyclerView.setLimitNumberToCallLoadMore(2);
            adapter = new GoodsDownAdapter(this);
            recyclerView.setAdapter(adapter);
            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

                @Override
                public void onRefresh() {
                    refreshGoods();
                }

                @Override
                public void onLoadMore() {
                    loadMoreGoods();
                }
            });

            // refresh() fires onRefresh, i.e. refreshGoods, so page one loads as soon as the list
            // is set up.
            if (recyclerView != null) {
                recyclerView.refresh();
            }
        }
    }

    /**
     * 刷新商品
     */
    public void refreshGoods() {
        // A refresh always restarts at page 1 and replaces goodsList, dropping any pages appended
        // by load-more.
        pageNo = 1;
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        params.put("device_id", deviceId);
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        params.put("product_name", productName);
        HttpClient.postForm("https://shop.vendor.example",
                "https://shop.vendor.example/user.php?c=deviceapp&a=goodsForDeviceListBind", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(tag, "GET_GOODS_BIND:" + response.body());
                    GoodsBeanList goodsBeanList;
                    BaseBean baseBean;
                    Gson gson = new Gson();
                    Log.e(tag, response.body());
                    baseBean = gson.fromJson(response.body(), BaseBean.class);
                    // Success needs both err_code 0 and the message "success"; the body is parsed
                    // once into BaseBean for the status and again into GoodsBeanList for the rows.
                    if (baseBean.getErr_code() == 0 && baseBean.getErr_msg().equals("success")) {
                        goodsBeanList = gson.fromJson(response.body(), GoodsBeanList.class);
                        goodsList = goodsBeanList.getData();
                        if (adapter != null && recyclerView != null) {
                            adapter.setDatas(goodsList);
                            adapter.notifyDataSetChanged();
                            // Every branch below also calls refreshComplete so the pull-to-refresh
                            // header stops.
                            recyclerView.refreshComplete();
                        }

                    } else {
                        showMessage(baseBean.getErr_msg());
                        if (recyclerView != null) {
                            recyclerView.refreshComplete();
                        }
                    }
                } else {
                    if (recyclerView != null) {
                        recyclerView.refreshComplete();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showMessage("网络开小差了～");
                if (recyclerView != null) {
                    recyclerView.refreshComplete();
                }
            }
        });

    }


    /**
     * 加载商品
     */
    public void loadMoreGoods() {
        // Raised before the request so it names the page being fetched. Example: pages 1 and 2
        // loaded (pageNo 2), so page 3 is asked for; if that fails, pageNo drops back to 2 and the
        // next attempt asks for 3 again.
        pageNo = pageNo + 1;
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        params.put("device_id", deviceId);
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        params.put("product_name", productName);
        HttpClient.postForm("https://shop.vendor.example",
                "https://shop.vendor.example/user.php?c=deviceapp&a=goodsForDeviceListBind", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(tag, "GET_DEVICE_LIST:" + response.body());
                    GoodsBeanList goodsBeanList;
                    BaseBean baseBean;
                    Gson gson = new Gson();
                    baseBean = gson.fromJson(response.body(), BaseBean.class);
                    if (baseBean.getErr_code() == 0 && baseBean.getErr_msg().equals("success")) {
                        goodsBeanList = gson.fromJson(response.body(), GoodsBeanList.class);
                        moreGoodsList = goodsBeanList.getData();
                        // An empty or null page means the end: setNoMore stops further load-more
                        // calls and nothing is appended.
                        if (moreGoodsList == null || moreGoodsList.size() == 0) {
                            if (recyclerView != null) {
                                recyclerView.setNoMore(true);
                            }
                            showMessage("没有更多了");
                        } else {
                            goodsList.addAll(moreGoodsList);
                        }
                        if (adapter != null && recyclerView != null) {
                            adapter.notifyDataSetChanged();
                            recyclerView.loadMoreComplete();
                        }
                    } else {
                        showMessage(baseBean.getErr_msg());
                        pageNo = pageNo - 1;
                        if (recyclerView != null) {
                            recyclerView.loadMoreComplete();
                        }
                    }
                } else {
                    pageNo = pageNo - 1;
                    if (recyclerView != null) {
                        recyclerView.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showMessage("网络开小差了～");
                pageNo = pageNo - 1;
                if (recyclerView != null) {
                    recyclerView.loadMoreComplete();
                }
            }
        });
    }

    /**
     * 库存改变后，刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeStock(GoodDownEvent event) {
        // The event's position is stored, but the whole list is reloaded rather than one row
        // updated.
        position = event.getPosition();
        reloadGoodsAfterChange();
    }

    /**
     * 库存改变后，重新加载列表: every page loaded so far (page 1 at pageNo pages' size), so loaded
     * goods stay listed.
     */
    public void reloadGoodsAfterChange() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        params.put("device_id", deviceId);
        // One request for page 1 sized to cover every page loaded so far. Example: pageNo 3 with
        // pageSize 200 sends pageSize 600, returning rows 1 to 600. pageNo is left as it is, so
        // the next load-more still asks for page 4.
        params.put("pageNo", "1");
        params.put("pageSize", "" + pageNo * pageSize);
        params.put("product_name", productName);
        HttpClient.postForm("https://shop.vendor.example",
                "https://shop.vendor.example/user.php?c=deviceapp&a=goodsForDeviceListBind", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(tag, "GET_GOODS_BIND:" + response.body());
                    GoodsBeanList goodsBeanList;
                    BaseBean baseBean;
                    Gson gson = new Gson();
                    Log.e(tag, response.body());
                    baseBean = gson.fromJson(response.body(), BaseBean.class);
                    if (baseBean.getErr_code() == 0 && baseBean.getErr_msg().equals("success")) {
                        goodsBeanList = gson.fromJson(response.body(), GoodsBeanList.class);
                        // No refreshComplete here, because this reload is not started from the
                        // pull-to-refresh header.
                        goodsList = goodsBeanList.getData();
                        if (adapter != null && recyclerView != null) {
                            adapter.setDatas(goodsList);
                            adapter.notifyDataSetChanged();
                        }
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

    /**
     * 通过硬件号解析拿到deviceid
     */
    public void resolveDeviceId() {
        // Reads the shared container list and looks for the entry whose serial number equals
        // deviceCode.
        containerList = Constant.containerList;
        Log.e(tag, "myList:" + containerList);
        for (int i = 0; i < containerList.size(); i++) {
            if (deviceCode.equals(containerList.get(i).getSerial_num())) {
                // If several entries match, the last one wins; if none match, deviceId keeps its
                // previous value. The id is also published in Constant.stock_deviceId for other
                // screens.
                deviceId = containerList.get(i).getId();
                Constant.stock_deviceId = deviceId;
                Log.e(tag, "deviceId:" + deviceId);
            }
        }
    }

    /**
     * 监听柜门是否关闭，用于关闭轮询定时器
     */
    private void pollDoorStatus() {
        // The same stored timestamp is used for both requestSerial and timeStamp.
        Long stamp = Constant.timeStamp;
        // The TreeMap keeps the keys sorted, so the values are signed in key order.
        SortedMap<Object, Object> packageParams = new TreeMap<>();
        packageParams.put("deviceCode", deviceCode);
        packageParams.put("companyId", "43");
        packageParams.put("nonceStr", "w12ahCmHuap316");
        packageParams.put("requestSerial", stamp);
        packageParams.put("timeStamp", stamp);
        String sign = Md5SignTools.createSign("UTF-8", packageParams);
        // The form sent repeats the signed values as strings and adds the sign. Any value changed
        // here must also change in the signed map, or the sign no longer matches.
        Map<String, String> params = new HashMap<>();
        params.put("deviceCode", deviceCode);
        params.put("companyId", "43");
        params.put("nonceStr", "w12ahCmHuap316");
        params.put("requestSerial", "" + stamp);
        params.put("timeStamp", "" + stamp);
        params.put("sign", sign);
        HttpClient.postForm("https://api.partner.example/hiApi/", "https://api.partner.example/hiApi/getDevicesInfo", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e(tag, "getDevicesIn:" + response.body());
                if (!TextUtils.isEmpty(response.body())) {
                    HiDeviceBean hiDeviceBean = new Gson().fromJson(response.body(), HiDeviceBean.class);
                    // resultMsg is only parsed when both returnCode and resultCode equal "666".
                    if (hiDeviceBean.getReturnCode().equals("666") && hiDeviceBean.getResultCode().equals("666")) {
                        String resultMsg = hiDeviceBean.getResultMsg();
                        try {
                            // resultMsg holds JSON text: an array whose first object carries the
                            // isOpend flag.
                            JSONArray jsonArray = new JSONArray(resultMsg);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            int openStatus = jsonObject.getInt("isOpend");
                            Log.e(tag, "isOpen:" + openStatus);
                            // A value of 2 shows the door-closed message and finishes the
                            // activity, which reaches onDestroy and stops the polling.
                            if (openStatus == 2) {
                                showMessage("门已关闭，撤货结束!");
                                finish();
                            }
                        } catch (JSONException e) {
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared reason to the first list entry, "调货" with type "1", which is also what
        // initView shows in the title.
        Constant.remark_str = "调货";
        Constant.remark_type = "1";
        // Cancelling the Timer stops further ticks; the task is cancelled as well, and both are
        // nulled so a repeat call does nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
    }

    /**
     * 选择撤货原因
     */
    private void showReasonDialog() {
        List<String> items = new ArrayList<>();
        items.add("调货");
        items.add("退货");
        items.add("损坏");
        items.add("过期");
        items.add("其他");
        new ListDialog.Builder(this)
                // 设置取消按钮
                .setCancel("取消")
                .setList(items)
                .setListener(new ListDialog.OnSelectListener() {
                    @Override
                    public void onSelected(Dialog dialog, int position, String text) {
                        // The type is the 1-based list index: for example, "损坏" at index 2 gives
                        // "3".
                        Constant.remark_type = "" + (position + 1);
                        Constant.remark_str = items.get(position);
                        titleBar.setRightTitle("原因：" + items.get(position));
                        // Index 4 is "其他", which also asks for a free-text reason.
                        if (position == 4) {
                            showRemarkDialog();
                        }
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
     * 写备注
     */
    private void showRemarkDialog() {
        new InputDialog.Builder(this)
                .setTitle("撤货原因")
                .setHint("请输入撤货原因")
                //该按钮是展示输入的信息
                .setConfirm("确定")
                //该按钮支持取消输入，不展示任何信息
                .setCancel("取消")
                .setListener(new InputDialog.InputListener() {
                    @Override
                    public void onConfirm(Dialog dialog, String remark_str) {
                        showMessage("确定了：" + remark_str);
                        // Replaces remark_str with the typed text, while remark_type stays "5" and
                        // the title still shows "其他".
                        Constant.remark_str = remark_str;
                        titleBar.setRightTitle("原因：其他");
                    }
                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                })
                .show();
    }
}
