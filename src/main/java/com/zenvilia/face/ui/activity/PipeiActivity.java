/*
 * Loads one page of goods from the store server for the saved user and device, and shows them in a
 * recycler list. initData calls searchGoods once. searchGoods resets the page to 1 and posts a
 * form with credentials read from preferences. On a success reply it parses the "goods" array into
 * goodsList and installs a new UpGoodsAdapter over it. Server errors, an empty body or a network
 * failure show a message instead, and each of these paths ends the list's refresh indicator.
 */
package com.zenvilia.face.ui.activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;

import com.zenvilia.face.R;
import com.zenvilia.face.adapter.UpGoodsAdapter;
import com.zenvilia.face.bean.BaseBean;
import com.zenvilia.face.bean.GoodsBeanList;
import com.zenvilia.face.common.MyActivity;
import com.zenvilia.face.net.HttpClient;
import com.zenvilia.face.utils.PreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PipeiActivity extends MyActivity {

    private String logTag = "GoodsUpActivity";

    @BindView(R.id.recycleView_pipei)
    XRecyclerView mRecyclerView;
    private UpGoodsAdapter adapter;

    /**
     * Replaced as a whole by each successful search with the parsed goods array, and the new
     * adapter is built over it.
     */
    private List<GoodsBeanList.GoodsBean> goodsList = new ArrayList<>();
    private List<GoodsBeanList.GoodsBean> cachedGoodsList = new ArrayList<>();

    /**
     * Sent with pageNo on each request; because searchGoods always resets pageNo to 1, only the
     * first page of size 10 is ever requested.
     */
    private int pageSize = 10;
    private int pageNo = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pipei;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        // The layout manager has to be set before searchGoods sets the adapter, or the list cannot
        // lay out its rows.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        searchGoods();
    }

    public void searchGoods() {
        // Every search starts again from the first page.
        pageNo = 1;
        Map<String, String> params = new HashMap<>();
        // A missing preference is sent as an empty string rather than being left out of the form.
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        params.put("device_id", PreferenceUtils.getString("deviceId", ""));
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + pageSize);

        HttpClient.postForm("https://store.vendor.example",
                "https://store.vendor.example/user.php?c=deviceapp&a=searchHaibianliGoods", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A null or empty body goes to the empty-data message in the else branch.
                if(!TextUtils.isEmpty(response.body())){
                    Log.e(logTag, "SEARCH_GOODS:" + response.body());
                    Gson gson = new Gson();
                    BaseBean bean = gson.fromJson(response.body(), BaseBean.class);
                    // Success needs both err_code 0 and err_msg exactly "success"; any other pair
                    // shows the server's own message.
                    if(bean.getErr_code() == 0 && bean.getErr_msg().equals("success")){
                        // The body is parsed a second time as a JsonObject to pull out its "goods"
                        // field, and the TypeToken gives Gson the generic list type that a class
                        // literal cannot carry.
                        goodsList = gson.fromJson(gson.fromJson(response.body(), JsonObject.class).get("goods"),
                                new TypeToken<List<GoodsBeanList.GoodsBean>>() {}.getType());
                        // A fresh adapter replaces any earlier one, so the list shows only this
                        // response's goods.
                        adapter = new UpGoodsAdapter(goodsList, getActivity());
                        if (null != adapter) {
                            mRecyclerView.setAdapter(adapter);
                            mRecyclerView.refreshComplete();
                        }
                    }else{
                        showMessage(bean.getErr_msg());
                        mRecyclerView.refreshComplete();
                    }

                }else{
                    showMessage("数据为空");
                    mRecyclerView.refreshComplete();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showMessage("网络开小差了～");
                // The refresh indicator is stopped on network failure as well, so it never stays
                // spinning.
                mRecyclerView.refreshComplete();
            }
        });
    }
}
