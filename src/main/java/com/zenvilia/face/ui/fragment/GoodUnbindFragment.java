/*
 * Shows a searchable, paged list of goods in a pull-to-refresh XRecyclerView, loaded by form POST
 * to a path relative to a base address. The view's refresh and load-more callbacks call
 * refreshGoods and loadMoreGoods. These share pageNo, pageSize and searchText: a refresh resets to
 * page 1 and replaces the list, and a load more moves to the next page and appends to it.
 * Searching and a posted RefreshEvent only trigger a view refresh, which routes back to
 * refreshGoods. Each response is parsed as BaseBean for its status, then as GoodsBeanList for its
 * items.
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
import com.zenvilia.face.adapter.UpGoodsAdapter2;
import com.zenvilia.face.bean.BaseBean;
import com.zenvilia.face.bean.Constant;
import com.zenvilia.face.bean.ContainerBeanList;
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
public final class GoodUnbindFragment extends BaseFragment<CopyActivity> {

    /**
     * Filled by GoodUnbindFragment_ViewBinding and reset to null by its unbind, so the callbacks
     * check mRecyclerView before using it.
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
     * Sent as product_name on every request; starts empty and changes only through the search
     * listener.
     */
    private String searchText = "";

    /**
     * Created in initRecyclerView; null before that, which the response callbacks check for.
     */
    private UpGoodsAdapter2 adapter;

    private List<ContainerBeanList.ContainerBean> containers = new ArrayList<>();

    /**
     * Current listing: replaced by each successful refresh and handed to the adapter, then
     * extended in place by each successful load more.
     */
    private List<GoodsBeanList.GoodsBean> goods = new ArrayList<>();
    /**
     * Holds only the latest load-more page until it is appended to goods.
     */
    private List<GoodsBeanList.GoodsBean> moreGoods = new ArrayList<>();

    /**
     * Sent as pageSize with every request, so each page asks for up to 30 items.
     */
    private int pageSize = 30;
    /**
     * 1-based: refresh sends 1, and each load more raises it before sending.
     */
    private int pageNo = 1;

    private FragmentActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a FragmentActivity; the stored activity is
        // the Context for the layout manager, divider and adapter.
        this.activity = (FragmentActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_good_unbind;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    /**
     * Takes no arguments bundle; the fragment reads its inputs from preferences, Constant and the
     * search box at request time.
     */
    public static GoodUnbindFragment newInstance() {
        GoodUnbindFragment fragment = new GoodUnbindFragment();
        return fragment;
    }

    @Override
    protected void initData() {
        // Builds the list and starts the first load; this needs activity from onAttach, which the
        // lifecycle runs before any view setup.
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

        // Not null-checked, so the layout must contain these icon ids or a NullPointerException
        // follows.
        ImageView search_button = searchview.findViewById(R.id.search_button);
        search_button.setColorFilter(Color.BLACK);

        ImageView search_close_btn = searchview.findViewById(R.id.search_close_btn);
        search_close_btn.setColorFilter(Color.BLACK);

        // 获取到搜索控件的底部布局
        View search_plate = searchview.findViewById(R.id.search_plate);
        // Guarded, so a SearchView without this plate keeps its default background.
        if (search_plate != null)
            // 设置背景颜色
            search_plate.setBackgroundColor(Color.TRANSPARENT);

        // Both handlers return false, so SearchView still does its default handling after them.
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                //点击提交按钮时触发
                searchText = query;
                // refresh() shows the header and calls onRefresh, so refreshGoods picks up the
                // query just stored.
                if (mRecyclerView != null) mRecyclerView.refresh();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                //当搜索内容改变时触发该方法
                if (TextUtils.isEmpty(newText)) {
                    // Only clearing the box reloads; typing alone sends nothing, and an empty box
                    // brings back the unfiltered list.
                    searchText = "";
                    if (mRecyclerView != null) mRecyclerView.refresh();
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
        // With no bound view, nothing below runs: no adapter is created and no first load starts.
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
            adapter = new UpGoodsAdapter2(activity);
            mRecyclerView.setAdapter(adapter);

            // Set before the first refresh below so that refresh reaches refreshGoods; both
            // callbacks share pageNo and searchText.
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
            if (mRecyclerView != null) mRecyclerView.refresh();

        }

    }

    /**
     * Reloads page 1 with the current search text and replaces the adapter's data. Each branch
     * that can reach the view ends with refreshComplete, so the header stops whatever the outcome.
     */
    public void refreshGoods() {
        // Reset first so the next load more sends 2. Example: after pages 1 to 4, pageNo is 4; a
        // refresh sends 1, and the next load more sends 2.
        pageNo = 1;

        Map<String, String> params = new HashMap<>();
        // Missing credentials become empty strings, and the request is still sent with them.
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        params.put("device_id", Constant.deviceId);
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("product_name", searchText);
        // The second argument is a path, combined by HttpClient with the base given first; the
        // body arrives as a raw String and is parsed here.
        HttpClient.postForm("https://mall.example", "/user.php?c=deviceapp&a=goodsForDeviceListUnBind", params,
                new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // A null or empty body shows no message; the header stops and the old list
                        // stays.
                        if (!TextUtils.isEmpty(response.body())) {
                            Log.e(tag, "GOODS_UNBIND:" + response.body());
                            Gson gson = new Gson();
                            BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                            // Success needs err_code 0 and err_msg exactly "success"; otherwise
                            // err_msg is shown and the list is left as it was.
                            if (baseBean.getErr_code() == 0 && baseBean.getErr_msg().equals("success")) {
                                // Parsed again as the full listing once the status is known to be
                                // good.
                                GoodsBeanList goodsBeanList = gson.fromJson(response.body(), GoodsBeanList.class);
                                // Swaps in a new list object, which later load-more pages then
                                // extend.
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
                        // The old list stays on screen; pageNo is already 1, so nothing needs
                        // taking back.
                        showMessage("网络开小差了～");
                        //关闭刷新的动画
                        if (mRecyclerView != null) mRecyclerView.refreshComplete();
                    }
                });
    }

    /**
     * Fetches the next page with the same search text and appends it to goods. Every path ends
     * with loadMoreComplete so the footer spinner stops.
     */
    public void loadMoreGoods() {
        // Raised before sending: after a refresh this sends 2, and then 3. A page that fails is
        // taken back, so the next load-more sends it again.
        pageNo = pageNo + 1;
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        params.put("device_id", Constant.deviceId);
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("product_name", searchText);

        HttpClient.postForm("https://mall.example", "/user.php?c=deviceapp&a=goodsForDeviceListUnBind", params,
                new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (!TextUtils.isEmpty(response.body())) {
                            Log.e(tag, "GOODS_UNBIND:" + response.body());
                            Gson gson = new Gson();
                            BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                            if (baseBean.getErr_code() == 0 && baseBean.getErr_msg().equals("success")) {
                                GoodsBeanList goodsBeanList = gson.fromJson(response.body(), GoodsBeanList.class);
                                moreGoods = goodsBeanList.getData();
                                // An empty or missing page sets no-more, so the footer shows its
                                // hint and stops asking for more.
                                if (moreGoods == null || moreGoods.size() == 0) {
                                    if (mRecyclerView != null) mRecyclerView.setNoMore(true);
                                    showMessage("没有更多了");
                                } else {
                                    // Appends in place to the list the last refresh passed to
                                    // setDatas. Example: 30 items from page 1 plus 30 from page 2
                                    // give 60, and then 5 from page 3 give 65.
                                    goods.addAll(moreGoods);
                                }
                                // Runs after both branches, so the no-more case also redraws and
                                // stops the footer.
                                if (mRecyclerView != null && adapter != null) {
                                    adapter.notifyDataSetChanged();
                                    //关闭加载的动画
                                    mRecyclerView.loadMoreComplete();
                                }
                            } else {
                                // The server's own error text is shown, and the page is taken back
                                // below.
                                showMessage(baseBean.getErr_msg());
                                pageNo = pageNo - 1;
                                //关闭加载的动画
                                if (mRecyclerView != null) mRecyclerView.loadMoreComplete();
                            }
                        } else {
                            // An empty body takes the page back silently, with no message, and
                            // only stops the footer.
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
     * a RefreshEvent reloads from page 1 with the current search text, and does nothing once the
     * view is unbound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEvent event) {
        if (mRecyclerView != null) mRecyclerView.refresh();
    }
}
