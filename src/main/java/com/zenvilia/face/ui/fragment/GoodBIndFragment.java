/*
 * Shows a searchable, paged list of goods for the current device in a pull-to-refresh
 * XRecyclerView, loaded by form POST. The view's refresh and load-more callbacks call refreshGoods
 * and loadMoreGoods. These share pageNo, pageSize and searchText: a refresh resets to page 1 and
 * replaces the list, and a load more moves to the next page and appends to it. The search box and
 * a posted RefreshEvent both only trigger a view refresh, which then runs refreshGoods. Each
 * response is parsed once as BaseBean for its status and again as GoodsBeanList for its items.
 */
package com.zenvilia.face.ui.fragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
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
import com.zenvilia.face.adapter.UpGoodsAdapter1;
import com.zenvilia.face.bean.BaseBean;
import com.zenvilia.face.bean.Constant;
import com.zenvilia.face.bean.GoodsBeanList;
import com.zenvilia.face.bean.RefreshEvent;
import com.zenvilia.face.common.BaseFragment;
import com.zenvilia.face.net.HttpClient;
import com.zenvilia.face.ui.activity.CopyActivity;
import com.zenvilia.face.utils.PreferenceUtils;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosted by CopyActivity through BaseFragment, which supplies the layout, title bar and
 * showMessage used below.
 */
public final class GoodBIndFragment extends BaseFragment<CopyActivity> {

    /**
     * Filled by GoodBIndFragment_ViewBinding, which is why these fields are not private; unbind
     * sets them back to null, so the callbacks below check mRecyclerView before touching it.
     */
    @BindView(R.id.recycleView_up_goods)
    XRecyclerView mRecyclerView;

    @BindView(R.id.tb_copy_title)
    TitleBar titleBar;

    @BindView(R.id.searchview)
    SearchView searchview;

    /**
     * 日志 TAG
     */
    private String tag = "GoodBIndFragment";

    /**
     * Sent as product_name on every request; set only by the search listener and starts empty, so
     * the first load carries an empty name.
     */
    private String searchText = "";


    /**
     * Current listing: each successful refresh replaces it and hands it to the adapter, and each
     * successful load more extends it in place.
     */
    private List<GoodsBeanList.GoodsBean> goods = new ArrayList<>();
    /**
     * Holds only the latest load-more page until it is appended to goods.
     */
    private List<GoodsBeanList.GoodsBean> moreGoods = new ArrayList<>();

    /**
     * Created in initRecyclerView and null before that, so the response callbacks check it first.
     */
    private UpGoodsAdapter1 adapter;

    private FragmentActivity activity;

    /**
     * Sent as pageSize with every request, so each page asks for up to 30 items.
     */
    private int pageSize = 30;
    /**
     * 1-based page counter: refresh sends 1, and each load more raises it before sending, so the
     * pages go 2, 3 and on.
     */
    private int pageNo = 1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a FragmentActivity; the stored
        // activity is the Context for the layout manager, divider and adapter.
        this.activity = (FragmentActivity) context;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_good_bind;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    /**
     * Takes no arguments bundle; the fragment reads everything it needs from preferences, Constant
     * and the search box at request time.
     */
    public static GoodBIndFragment newInstance() {
        GoodBIndFragment fragment = new GoodBIndFragment();
        return fragment;
    }

    /**
     * Sets up the list and starts the first load, which needs activity from onAttach; the
     * lifecycle runs onAttach before any view setup.
     */
    @Override
    protected void initData() {
        initRecyclerView();
    }

