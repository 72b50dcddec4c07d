/*
 * Shows the account income and expense list in an XRecyclerView with pull-to-refresh and paging. A
 * refresh posts page 1 and installs a new adapter over the returned rows. A load-more advances
 * pageNo, posts that page and appends its rows to currentList before notifying the adapter. Both
 * requests send the same form to one endpoint: uid and token read from preferences, plus
 * device_id, pageSize and pageNo. Each body is parsed twice, once for err_msg and once for
 * err_code and data. pageNo, currentList and adapter are the state the two loads share, and
 * initRecyclerView starts the first load itself.
 */
package com.zenvilia.face.ui.activity;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;

import com.zenvilia.face.R;
import com.zenvilia.face.adapter.Accountdapter;
import com.zenvilia.face.bean.AccountBean;
import com.zenvilia.face.bean.BaseBean;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *账户收支流水
 *
 */
public final class AccountActivity extends MyActivity {

    /**
     * Filled by the view binding class from tb_copy_title, the same id that getTitleBarId returns.
     */
    @BindView(R.id.tb_copy_title)
    TitleBar             titleBar;
    private   Accountdapter  adapter;
    private   String         tag         = "AccountActivity";
    private List<AccountBean.Data> accountList = new ArrayList<>();
    /**
     * Rows of the current page set: each successful refresh replaces it, and load-more appends to
     * it.
     */
    private List<AccountBean.Data> currentList = new ArrayList<>();
    private List<AccountBean.Data> pageList    = new ArrayList<>();
    /**
     * Rows per request, sent as the string "30".
     */
    private int     pageSize = 30;
    private int     pageNo   = 1;
    private String  deviceId = "";
    private XRecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    protected void initView() {
        // Looked up directly rather than bound, so it can be null if the layout lacks this id; the
        // null checks below cover that case.
        recyclerView = findViewById(R.id.recycleView_up_goods);
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局
        Drawable dividerDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.divider_sample);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(manager);
            recyclerView.addItemDecoration(recyclerView.new DividerItemDecoration(dividerDrawable));
            recyclerView.setRefreshProgressStyle(22);
            recyclerView.setLoadingMoreProgressStyle(22);
            recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
            recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
            recyclerView.getDefaultFootView().setNoMoreHint("我是有底线的～");
            recyclerView.setLimitNumberToCallLoadMore(2);
            // Pull-down and pull-up gestures feed the two loaders below.
            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                // 下拉刷新
                @Override
                public void onRefresh() {
                    loadFirstPage();
                }

                // 上拉加载更多
                @Override
                public void onLoadMore() {
                    // pageNo is advanced before the request, and loadNextPage sends it as is; a page
                    // that fails is taken back, so the next load-more asks for it again.
                    pageNo++;
                    loadNextPage();
                }
            });
            // Starts the first load through onRefresh, so the list loads as soon as the view is
            // set up.
            recyclerView.refresh();
        }
    }

    public void loadFirstPage() {
        // Resetting to 1 means the next load-more asks for page 2, however many pages were loaded
        // before.
        pageNo = 1;
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        params.put("device_id", deviceId);
        params.put("pageSize", "" + pageSize);
        params.put("pageNo", "" + pageNo);
        HttpClient.postForm("https://shop.example",
                "https://shop.example/user.php?c=deviceapp&a=getInoutList", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A null or empty body only ends the refresh animation; the list is left as it
                // was.
                if(!TextUtils.isEmpty(response.body())) {
                    Log.e(tag, "GET_INOUTLIST:" + response.body());
                    Gson gson = new Gson();
                    // BaseBean supplies err_msg for the error branch; AccountBean supplies
                    // err_code and the rows.
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    AccountBean accountBean = gson.fromJson(response.body(), AccountBean.class);
                    // err_code 0 means success; any other code shows the server's message.
                    if (accountBean.getErr_code() == 0) {
                        currentList = accountBean.getData();
                        //第一次进入有网络，但是没数据的情况下，显示空布局
                        if (currentList == null || currentList.size() == 0) {
                            showEmptyHint();
                        }
                        // A new adapter replaces the old one on every successful refresh, so pages
                        // appended earlier are no longer shown.
                        adapter = new Accountdapter(currentList, getActivity());
                        if (adapter != null && recyclerView != null) {
                            recyclerView.setAdapter(adapter);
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
                // On failure, pageNo stays 1 and only the refresh header is closed.
                showMessage("网络开小差了～");
                if (recyclerView != null) {
                    recyclerView.refreshComplete();
                }
            }
        });
    }

    public void loadNextPage() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        params.put("device_id", deviceId);
        params.put("pageSize", "" + pageSize);
        params.put("pageNo", "" + pageNo);
        HttpClient.postForm("https://shop.example",
                "https://shop.example/user.php?c=deviceapp&a=getInoutList", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(!TextUtils.isEmpty(response.body())) {
                    Log.e(tag, "ORDER_LIST:" + response.body());
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    AccountBean accountBean = gson.fromJson(response.body(), AccountBean.class);
                    if (accountBean.getErr_code() == 0) {
                        // An empty or missing page marks the list as having no more rows, and
                        // appends nothing.
                        pageList = accountBean.getData();
                        if (pageList == null || pageList.size() == 0) {
                            // Shows the footer's no-more hint that initRecyclerView set.
                            recyclerView.setNoMore(true);//显示底线
                            showMessage("没有更多了");
                        } else {
                            currentList.addAll(pageList);
                        }
                        // The footer is released and the rows redrawn only when a refresh has
                        // already created the adapter.
                        if (adapter != null && recyclerView != null) {
                            recyclerView.loadMoreComplete();
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        showMessage(baseBean.getErr_msg());
                        // Example: after page 1, load-more raises pageNo to 2; an error code
                        // brings it back to 1, so the next load-more requests 2 again.
                        pageNo--;
                        if (recyclerView != null) {
                            recyclerView.loadMoreComplete();
                        }
                    }
                } else {
                    // An empty body is handled like an error code: the page number is taken back.
                    pageNo--;
                    if (recyclerView != null) {
                        recyclerView.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showMessage("网络开小差了～");
                pageNo--;
                if (recyclerView != null) {
                    recyclerView.loadMoreComplete();
                }
            }
        });
    }
    @Override
    protected int getTitleBarId() {
        // Matches the id of the bound titleBar field.
        return R.id.tb_copy_title;
    }

    @Override
    protected void initData() {
    }
}
