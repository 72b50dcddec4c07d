/*
 * Postpones a fragment's set-up until it is first shown. onCreateView inflates the view from
 * getLayoutId, but initPresenter, initView and initData run through lazyInit only once the page is
 * both created and visible. isLazyLoaded limits that to once per view, and onDestroyView resets it
 * so a recreated view is set up again.
 */
package com.zenvilia.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * desc   : 懒加载 Fragment 基类: initView/initData run once, when the page is first visible
 * (setUserVisibleHint from the ViewPager adapter, or onActivityCreated for a page that is visible already).
 */
public abstract class BaseLazyFragment<A extends BaseActivity> extends Fragment {

    /**
     * 宿主 Activity, set in onAttach
     */
    protected A activity;

    private View rootView;

    /**
     * 是否已经懒加载
     */
    private boolean isLazyLoaded;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an A; any other activity fails this cast with ClassCastException when
        // the fragment attaches.
        activity = (A) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a fragment that is visible from the start, such as one not in a pager, where the
        // hint keeps its default true and no later setUserVisibleHint call arrives.
        if (getUserVisibleHint()) {
            lazyInit();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can report visibility before onCreateView, and the rootView check skips that
        // call. Example: page two gets false before creation, stays unset in onActivityCreated,
        // then gets true on a swipe and initialises then.
        if (isVisibleToUser && rootView != null) {
            lazyInit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view gets its own set-up when it is shown again.
        rootView = null;
        isLazyLoaded = false;
    }

    private void lazyInit() {
        if (!isLazyLoaded) {
            isLazyLoaded = true;
            onLazyInit();
        }
    }

    /**
     * 懒加载: first time the page is visible
     */
    protected void onLazyInit() {
        initPresenter();
        initView();
        initData();
    }

    //引入布局
    protected abstract int getLayoutId();

    //标题栏id
    protected int getTitleBarId() {
        return 0;
    }

    protected void initPresenter() {
    }

    //初始化控件
    protected void initView() {
    }

    //初始化数据
    protected void initData() {
    }

    /**
     * 是否已经加载并对用户可见
     */
    public boolean isFragmentVisible() {
        // False before the first lazy set-up, while paused, or while the pager marks the page
        // hidden.
        return isLazyLoaded && isResumed() && getUserVisibleHint();
    }

    public View getContentView() {
        return rootView;
    }

    public View findViewById(@IdRes int id) {
        // Returns null before onCreateView and after onDestroyView.
        return rootView != null ? rootView.findViewById(id) : null;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(@IdRes int id) {
        return (V) findViewById(id);
    }

    /**
     * 按键事件, passed on by the host activity; true when handled
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