    /**
     * Restyles the inner views of the SearchView, found by their ids, and wires the query listener
     * that drives reloads.
     */
    @Override
    protected void initView() {

        // 获取到输入框
        EditText editText = searchview.findViewById(R.id.search_src_text);
        // 设置输入框文本的样式
        editText.setTextColor(getResources().getColor(R.color.black));
        // 设置输入框提示文本的样式
        editText.setHintTextColor(getResources().getColor(R.color.gray));
        // 设置提示文本
        editText.setHint("请输入关键字进行搜索");
        // 设置输入框文本大小
        editText.setTextSize(14);

        // The icon lookups are not null-checked, so the layout must contain these ids or a
        // NullPointerException follows.
        ImageView search_button = searchview.findViewById(R.id.search_button);
        search_button.setColorFilter(Color.BLACK);

        ImageView search_close_btn = searchview.findViewById(R.id.search_close_btn);
        search_close_btn.setColorFilter(Color.BLACK);

        // 获取到搜索控件的底部布局
        View search_plate = searchview.findViewById(R.id.search_plate);
        // Guarded, so a SearchView without this plate keeps its default background instead of
        // failing.
        if (search_plate != null)
            // 设置背景颜色
            search_plate.setBackgroundColor(Color.TRANSPARENT);

        // Both handlers return false, leaving SearchView to carry out its default handling of the
        // event as well.
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                //点击提交按钮时触发
                searchText = query;
                // refresh() shows the header and calls the loading listener's onRefresh, so
                // refreshGoods runs with the query just stored.
                mRecyclerView.refresh();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                //当搜索内容改变时触发该方法
                if (TextUtils.isEmpty(newText)) {
                    // Only clearing the box reloads; typing alone sends nothing. Emptying the text
                    // brings back the unfiltered list from page 1.
                    searchText = "";
                    mRecyclerView.refresh();
                }
                return false;

            }
        });
    }

    /**
     * 设置 RecyclerView
     */
    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        //设置为垂直方向
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置垂直分割线
        //获取自定义的divider
        Drawable divider = ContextCompat.getDrawable(activity, R.drawable.divider_sample);
        // If the view was not bound, everything below is skipped: the adapter stays null and no
        // load is started.
        if (mRecyclerView != null) {
            //设置布局管理器
            mRecyclerView.setLayoutManager(manager);
            //添加自定义分割线
            mRecyclerView.addItemDecoration(mRecyclerView.new DividerItemDecoration(divider));
            //刷新的loading动画
            mRecyclerView.setRefreshProgressStyle(22);
            //加载更多的loading动画
            mRecyclerView.setLoadingMoreProgressStyle(22);
            mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
            mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
            mRecyclerView.getDefaultFootView().setNoMoreHint("我是有底线的～");
            // 距离底部还剩几个item时开始加载更多
            mRecyclerView.setLimitNumberToCallLoadMore(2);

            //创建adapter
            adapter = new UpGoodsAdapter1(activity);
            mRecyclerView.setAdapter(adapter);

            // Registered before the refresh at the end, so that first refresh reaches
            // refreshGoods; both callbacks share pageNo and searchText.
            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    refreshGoods();
                }

                @Override
                public void onLoadMore() {
                    loadMoreGoods();
                }
            });

            //执行第一次刷新
            mRecyclerView.refresh();
        }
    }

    /**
     * Reloads page 1 with the current search text and replaces the adapter's data. Every branch
     * that can reach the view ends with refreshComplete, so the header stops on success, server
     * error, empty body or network failure alike.
     */
    public void refreshGoods() {
        // Reset before sending so the next load more continues from 2. Example: after pages 1 to
        // 3, pageNo is 3; a refresh sends 1, and the following load more sends 2.
        pageNo = 1;
        Map<String, String> params = new HashMap<>();
        // Credentials fall back to empty strings when missing, and the request is still sent with
        // them.
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        params.put("device_id", Constant.deviceId);
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("product_name", searchText);

        HttpClient.postForm("https://mall.example",
                "https://mall.example/user.php?c=deviceapp&a=goodsForDeviceListBind", params,
                new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // A null or empty body shows no message; the header simply stops and the
                        // old list stays.
                        if (!TextUtils.isEmpty(response.body())) {
                            Log.e(tag, "GET_GOODS:" + response.body());
                            Gson gson = new Gson();
                            BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                            // Success needs err_code 0 and err_msg exactly "success"; anything
                            // else shows err_msg to the user and leaves the list unchanged.
                            if (baseBean.getErr_code() == 0 && baseBean.getErr_msg().equals("success")) {
                                // Parsed a second time, now as the full listing, once the status
                                // is known to be good.
                                GoodsBeanList goodsBeanList = gson.fromJson(response.body(), GoodsBeanList.class);
                                // Replaces the list object rather than clearing it, so later
                                // load-more pages are appended to this new list.
                                goods = goodsBeanList.getData();
                                if (adapter != null && mRecyclerView != null) {
                                    //数据设置到adapter里
                                    adapter.setDatas(goods);
                                    adapter.notifyDataSetChanged();
                                    //关闭刷新的动画
                                    mRecyclerView.refreshComplete();
                                }

                            } else {
                                showMessage(baseBean.getErr_msg());
                                //关闭刷新的动画
                                if (mRecyclerView != null) mRecyclerView.refreshComplete();
                            }
                        } else {
                            //关闭刷新的动画
                            if (mRecyclerView != null) mRecyclerView.refreshComplete();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // Stops the header and keeps the old list; the page counter is already 1,
                        // so nothing needs taking back.
                        showMessage("网络开小差了～");
                        //关闭刷新的动画
                        if (mRecyclerView != null) mRecyclerView.refreshComplete();
                    }
                });
    }

    /**
     * Fetches the page after pageNo with the same search text and appends it to goods. Every path
     * ends with loadMoreComplete so the footer spinner stops.
     */
    public void loadMoreGoods() {
        // Raised before the request is sent, so after a refresh this sends pageNo 2. A page that
        // fails is taken back, so the next load more sends it again.
        pageNo = pageNo + 1;
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        params.put("device_id", Constant.deviceId);
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("product_name", searchText);

        HttpClient.postForm("https://mall.example",
                "https://mall.example/user.php?c=deviceapp&a=goodsForDeviceListBind", params,
                new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // An empty body counts as a failed page: it shows a message and takes the
                        // page number back.
                        if (!TextUtils.isEmpty(response.body())) {
                            Log.e(tag, "GET_GOODS:" + response.body());
                            Gson gson = new Gson();
                            BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                            if (baseBean.getErr_code() == 0 && baseBean.getErr_msg().equals("success")) {
                                GoodsBeanList goodsBeanList = gson.fromJson(response.body(), GoodsBeanList.class);
                                moreGoods = goodsBeanList.getData();

                                //没有更多了
                                if (moreGoods == null || moreGoods.size() == 0) {
                                    // An empty or missing page sets no-more, so the footer shows
                                    // its hint and onLoadMore stops being called.
                                    showMessage("没有更多了");
                                    if (mRecyclerView != null) mRecyclerView.setNoMore(true);
                                } else {
                                    // Appends in place to the list the last refresh passed to
                                    // setDatas, then the notify below redraws it. Example: 30
                                    // items from page 1 plus 12 from page 2 leave 42.
                                    goods.addAll(moreGoods);
                                }

                                // Runs after both branches, so the no-more case also redraws and
                                // stops the footer.
                                if (adapter != null && mRecyclerView != null) {
                                    adapter.notifyDataSetChanged();
                                    //关闭加载的动画
                                    mRecyclerView.loadMoreComplete();
                                }
                            } else {
                                showMessage(baseBean.getErr_msg());
                                pageNo = pageNo - 1;
                                //关闭加载的动画
                                if (mRecyclerView != null) mRecyclerView.loadMoreComplete();
                            }
                        } else {
                            showMessage("数据为空");
                            pageNo = pageNo - 1;
                            //关闭加载的动画
                            if (mRecyclerView != null) mRecyclerView.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        showMessage("网络开小差了～");
                        pageNo = pageNo - 1;
                        //关闭加载的动画
                        if (mRecyclerView != null) mRecyclerView.loadMoreComplete();
                    }
                });

    }


    /**
     * Main-thread EventBus subscriber, active only while this fragment is registered with the bus:
     * any RefreshEvent reloads from page 1 with the current search text, and does nothing once the
     * view is unbound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEvent event) {
        if (mRecyclerView != null) mRecyclerView.refresh();
    }
}
