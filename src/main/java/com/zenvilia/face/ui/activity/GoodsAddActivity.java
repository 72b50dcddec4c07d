/*
 * Runs a restocking screen for one vending device, whose serial number arrives as the "deviceCode"
 * intent extra. initView matches that serial against the shared device list in Constant to get
 * deviceId, then sets up an XRecyclerView whose refresh and load-more callbacks post form requests
 * for pages of goods bound to that device, filtered by the search keyword. When a GoodAddEvent
 * arrives, refreshStock fetches all loaded pages again in one request, so stock figures change
 * without dropping rows. Meanwhile a Timer polls the device's door status every second and closes
 * the screen once the door reports status 2. onDestroy stops the polling.
 */
package com.zenvilia.face.ui.activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.zenvilia.face.R;
import com.zenvilia.face.adapter.GoodsAddStockAdapter;
import com.zenvilia.face.bean.BaseBean;
import com.zenvilia.face.bean.Constant;
import com.zenvilia.face.bean.ContainerBeanList;
import com.zenvilia.face.bean.GoodAddEvent;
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

/*
* 商品补货上架
* */
public final class GoodsAddActivity extends MyActivity {

    /**
     * Filled by GoodsAddActivity_ViewBinding; initView writes the device serial into its
     * right-hand title.
     */
    @BindView(R.id.tb_copy_title)
    TitleBar titleBar;
    @BindView(R.id.searchview)
    SearchView searchview;

    /**
     * Looked up by hand in initView rather than bound, so every network callback checks it for
     * null before touching it.
     */
    private XRecyclerView recyclerView;
    private GoodsAddStockAdapter adapter;
    private String logTag = "GoodsStockActivity";
    /**
     * Sent as product_name on every list request. An empty string asks for the unfiltered list;
     * only the search listener changes it.
     */
    private String productName ="";
    /**
     * Set from the latest GoodAddEvent before its stock refresh.
     */
    private int position = 0;

    private List<ContainerBeanList.ContainerBean> containerList = new ArrayList<>();     //设备列表
    private List<GoodsBeanList.GoodsBean> goodsList = new ArrayList<>();       //商品列表
    /**
     * Holds only the latest page returned by load-more; its rows are appended to goodsList.
     */
    private List<GoodsBeanList.GoodsBean> moreGoodsList = new ArrayList<>();   //更多商品列表

    /**
     * pageNo counts the pages successfully loaded. Load-more increments it before the request and
     * every failure path decrements it, so refreshStock can ask for pageNo * pageSize rows. For
     * example, after two pages that is 400 rows in a single page 1.
     */
    private int pageSize = 200, pageNo = 1;
    /**
     * Stays empty if findDeviceId finds no matching serial number, and the list requests then send
     * an empty device_id.
     */
    private String deviceId = "";
    private String deviceCode = "";
    private Timer timer;
    private Handler handler = new Handler();
    private PollTask pollTask;

    /**
     * Runs on the Timer's background thread and only posts work to handler. The handler was
     * created with the activity on the main thread, so pollDeviceStatus, with its toasts and
     * finish(), runs on the main thread.
     */
    public class PollTask extends TimerTask {

        @Override
        public void run() {
            Log.e(logTag, "开始执行执行timer定时任务...");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    pollDeviceStatus();
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_add_stock;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycleView_up_goods);

        // This extra is required: findDeviceId calls equals on it for every device in the list.
        deviceCode = getIntent().getStringExtra("deviceCode");
        titleBar.setRightTitle("设备：" + deviceCode);
        Log.e(logTag, "deviceCode:" + deviceCode);

        // Must run before initRecyclerView, whose immediate refresh() sends deviceId in the first
        // goods request.
        findDeviceId();
        initRecyclerView();
    }

