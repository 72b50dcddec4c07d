/*
 * Shows a paged, searchable list of members, with a header holding the total and yesterday's
 * counts, filtered by blacklist state. initView sets up the list and the search box. The first
 * refresh and every later one go through the loading listener to loadFirstPage, which resets
 * pageNo to 1 and replaces the adapter; scrolling near the end calls loadNextPage to append the
 * next page. nickname, phone, searchType and blacklistStatus are shared state that both loaders
 * send with each request. The search box and the filter dialog change this state and start a
 * refresh, while the search-type dialog only changes searchType, which takes effect on the next
 * search.
 */
package com.zenvilia.face.ui.activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvilia.base.BaseDialog;
import com.zenvilia.dialog.ListDialog;
import com.zenvilia.face.R;
import com.zenvilia.face.adapter.MemberAdapter;
import com.zenvilia.face.bean.BaseBean;
import com.zenvilia.face.bean.MemberBean;
import com.zenvilia.face.common.MyActivity;
import com.zenvilia.face.net.HttpClient;
import com.zenvilia.face.utils.PreferenceUtils;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MemberListActivity extends MyActivity {

    @BindView(R.id.recycleView_member_list)
    XRecyclerView mRecyclerView;
    @BindView(R.id.tv_sraech)
    TextView tv_sraech;
    @BindView(R.id.tv_black)
    TextView tv_black;
    @BindView(R.id.searchview)
    SearchView searchview;

    /**
     * Count views inside the list header, looked up in initRecyclerView; each successful response
     * writes the member totals into them.
     */
    private TextView tvTotal;
    private TextView tvYesterday;

    private String TAG = "MemberListActivity";
    /**
     * 搜索类型（昵称或手机）
     */
    private int searchType = 0;
    /**
     * Sent with each request as decimal strings, e.g. "30" and "1"; loadFirstPage resets pageNo
     * and loadNextPage advances it.
     */
    private int pageSize = 30;
    private int pageNo = 1;
    /**
     * Only one of nickname and phone is sent, as chosen by searchType; the other is cleared
     * whenever a search is submitted or the box is emptied.
     */
    private String nickname = "";
    private String phone = "";
    /**
     * Empty means all members, "0" means not blacklisted and "1" means blacklisted; the filter
     * dialog sets it.
     */
    private String blacklistStatus = "";
    /**
     * A new adapter is built on every first-page load; loadNextPage calls notifyDataSetChanged on
     * it, so it relies on a first page having set it.
     */
    private MemberAdapter adapter;


    /**
     * members is the list the adapter was built with, grown by later pages; newMembers holds only
     * the most recent extra page.
     */
    private List<MemberBean.MemberList> members = new ArrayList<>();
    private List<MemberBean.MemberList> newMembers = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_list;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        initRecyclerView();
        // The SearchView's inner text field, icons and plate are looked up by their ids so they
        // can be restyled; the plate is null-checked before use.
        EditText searchFrame = searchview.findViewById(R.id.search_src_text);
        //改变默认搜索框部分的样式
        searchFrame.setTextColor(getResources().getColor(R.color.black));
        searchFrame.setHintTextColor(getResources().getColor(R.color.gray));
        searchFrame.setHint("请输入关键字进行搜索");
        searchFrame.setTextSize(14f); //设置字体大小
        ImageView imgSearch = searchview.findViewById(R.id.search_button);
        imgSearch.setColorFilter(Color.BLACK); //改变搜索图标
        ImageView imgClose = searchview.findViewById(R.id.search_close_btn);
        imgClose.setColorFilter(Color.BLACK); //改变叉号图标
        View searchPlate = searchview.findViewById(R.id.search_plate);  //取消下划线
        if (searchPlate != null) {
            searchPlate.setBackgroundColor(Color.TRANSPARENT);
        }

        // Submitting stores the query in the field chosen by searchType and clears the other, so a
        // nickname search never carries an old phone value; e.g. with searchType 1, submitting
        // "138" sets phone to "138" and nickname to "".
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (searchType == 0) {
                    phone = "";
                    nickname = query;
                } else if (searchType == 1) {
                    nickname = "";
                    phone = query;
                }
                mRecyclerView.refresh();
                // Returning false also lets the SearchView run its own submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing does not search; only emptying the box does, which leaves both fields
                // empty and reloads the unfiltered list.
                if (TextUtils.isEmpty(newText)) {
                    if (searchType == 0) {
                        phone = "";
                        nickname = newText;
                    } else if (searchType == 1) {
                        nickname = "";
                        phone = newText;
                    }
                    mRecyclerView.refresh();
                }

                return false;
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(getContext(), R.drawable.divider_sample);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(mRecyclerView.new DividerItemDecoration(dividerDrawable));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(22);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // The header is inflated without a parent and added to the list, and then its two count
        // views are looked up.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.head_view_member, null);
        mRecyclerView.addHeaderView(headView);
        tvTotal = headView.findViewById(R.id.tv_total);
        tvYesterday = headView.findViewById(R.id.tv_yesterday);
        mRecyclerView.getDefaultFootView().setNoMoreHint("我是有底线的～");
        // Loading more starts once the list is within this many items of its end, not only at the
        // very last row.
        mRecyclerView.setLimitNumberToCallLoadMore(2);
        // Both pull-to-refresh and refresh() reach onRefresh, so loadFirstPage is the only place a
        // page-1 request is made.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }

            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
        // Starts the first load as soon as the list is set up; initData makes no request.
        mRecyclerView.refresh();
    }

    private void loadFirstPage() {
        // Resetting pageNo here lets loadNextPage go on from page 2 after any search or filter
        // change.
        pageNo = 1;
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceUtils.getString("uid", ""));
        // The stored login uid and token are read again on every request, so a changed login takes
        // effect on the next load.
        params.put("token", PreferenceUtils.getString("token", ""));
        params.put("pageSize", pageSize + "");
        params.put("pageNo", pageNo + "");
        params.put("blacklist_status", blacklistStatus);
        // searchType decides which search key is sent; with any value other than 0 or 1, neither
        // key is sent.
        if (searchType == 0) {
            params.put("nickname", nickname);
        } else if (searchType == 1) {
            params.put("phone", phone);
        }
        HttpClient.postForm("https://server.example", "/user.php?c=deviceapp&a=memberInfo", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A screen closed before the answer has its views unbound (null): nothing to show.
                if (mRecyclerView == null) {
                    return;
                }
                // Each reply body is logged before parsing, including an empty one.
                Log.e(TAG, "GET_MEEBERINFO:" + response.body());
                if (!TextUtils.isEmpty(response.body())) {
                    Gson gson = new Gson();
                    // The body is parsed twice: first as BaseBean for the error code, then, only
                    // when the code is 0, as MemberBean for the counts and the list.
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    if (baseBean.getErr_code() == 0) {
                        MemberBean memberBean = gson.fromJson(response.body(), MemberBean.class);
                        // The header counts are refreshed from every successful response.
                        tvTotal.setText(memberBean.getData().getMember_num());
                        tvYesterday.setText(memberBean.getData().getYestoday_member_num());
                        members = memberBean.getMember_list();
                        // A new adapter over the fresh list replaces the old one and drops any
                        // pages appended earlier.
                        adapter = new MemberAdapter(members, getContext());

                        if (adapter != null && mRecyclerView != null) {
                            mRecyclerView.setAdapter(adapter);
                            mRecyclerView.refreshComplete();
                        }
                    } else {
                        showMessage(baseBean.getErr_msg());
                        // The error branch and the empty-body branch also call refreshComplete, so
                        // the refresh header does not stay in its loading state.
                        mRecyclerView.refreshComplete();
                    }
                } else {
                    mRecyclerView.refreshComplete();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mRecyclerView == null) {
                    return;
                }
                showMessage("网络开小差了～");
                mRecyclerView.refreshComplete();
            }
        });
    }

    private void loadNextPage() {
        // pageNo is advanced before the request and rolled back on failure or error, so the next
        // load asks for the same page again.
        pageNo += 1;
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        params.put("pageSize", pageSize + "");
        params.put("pageNo", pageNo + "");
        params.put("blacklist_status", blacklistStatus);
        if (searchType == 0) {
            params.put("nickname", nickname);
        } else if (searchType == 1) {
            params.put("phone", phone);
        }
        HttpClient.postForm("https://server.example", "/user.php?c=deviceapp&a=memberInfo", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mRecyclerView == null) {
                    return;
                }
                Log.e(TAG, "GET_MEEBERINFO:" + response.body());
                if (!TextUtils.isEmpty(response.body())) {
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    if (baseBean.getErr_code() == 0) {
                        MemberBean memberBean = gson.fromJson(response.body(), MemberBean.class);
                        tvTotal.setText(memberBean.getData().getMember_num());
                        tvYesterday.setText(memberBean.getData().getYestoday_member_num());
                        // This is only the page just received; it is checked before it is
                        // appended.
                        newMembers = memberBean.getMember_list();
                        // An empty or missing page marks the end of the list.
                        if (newMembers == null || newMembers.size() == 0) {
                            // setNoMore switches the footer to the no-more hint set in
                            // initRecyclerView.
                            mRecyclerView.setNoMore(true);
                            showMessage("没有更多了");
                        } else {
                            // addAll grows the list the first page gave to the adapter, and
                            // notifyDataSetChanged below redraws it; e.g. with pageSize 30, a
                            // second full page takes the list from 30 to 60 rows.
                            members.addAll(newMembers);
                        }
                        if (adapter != null && mRecyclerView != null) {
                            mRecyclerView.loadMoreComplete();
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        showMessage(baseBean.getErr_msg());
                        pageNo -= 1;
                        mRecyclerView.loadMoreComplete();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    pageNo -= 1;
                    mRecyclerView.loadMoreComplete();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mRecyclerView == null) {
                    return;
                }
                showMessage("网络开小差了～");
                pageNo -= 1;
                mRecyclerView.loadMoreComplete();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.tv_black, R.id.tv_sraech})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sraech:
                List<String> list = new ArrayList<>();
                list.add("昵称");
                list.add("电话");


                new ListDialog.Builder(MemberListActivity.this)
                        .setCancel("取消")
                        .setList(list)
                        .setListener(new ListDialog.OnSelectListener() {
                            @Override
                            public void onSelected(Dialog dialog, int position, String text) {
                                tv_sraech.setText(text + ":");
                                // The list position is used directly as searchType, so the first
                                // entry must stay nickname (0) and the second phone (1). No
                                // refresh starts here; the choice applies from the next search.
                                searchType = position;
                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }
                        })
                        .setGravity(Gravity.BOTTOM)
                        .setAnimStyle(BaseDialog.AnimStyle.BOTTOM)
                        .show();


                break;
            case R.id.tv_black:
                List<String> blacklist = new ArrayList<>();
                blacklist.add("全部");
                blacklist.add("未拉黑");
                blacklist.add("已拉黑");


                new ListDialog.Builder(MemberListActivity.this)
                        .setCancel("取消")
                        .setList(blacklist)
                        .setListener(new ListDialog.OnSelectListener() {
                            @Override
                            public void onSelected(Dialog dialog, int position, String text) {
                                tv_black.setText(text);
                                // Positions map to the blacklist_status value that is sent: 0
                                // gives "" for all, 1 gives "0" and 2 gives "1".
                                if (position == 0) {
                                    blacklistStatus = "";
                                } else if (position == 1) {
                                    blacklistStatus = "0";
                                } else if (position == 2) {
                                    blacklistStatus = "1";
                                }

                                // Reloads from page 1 so the new filter applies to the whole list,
                                // not only to later pages.
                                mRecyclerView.refresh();
                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }
                        })
                        .setGravity(Gravity.BOTTOM)
                        .setAnimStyle(BaseDialog.AnimStyle.BOTTOM)
                        .show();
                break;
        }
    }
}
