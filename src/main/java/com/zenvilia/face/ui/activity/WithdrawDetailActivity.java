/*
 * Shows a paged list of withdrawal records fetched from the server. initView builds the
 * XRecyclerView and calls refresh(), which fires onRefresh and so loadData. loadData fetches page
 * 1, replaces dataList and binds a new adapter to it. onLoadMore advances pageNo and calls
 * loadMoreData, which appends the next page to that same list and notifies the adapter, taking
 * pageNo back if the page fails. Both requests send uid and token from PreferenceUtils plus
 * deviceId and pageSize. loadMoreData relies on the adapter that a successful loadData has already
 * created.
 */
package com.zenvilia.face.ui.activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;

import com.zenvilia.face.R;
import com.zenvilia.face.adapter.WithdrawDetaildapter;
import com.zenvilia.face.bean.BaseBean;
import com.zenvilia.face.bean.WithdrawDetailBean;
import com.zenvilia.face.common.MyActivity;
import com.zenvilia.face.net.HttpClient;
import com.zenvilia.face.utils.PreferenceUtils;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WithdrawDetailActivity extends MyActivity {

    /**
     * Looked up in initRecyclerView rather than bound by annotation, so it stays null until
     * initView has run.
     */
    XRecyclerView recyclerView;
    private WithdrawDetaildapter adapter;

    /**
     * Rows asked for per request, sent as the pageSize form field.
     */
    private int pageSize =15;
    /**
     * 1-based number of the last page asked for: loadData sets it to 1, and each onLoadMore moves
     * it up by one, for example to 2 and then 3.
     */
    private int pageNo =1;

    private String TAG="WithdrawDetailActivity";

    /**
     * Never reassigned in this class, so every request sends the same device_id value.
     */
    private String deviceId="";

    /**
     * Rows on screen: replaced by the first page on each refresh and grown in place by each later
     * page.
     */
    private List<WithdrawDetailBean.Data> dataList = new ArrayList<>();

    /**
     * Holds only the most recent extra page before it is appended to dataList.
     */
    private List<WithdrawDetailBean.Data> moreList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_detail;
    }

    @Override
    protected void initView() {
        // Loading starts here, because initRecyclerView ends by calling refresh().
        initRecyclerView();
    }

    private void initRecyclerView(){
        recyclerView = findViewById(R.id.recycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(getActivity(),R.drawable.divider_sample);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(recyclerView.new DividerItemDecoration(drawable));
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        recyclerView.getDefaultFootView().setNoMoreHint("我是有底线的～");
        // Lets XRecyclerView call onLoadMore once the list is scrolled to within 2 items of its
        // end, rather than only at the very last row.
        recyclerView.setLimitNumberToCallLoadMore(2);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {
                // pageNo moves forward before the request is sent, so loadMoreData asks for the
                // page after the last one loaded; a page that fails is taken back.
                pageNo +=1;
                loadMoreData();

            }
        });
        // refresh() shows the pull-down header and calls onRefresh, so the first page comes
        // through loadData without a manual pull.
        recyclerView.refresh();
    }

    /**
     * Left empty because the first load is started from initView through refresh().
     */
    @Override
    protected void initData() {

    }

    /**
     * Fetches page 1 and rebuilds the list, whether it runs from the initial refresh() or from a
     * later pull-to-refresh.
     */
    public void loadData(){

        // Resetting here means a refresh after several load-mores starts over, and the next
        // onLoadMore asks for page 2.
        pageNo=1;

        Map<String, String> params = new HashMap<>();
        // uid and token are read from preferences on every call, with "" when a key is missing.
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token",PreferenceUtils.getString("token",""));
        params.put("device_id",deviceId);
        params.put("pageSize",""+pageSize);
        params.put("pageNo",""+pageNo);

        HttpClient.postForm("https://shop.vendor.example", "https://shop.vendor.example/user.php?c=deviceapp&a=getWithdrawal", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // TextUtils.isEmpty is true for both a null and an empty body, so either one ends
                // in the 数据为空 branch.
                if (!TextUtils.isEmpty(response.body())) {

                    Log.e(TAG, "GET_WITHDRAWDETAIL:"+response.body());

                    Gson gson = new Gson();
                    // The same body is parsed twice: BaseBean supplies err_msg for the error
                    // toast, and WithdrawDetailBean supplies err_code and the rows.
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    WithdrawDetailBean withdrawDetailBean=gson.fromJson(response.body(), WithdrawDetailBean.class);
                    if (withdrawDetailBean.getErr_code() == 0) {
                        // Replaces the list reference outright, so rows from earlier pages are
                        // dropped rather than merged.
                        dataList = withdrawDetailBean.getData();

                        // An empty first page still gets an adapter with the empty list;
                        // showEmptyHint is called in addition.
                        if (dataList == null || dataList.size()==0){
                            showEmptyHint();
                        }
                        if (recyclerView != null) {
                            // A fresh adapter on every refresh, given the dataList reference;
                            // loadMoreData later appends into this same list object before calling
                            // notifyDataSetChanged.
                            adapter=new WithdrawDetaildapter(dataList,getActivity());
                            recyclerView.setAdapter(adapter);                      //与适配器对象绑定
                            recyclerView.refreshComplete();                                       //停止刷新状态
                        }
                    }else{
                        showMessage(baseBean.getErr_msg());
                        // The refresh header is stopped in every branch, including errors, so the
                        // spinner does not stay visible.
                        recyclerView.refreshComplete();                                       //停止刷新状态
                    }
                } else {
                    showMessage("数据为空");
                    recyclerView.refreshComplete();                                       //停止刷新状态
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                showMessage("网络开小差了～");
                recyclerView.refreshComplete();                                       //停止刷新状态
            }

        });
    }

    /**
     * Fetches the page numbered by pageNo, which onLoadMore has already advanced, and appends it
     * to dataList.
     */
    public void loadMoreData(){

        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token",PreferenceUtils.getString("token",""));
        params.put("device_id",deviceId);
        params.put("pageSize",""+pageSize);
        params.put("pageNo",""+pageNo);

        HttpClient.postForm("https://shop.vendor.example", "https://shop.vendor.example/user.php?c=deviceapp&a=getWithdrawal", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!TextUtils.isEmpty(response.body())) {

                    Log.e(TAG, "GET_WITHDRAWDETAIL:"+response.body());

                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    WithdrawDetailBean withdrawDetailBean=gson.fromJson(response.body(), WithdrawDetailBean.class);
                    if (withdrawDetailBean.getErr_code() == 0) {
                        moreList = withdrawDetailBean.getData();
                        // A successful reply with null data appends nothing, but pageNo stays
                        // advanced, so the next load-more asks for the page after it.
                        if (moreList != null) {
                            dataList.addAll(moreList);
                        }
                        // Ends the footer loading state before redrawing, whether or not rows were
                        // added.
                        recyclerView.loadMoreComplete();
                        adapter.notifyDataSetChanged();

                    }else{
                        showMessage(baseBean.getErr_msg());
                        // Takes back the page onLoadMore added: if page 3 is refused, pageNo
                        // returns to 2 and the next scroll asks for 3 again.
                        pageNo -= 1;
                        recyclerView.loadMoreComplete();                                       //停止刷新状态
                    }
                } else {
                    showMessage("数据为空");
                    pageNo -= 1;
                    recyclerView.loadMoreComplete();                                       //停止刷新状态
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                // A network failure also takes pageNo back, but unlike loadData it shows no toast.
                pageNo -= 1;
                recyclerView.loadMoreComplete();                                       //停止刷新状态
            }

        });
    }



    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }
}