    @Override
    protected void initData() {
        timer = new Timer();
        pollTask = new PollTask();
        // First poll runs 5000 ms after this call, then every 1000 ms until onDestroy cancels the
        // timer.
        timer.schedule(pollTask, 5000, 1000);

        //获取到TextView的控件
        EditText searchText = searchview.findViewById(R.id.search_src_text);
        // The SearchView's inner views are reached through the support library's own view ids so
        // their text and icon colours can be overridden.
        searchText.setTextColor(getResources().getColor(R.color.black));
        searchText.setHintTextColor(getResources().getColor(R.color.gray));
        searchText.setHint("请输入关键字进行搜索");
        searchText.setTextSize(14);

        ImageView searchButtonImage = searchview.findViewById(R.id.search_button);
        searchButtonImage.setColorFilter(Color.BLACK);
        ImageView closeButtonImage = searchview.findViewById(R.id.search_close_btn);
        closeButtonImage.setColorFilter(Color.BLACK);

        //去掉搜索框背景
        View v = searchview.findViewById(R.id.search_plate);
        // The plate view is looked up defensively; if it is absent, the default background stays.
        if (v != null) {
            v.setBackgroundColor(Color.TRANSPARENT);
        }

        //设置监听
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                //记录搜索关键字并刷新列表
                productName = newText;
                if (recyclerView != null) {
                    recyclerView.refresh();
                }
                // Returning false lets SearchView carry on with its default submit handling after
                // the list refresh has started.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                //文字改变的时候调用
                if (TextUtils.isEmpty(s)) {
                    //当前搜索框没有文字
                    productName = "";
                    if (recyclerView != null) {
                        recyclerView.refresh();
                    }
                }
                // Typing alone never filters the list; only a submit, or clearing the box back to
                // empty, triggers a refresh.
                return false;
            }
        });
    }

    private void initRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.divider_sample);
            recyclerView.addItemDecoration(recyclerView.new DividerItemDecoration(drawable));

            recyclerView.setRefreshProgressStyle(22);
            recyclerView.setLoadingMoreProgressStyle(22);
            recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

            recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
            recyclerView.getDefaultFootView().setNoMoreHint("我是有底线的～");
            // XRecyclerView calls onLoadMore when scrolling gets within this many items of the
            // end.
            recyclerView.setLimitNumberToCallLoadMore(2);

            adapter = new GoodsAddStockAdapter(this);
            recyclerView.setAdapter(adapter);

            // Pull-to-refresh always reloads from page 1, and reaching the end fetches the next
            // page.
            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

                @Override
                public void onRefresh() {
                    loadGoodsList();
                }

                @Override
                public void onLoadMore() {
                    loadMoreGoods();
                }
            });

            // Shows the refresh header and calls onRefresh, which performs the first load of the
            // screen.
            recyclerView.refresh();
        }
    }

    /*
     * 获取商品列表
     * */
    public void loadGoodsList() {

        // Resetting the page counter makes the next load-more ask for page 2 of the new result
        // set.
        pageNo = 1;
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", PreferenceUtils.getString("uid", ""));
        paramsMap.put("token", PreferenceUtils.getString("token", ""));
        paramsMap.put("device_id", deviceId);
        paramsMap.put("pageNo", pageNo + "");
        paramsMap.put("pageSize", pageSize + "");
        paramsMap.put("product_name", productName);     //搜索关键字

        HttpClient.postForm("https://mall.example",
                "https://mall.example/user.php?c=deviceapp&a=goodsForDeviceListBind", paramsMap, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // refreshComplete must still be called on every exit path, or the refresh header
                // keeps spinning.
                if (TextUtils.isEmpty(response.body())) {
                    if (recyclerView != null) {
                        recyclerView.refreshComplete();
                    }
                    return;
                }

                Log.e(logTag, "GET_GOODS_BIND:" + response.body());

                Gson gson = new Gson();
                Log.e(logTag, response.body());
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                // A response counts as successful only when err_code is 0 and err_msg is exactly
                // "success"; anything else shows err_msg as a toast.
                if (baseBean.getErr_code() == 0 && baseBean.getErr_msg().equals("success")) {

                    GoodsBeanList goodsBeanList = gson.fromJson(response.body(), GoodsBeanList.class);
                    // Replaces the whole list with page 1. loadMoreGoods later appends further
                    // pages to this same list.
                    goodsList = goodsBeanList.getData();
                    if (adapter != null && recyclerView != null) {
                        adapter.setDatas(goodsList);
                        adapter.notifyDataSetChanged();
                        recyclerView.refreshComplete();
                    }
                } else {
                    showMessage(baseBean.getErr_msg());
                    if (recyclerView != null) {
                        recyclerView.refreshComplete();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                showMessage("网络开小差了～");
                if (recyclerView != null) {
                    recyclerView.refreshComplete();
                }
            }
        });
    }

    /*
     * 加载更多商品
     * */
    public void loadMoreGoods() {

        // Incremented before sending; the empty-body, error and failure branches below each undo
        // it so a retry asks for the same page.
        pageNo++;
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        params.put("device_id", deviceId);
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("product_name", productName);     //搜索关键字

        HttpClient.postForm("https://mall.example",
                "https://mall.example/user.php?c=deviceapp&a=goodsForDeviceListBind", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (TextUtils.isEmpty(response.body())) {
                    pageNo--;
                    if (recyclerView != null) {
                        recyclerView.loadMoreComplete();
                    }
                    return;
                }
                Log.e(logTag, "GET_DEVICE_LIST:" + response.body());

                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getErr_code() == 0 && baseBean.getErr_msg().equals("success")) {

                    GoodsBeanList goodsBeanList = gson.fromJson(response.body(), GoodsBeanList.class);
                    moreGoodsList = goodsBeanList.getData();
                    // A successful but empty page means the end of the data: further load-more is
                    // disabled and nothing is appended.
                    if (moreGoodsList == null || moreGoodsList.size() == 0) {
                        if (recyclerView != null) {
                            recyclerView.setNoMore(true);
                        }
                        showMessage("没有更多了");
                    } else {
                        // Appends to goodsList, the list last passed to the adapter by setDatas.
                        goodsList.addAll(moreGoodsList);
                    }
                    if (adapter != null && recyclerView != null) {
                        adapter.notifyDataSetChanged();
                        recyclerView.loadMoreComplete();
                    }
                } else {
                    showMessage(baseBean.getErr_msg());
                    pageNo--;
                    if (recyclerView != null) {
                        recyclerView.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                showMessage("网络开小差了～");
                pageNo--;
                if (recyclerView != null) {
                    recyclerView.loadMoreComplete();
                }
            }
        });
    }

    /*
    * EventBus接收库存变更事件
    * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeStock(GoodAddEvent event) {

        // Triggered on the main thread by an EventBus GoodAddEvent. The whole loaded range is
        // re-fetched rather than only the changed row.
        position = event.getPosition();
        refreshStock();
    }

    /*
     * 重新读取商品库存数据
     * */
    public void refreshStock() {
        // 已加载的每一页都重新读取 (page 1 at pageNo pages' size), so loaded goods stay listed.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", PreferenceUtils.getString("uid", ""));
        paramsMap.put("token", PreferenceUtils.getString("token", ""));
        paramsMap.put("device_id", deviceId);
        paramsMap.put("pageNo", "1");
        // One request covers every loaded page. With pageNo 3 it asks for page 1 at 600 rows,
        // which returns the same rows the user has already scrolled through.
        paramsMap.put("pageSize", pageNo * pageSize + "");
        paramsMap.put("product_name", productName);     //搜索关键字

        HttpClient.postForm("https://mall.example",
                "https://mall.example/user.php?c=deviceapp&a=goodsForDeviceListBind", paramsMap, new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // There are no refreshComplete calls here because this request is not started by
                // the pull-to-refresh gesture.
                if (TextUtils.isEmpty(response.body())) {
                    return;
                }

                Log.e(logTag, "GET_GOODS_BIND:" + response.body());

                Gson gson = new Gson();
                Log.e(logTag, response.body());
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getErr_code() == 0 && baseBean.getErr_msg().equals("success")) {

                    GoodsBeanList goodsBeanList = gson.fromJson(response.body(), GoodsBeanList.class);
                    // pageNo is left unchanged, so the next load-more still fetches the page after
                    // those already shown.
                    goodsList = goodsBeanList.getData();
                    if (adapter != null && recyclerView != null) {
                        adapter.setDatas(goodsList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    showMessage(baseBean.getErr_msg());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                showMessage("网络开小差了～");
            }
        });
    }

    /*
     * 从所有设备列表中获取所要补货的设备deviceId
     * */
    public void findDeviceId() {

        // Reads the shared device list from Constant. The loop does not stop at a match, so if
        // several devices share the serial number, the last one wins.
        containerList = Constant.containerList;
        Log.e(logTag, "myList:" + containerList);
        for (int i = 0; i < containerList.size(); i++) {
            if (deviceCode.equals(containerList.get(i).getSerial_num())) {
                deviceId = containerList.get(i).getId();
                // Also publishes the resolved id in Constant.stock_deviceId.
                Constant.stock_deviceId = deviceId;
                Log.e(logTag, "deviceId:" + deviceId);
            }
        }
    }

    /*
     * 5秒后开始每隔1秒执行一次该方法, 调用接口判断售货机的舱门状态
     * */
    private void pollDeviceStatus() {

        // Fixed nonce string, sent and signed on every poll.
        String nonstr = "w12ahCmHuap316";
        String companyId = Constant.companyId;
        Long timestamp = Constant.timeStamp;

        // The TreeMap keeps the parameters ordered by key while Md5SignTools builds the signature
        // from them.
        SortedMap<Object, Object> params = new TreeMap<>();
        params.put("deviceCode", deviceCode);
        params.put("companyId", companyId);
        params.put("nonceStr", nonstr);
        // requestSerial and timeStamp carry the same Constant.timeStamp value, read fresh on each
        // poll.
        params.put("requestSerial", timestamp);
        params.put("timeStamp", timestamp);

        String sign = Md5SignTools.createSign("UTF-8", params);

        // The posted form repeats the five signed values as strings and adds the computed sign.
        Map<String, String> mMap = new HashMap<>();
        mMap.put("deviceCode", deviceCode);
        mMap.put("companyId", companyId);
        mMap.put("nonceStr", nonstr);
        mMap.put("requestSerial", timestamp + "");
        mMap.put("timeStamp", timestamp + "");
        mMap.put("sign", sign);

        HttpClient.postForm("https://vending.example/hiApi/", "https://vending.example/hiApi/getDevicesInfo", mMap, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                Log.e(logTag, "getDevicesIn:" + response.body());
                if (TextUtils.isEmpty(response.body())) {
                    return;
                }
                Gson gson = new Gson();
                HiDeviceBean hiDeviceBean = gson.fromJson(response.body(), HiDeviceBean.class);
                // The door status is only inspected when both returnCode and resultCode equal
                // "666"; otherwise the poll does nothing.
                if (hiDeviceBean.getReturnCode().equals("666") && hiDeviceBean.getResultCode().equals("666")) {

                    //判断resultMsg中的isOpend是否为2 (为2表示门已关闭)
                    String resultMsg = hiDeviceBean.getResultMsg();
                    try {
                        JSONArray jsonArray = new JSONArray(resultMsg);
                        // Only the first element of the resultMsg array is read. An empty array or
                        // a missing isOpend key throws JSONException, which is logged and skipped
                        // until the next poll.
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        int openStatus = jsonObject.getInt("isOpend");
                        Log.e(logTag, "isOpen:" + openStatus);
                        if (openStatus == 2) {
                            showMessage("门已关闭，补货结束!");
                            // Ends the screen; onDestroy then cancels the timer so no further
                            // polls are scheduled.
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Failures are ignored on purpose, because the next timer tick, one second later,
            // retries.
            @Override
            public void onFailure(Call<String> call, Throwable throwable) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling the Timer ends its background thread and stops any further runs of PollTask.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
    }
}
