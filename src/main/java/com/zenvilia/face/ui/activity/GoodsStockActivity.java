/*
 * Shows the goods bound to one device in a pull-to-refresh list, and while the screen is open it
 * checks the device's state once a second. initView reads the deviceCode extra and maps it to
 * deviceId through Constant.containerList. It then builds the list, whose first refresh starts
 * right away. Refresh, load-more, search and stock-change reloads all post the same form request,
 * differing only in paging and product_name. A Timer started in initData hands each tick to the
 * main-thread handler, and onDestroy cancels it.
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
import com.zenvilia.face.adapter.GoodsStockAdapter;
import com.zenvilia.face.bean.BaseBean;
import com.zenvilia.face.bean.Constant;
import com.zenvilia.face.bean.ContainerBeanList;
import com.zenvilia.face.bean.GoodStockEvent;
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

public final class GoodsStockActivity extends MyActivity {

    /**
     * Assigned by GoodsStockActivity_ViewBinding from the same id; initView writes the device code
     * into its right title, so binding must already have happened.
     */
    @BindView(R.id.tb_copy_title)
    TitleBar titleBar;
    @BindView(R.id.searchview)
    SearchView searchview;


    private String TAG = "GoodsStockActivity";

    /**
     * Holds the last submitted query, or empty after the box is cleared. Every list request sends
     * it, load-more included, so later pages keep the same filter.
     */
    private String productName = "";

    private XRecyclerView recycleView;//item列表

    private GoodsStockAdapter goodsAdapter;//item适配器

    private int stockPosition = 0;

    //货柜列表
    private List<ContainerBeanList.ContainerBean> containerList = new ArrayList<>();
    //商品列表
    private List<GoodsBeanList.GoodsBean> goodsList = new ArrayList<>();
    //商品列表
    private List<GoodsBeanList.GoodsBean> moreGoodsList = new ArrayList<>();

    /**
     * pageNo starts at 1 and refreshGoods resets it to 1. loadMoreGoods raises it before sending
     * and lowers it again on every failure path. reloadGoodsAfterChange multiplies it by pageSize.
     */
    private int pageSize = 200;
    private int pageNo = 1;

    /**
     * Stays empty unless findDeviceId finds a container whose serial number equals deviceCode;
     * with no match, requests send an empty device_id.
     */
    private String deviceId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_stock;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        recycleView = findViewById(R.id.recycleView_up_goods);
        // Read before findDeviceId and initRecycler, because the refresh started at the end of
        // initRecycler sends the deviceId derived from this value.
        deviceCode = getIntent().getStringExtra("deviceCode");
        titleBar.setRightTitle("设备：" + deviceCode);
        Log.e(TAG,"deviceCode:"+deviceCode);
        findDeviceId();
        initRecycler();

    }

    @Override
    protected void initData() {
        // The first poll runs 5000 ms after start, then every 1000 ms. The timer thread only posts
        // to handler, so pollDeviceStatus and its UI calls run on the main thread.
        pollTimer = new Timer();
        pollTask = new StockPollTask();
        pollTimer.schedule(pollTask, 5000, 1000);

        EditText searchText = searchview.findViewById(R.id.search_src_text);
        //修改字体颜色
        searchText.setTextColor(getResources().getColor(R.color.black));

        //修改提示字体的颜色
        searchText.setHintTextColor(getResources().getColor(R.color.gray));
        //修改提示字
        searchText.setHint("请输入关键字进行搜索");
        //修改字体大小
        searchText.setTextSize(14);
        //修改搜索按钮的颜色
        ImageView searchButton = searchview.findViewById(R.id.search_button);
        searchButton.setColorFilter(Color.BLACK);
        //修改关闭按钮的颜色
        ImageView closeButton = searchview.findViewById(R.id.search_close_btn);
        closeButton.setColorFilter(Color.BLACK);
        //改变searchview默认样式
        View plate = searchview.findViewById(R.id.search_plate);
        if (plate != null) {
            plate.setBackgroundColor(Color.TRANSPARENT);//取消SearchView的下划线
        }

        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                //键盘搜素
                productName = query;
                recycleView.refresh();
                // Returning false leaves SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only clearing the box reloads; typing alone changes nothing until submit, so
                // productName holds the last submitted or cleared query.
                if (TextUtils.isEmpty(newText)) {
                    productName = "";
                    recycleView.refresh();
                }
                return false;
            }
        });
    }

    private void initRecycler() {

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        if (recycleView != null) {
            recycleView.setLayoutManager(manager);
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.divider_sample);
            recycleView.addItemDecoration(recycleView.new DividerItemDecoration(drawable));
            recycleView.setRefreshProgressStyle(22);
            recycleView.setLoadingMoreProgressStyle(22);
            recycleView.setArrowImageView(R.drawable.iconfont_downgrey);
            recycleView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);

            recycleView.getDefaultFootView().setNoMoreHint("我是有底线的～");
            recycleView.setFootViewText("加载中...", "我是有底线的～");
            recycleView.setLimitNumberToCallLoadMore(2);

            // The adapter is set before the listener and the first refresh, so the response
            // handlers find it non-null.
            goodsAdapter = new GoodsStockAdapter(this);
            recycleView.setAdapter(goodsAdapter);

            recycleView.setLoadingListener(new XRecyclerView.LoadingListener() {

                @Override
                public void onRefresh() {//刷新
                    refreshGoods();
                }

                @Override
                public void onLoadMore() {//加载更多
                    loadMoreGoods();
                }
            });
            if (recycleView != null) {
                // Starts the first page load through onRefresh once the list is fully configured.
                recycleView.refresh();
            }
        }

    }

    /**
     * Requests page 1 and, on success, replaces goodsList with the response's data. Every path
     * calls refreshComplete so the pull header stops.
     */
    public void refreshGoods() {
        pageNo = 1;
        Map<String, String> refreshParams = new HashMap<>();
        refreshParams.put("uid", PreferenceUtils.getString("uid", ""));
        refreshParams.put("token", PreferenceUtils.getString("token", ""));
        refreshParams.put("device_id", deviceId);
        refreshParams.put("pageNo", "" + pageNo);
        refreshParams.put("pageSize", "" + pageSize);
        refreshParams.put("product_name", productName);
        HttpClient.postForm("https://store.example", "https://store.example/user.php?c=deviceapp&a=goodsForDeviceListBind",
            refreshParams, new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    // An empty body ends the refresh and leaves the current list as it was.
                    if (!TextUtils.isEmpty(response.body())) {
                        Log.e(TAG, "GET_GOODS_BIND:" + response.body());
                        Gson gson = new Gson();
                        Log.e(TAG, response.body());
                        BaseBean base = gson.fromJson(response.body(), BaseBean.class);
                        // Success needs both err_code 0 and err_msg "success"; any other reply
                        // shows err_msg through showMessage.
                        if (base.getErr_code() == 0 && base.getErr_msg().equals("success")) {
                            GoodsBeanList goodsBeanList = gson.fromJson(response.body(), GoodsBeanList.class);
                            // goodsList is replaced by the response's list; loadMoreGoods later
                            // appends to whatever list this assigns.
                            goodsList = goodsBeanList.getData();
                            if (goodsAdapter != null&&recycleView!=null) {
                                goodsAdapter.setDatas(goodsList);
                                goodsAdapter.notifyDataSetChanged();
                                recycleView.refreshComplete();
                            }
                        } else {
                            showMessage(base.getErr_msg());
                            if (recycleView!=null){
                                recycleView.refreshComplete();
                            }
                        }
                    }else{
                        if (recycleView!=null){
                            recycleView.refreshComplete();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable throwable) {
                    showMessage("网络开小差了～");
                    if (recycleView!=null){
                        recycleView.refreshComplete();
                    }
                }
            });
    }

    /**
     * Asks for the next page. Example: after a refresh pageNo is 1, so load-more sends 2; if the
     * network fails, it drops back to 1 and the next scroll asks for page 2 again.
     */
    public void loadMoreGoods() {
        pageNo++;
        Map<String, String> refreshParams = new HashMap<>();
        refreshParams.put("uid", PreferenceUtils.getString("uid", ""));
        refreshParams.put("token", PreferenceUtils.getString("token", ""));
        refreshParams.put("device_id", deviceId);
        refreshParams.put("pageNo", "" + pageNo);
        refreshParams.put("pageSize", "" + pageSize);
        refreshParams.put("product_name", productName);
        HttpClient.postForm("https://store.example", "https://store.example/user.php?c=deviceapp&a=goodsForDeviceListBind",
            refreshParams, new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    if (!TextUtils.isEmpty(response.body())) {
                        Log.e(TAG, "GET_DEVICE_LIST:" + response.body());
                        Gson gson = new Gson();
                        BaseBean base = gson.fromJson(response.body(), BaseBean.class);
                        if (base.getErr_code() == 0 && base.getErr_msg().equals("success")) {
                            GoodsBeanList goodsBeanList = gson.fromJson(response.body(), GoodsBeanList.class);
                            moreGoodsList = goodsBeanList.getData();
                            // A null or empty page marks the end with setNoMore, so the list stops
                            // calling onLoadMore.
                            if (moreGoodsList == null || moreGoodsList.size() == 0) {
                                if (recycleView!=null){
                                    recycleView.setNoMore(true);
                                }
                                showMessage("没有更多了");
                            } else {
                                // setDatas is not called here; the update relies on
                                // notifyDataSetChanged after goodsList grows.
                                goodsList.addAll(moreGoodsList);
                            }
                            if (goodsAdapter != null&&recycleView!=null) {
                                goodsAdapter.notifyDataSetChanged();
                                recycleView.loadMoreComplete();
                            }
                        } else {
                            showMessage(base.getErr_msg());
                            // Undoes the increment above so the same page is requested on the next
                            // attempt.
                            pageNo--;
                            if (recycleView!=null){
                                recycleView.loadMoreComplete();
                            }
                        }
                    }else{
                        pageNo--;
                        if (recycleView!=null){
                            recycleView.loadMoreComplete();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable throwable) {
                    showMessage("网络开小差了～");
                    pageNo--;
                    if (recycleView!=null){
                        recycleView.loadMoreComplete();
                    }
                }
            });
    }

    /**
     * Runs on the main thread for each GoodStockEvent; it records the event's position and
     * re-reads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeStock(GoodStockEvent goodStockEvent) {
        stockPosition = goodStockEvent.getPosition();
        reloadGoodsAfterChange();
    }

    /**
     * Searches the shared Constant.containerList by serial number and also copies the result into
     * Constant.stock_deviceId. The loop does not stop at a match, so with duplicate serial numbers
     * the last match wins.
     */
    public void findDeviceId() {
        containerList = Constant.containerList;
        Log.e(TAG,"myList:"+containerList);
        for (int i = 0; i < containerList.size(); i++) {
            if (deviceCode.equals(containerList.get(i).getSerial_num())) {
                deviceId = containerList.get(i).getId();
                Constant.stock_deviceId = deviceId;
                Log.e(TAG,"deviceId:"+deviceId);
            }
        }
    }

    private Timer pollTimer;
    private StockPollTask pollTask; // 轮询器

    // 轮询器
    public class StockPollTask extends TimerTask {
        /**
         * Runs on the Timer's background thread and only posts work, so the network call and
         * finish() start from the main thread.
         */
        @Override
        public void run() {
            Log.e(TAG, "开始执行执行timer定时任务...");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    //  轮询
                    //查询设备状态
                    pollDeviceStatus();
                }
            });
        }
    }

    /**
     * Created during field initialization on the thread that builds the activity, so posted work
     * runs on that thread's looper.
     */
    private Handler handler = new Handler();

    /**
     * Set from the deviceCode intent extra in initView; it is used both to find deviceId and as
     * the poll request's deviceCode.
     */
    private String deviceCode = "";
    /**
     * The same five values go into a sorted TreeMap for Md5SignTools.createSign and, as strings,
     * into the form map along with the sign. Because the sign is computed only over the TreeMap, a
     * value added to one map has to be added to the other.
     */
    private void pollDeviceStatus() {
        // Read once, then sent as both requestSerial and timeStamp.
        Long timeStamp = Constant.timeStamp;
        SortedMap<Object, Object> parameters = new TreeMap<Object, Object>();
        parameters.put("deviceCode", deviceCode);
        parameters.put("companyId", Constant.companyId);
        parameters.put("nonceStr", "w12ahCmHuap316");
        parameters.put("requestSerial",timeStamp);
        parameters.put("timeStamp", timeStamp);
        String sign = Md5SignTools.createSign("UTF-8", parameters);
        Map<String, String> refreshParams = new HashMap<>();
        refreshParams.put("deviceCode", deviceCode);
        refreshParams.put("companyId", Constant.companyId);
        refreshParams.put("nonceStr", "w12ahCmHuap316");
        refreshParams.put("requestSerial", "" + timeStamp);
        refreshParams.put("timeStamp", "" + timeStamp);
        refreshParams.put("sign", sign);
        HttpClient.postForm("https://devices.example/hiApi/", "https://devices.example/hiApi/getDevicesInfo",
                refreshParams, new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        Log.e(TAG,"getDevicesIn:"+response.body());
                        if(!TextUtils.isEmpty(response.body())){
                            Gson gson = new Gson();
                            HiDeviceBean deviceResult = gson.fromJson(response.body(), HiDeviceBean.class);
                            // Both returnCode and resultCode must equal the string "666"; any
                            // other reply is ignored, and so are network failures.
                            if (deviceResult.getReturnCode().equals("666") && deviceResult.getResultCode().equals("666")) {
                                String resultMsgStr = deviceResult.getResultMsg();
                                try {
                                    // resultMsg carries a JSON array as text, and only the first
                                    // object's isOpend is read. An empty array or a missing key
                                    // throws JSONException, which is caught and only printed.
                                    JSONArray jsonArray = new JSONArray(resultMsgStr);
                                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                                    int openStatus = jsonObject.getInt("isOpend");
                                    Log.e(TAG,"isOpen:"+openStatus);
                                    // A value of 2 shows a message and finishes the activity, and
                                    // its onDestroy then cancels the timer.
                                    if (openStatus == 2) {
                                        showMessage("门已关闭，盘点结束!");
                                        finish();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<String> call, Throwable throwable) {
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks; Runnables already posted to handler can still run after
        // this.
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
    }

    /**
     * Unlike refreshGoods, it leaves pageNo unchanged and calls no refreshComplete, because no
     * pull gesture started it. Example: after two load-mores pageNo is 3, so it asks for page 1
     * with pageSize 600.
     */
    public void reloadGoodsAfterChange(){
        // Every page loaded so far is read again (page 1 at pageNo pages' size), so loaded goods
        // stay listed.
        Map<String, String> refreshParams = new HashMap<>();
        refreshParams.put("uid", PreferenceUtils.getString("uid", ""));
        refreshParams.put("token", PreferenceUtils.getString("token", ""));
        refreshParams.put("device_id", deviceId);
        refreshParams.put("pageNo", "1");
        refreshParams.put("pageSize", "" + pageNo * pageSize);
        refreshParams.put("product_name", productName);
        HttpClient.postForm("https://store.example", "https://store.example/user.php?c=deviceapp&a=goodsForDeviceListBind",
                refreshParams, new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        if (!TextUtils.isEmpty(response.body())) {
                            Log.e(TAG, "GET_GOODS_BIND:" + response.body());
                            Gson gson = new Gson();
                            Log.e(TAG, response.body());
                            BaseBean base = gson.fromJson(response.body(), BaseBean.class);
                            if (base.getErr_code() == 0 && base.getErr_msg().equals("success")) {
                                GoodsBeanList goodsBeanList = gson.fromJson(response.body(), GoodsBeanList.class);
                                goodsList = goodsBeanList.getData();
                                if (goodsAdapter != null&&recycleView!=null) {
                                    goodsAdapter.setDatas(goodsList);
                                    goodsAdapter.notifyDataSetChanged();
                                }
                            } else {
                                showMessage(base.getErr_msg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable throwable) {
                        showMessage("网络开小差了～");
                    }
                });
    }
}
