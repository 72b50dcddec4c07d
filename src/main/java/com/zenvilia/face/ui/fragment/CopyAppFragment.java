/*
 * Shows a three-column grid of action labels under a banner header, with the labels chosen from
 * the permission codes in Constant.permissionList. initView turns those codes into actionNames and
 * only then calls setupRecyclerView, which hands that list to a new ActionAdapter, so the labels
 * are complete before the adapter exists. Pull-to-refresh and load-more fetch nothing and only
 * close their indicators after a short delay. initData does nothing.
 */
package com.zenvilia.face.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zenvilia.face.R;
import com.zenvilia.face.adapter.ActionAdapter;
import com.zenvilia.face.bean.Constant;
import com.zenvilia.face.common.BaseFragment;
import com.zenvilia.face.ui.activity.CopyActivity;
import com.zenvilia.face.widget.GlideImageLoader;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public final class CopyAppFragment extends BaseFragment<CopyActivity> {

    private XRecyclerView recyclerView;
    private ActionAdapter actionAdapter;
    private ArrayList<Integer> bannerImages = new ArrayList<>();
    private Banner banner;
    private ImageView bannerImageView;
    /**
     * Labels are built from this once in initView, so later changes to Constant.permissionList do
     * not change the grid.
     */
    private List<Integer> permissionList=new ArrayList<>();//用户权限集合
    /**
     * Label order follows the order of the permission codes, and a repeated code adds its labels
     * again.
     */
    private List<String> actionNames=new ArrayList<>();//操作集合

    public static CopyAppFragment newInstance() {
        return new CopyAppFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_application;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        recyclerView = findView(R.id.recycleView);
        //设置权限
        permissionList=Constant.permissionList;
        if (permissionList!=null && permissionList.size()>0){
            // Codes are handled in list order; a null or empty list leaves the grid empty, and
            // codes other than 1, 2, 3, 4, 7, 8 and 9 add nothing.
            for (int i=0; i<permissionList.size();i++){
                switch (permissionList.get(i)){
                    case 1:
                        actionNames.add("商品上架");
                        actionNames.add("商品改价");
                        break;
                    case 2:
                        actionNames.add("库存盘点");
                        actionNames.add("库存预警");
                        actionNames.add("库存查询");
                        break;
                    case 3:
                        actionNames.add("订单详情");
                        actionNames.add("统计报表");
                        actionNames.add("会员列表");
                        break;
                    case 4:
                        // Code 4 swaps the report label for the profit report only when code 3
                        // came earlier: [3, 4] yields "订单详情", "会员列表", "统计利润报表", while [4, 3]
                        // removes nothing and ends with both report labels.
                        actionNames.remove("统计报表");
                        actionNames.add("统计利润报表");
                        break;
                    case 7:
                        actionNames.add("账户收支明细");
                        break;
                    case 8:
                        actionNames.add("库存补货");
                        break;
                    case 9:
                        actionNames.add("库存撤货");
                        break;

                }
            }
        }
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        if (recyclerView != null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            Drawable dividerDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.divider_sample);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.addItemDecoration(recyclerView.new DividerItemDecoration(dividerDrawable));
            recyclerView.setRefreshProgressStyle(22);
            recyclerView.setLoadingMoreProgressStyle(22);
            recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
            recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
            recyclerView.getDefaultFootView().setNoMoreHint("我是有底线的～");
            recyclerView.setLimitNumberToCallLoadMore(2);
            View header = LayoutInflater.from(getActivity()).inflate(R.layout.head_action, null);
            recyclerView.addHeaderView(header);//设置头部
            banner = header.findViewById(R.id.banner);
            // The banner gets a new one-item list holding a single local drawable, loaded through
            // GlideImageLoader.
            bannerImages = new ArrayList<>();
            bannerImages.add(R.drawable.auto_img1);
            banner.setImages(bannerImages).setImageLoader(new GlideImageLoader()).start();
            // Neither callback loads anything; each only ends its indicator 200 ms later so the
            // gesture does not keep spinning.
            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (recyclerView != null) {
                                recyclerView.refreshComplete();
                            }
                        }
                    }, 200);

                }

                @Override
                public void onLoadMore() {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (recyclerView != null) {
                                recyclerView.loadMoreComplete();
                            }
                        }
                    }, 200);
                }
            });
            // The adapter receives actionNames itself, which initView has already filled.
            actionAdapter = new ActionAdapter(actionNames, getActivity());
            if (actionAdapter != null && recyclerView != null) {
                recyclerView.setAdapter(actionAdapter);
            }
        }

    }

    @Override
    protected void initData() {

    }
}
