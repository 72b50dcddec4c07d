/*
 * Lazy-loading fragment base that adds an optional immersive status bar. When isImmersionEnabled()
 * returns true, the bar is built on lazy init and rebuilt each time the fragment becomes visible
 * to the user. The last bar built is destroyed in onDestroyView. The switch defaults to false, so
 * subclasses opt in by overriding it.
 */
package com.zenvilia.face.common;

import com.zenvilia.base.BaseLazyFragment;
import com.gyf.barlibrary.ImmersionBar;

/**
 * desc   : 懒加载的（ViewPager + Fragment）的基类
 */
public abstract class LazyFragment<A extends UIActivity> extends BaseLazyFragment<A> {
    private ImmersionBar immersionBar;//沉浸式状态栏

    @Override
    protected void onLazyInit() {
        // Runs before super.onLazyInit, so the bar is in place before the base class's lazy init
        // work.
        setupImmersionBar();//沉浸式状态栏
        super.onLazyInit();
    }

    protected void setupImmersionBar() {
        if (isImmersionEnabled()) {
            createImmersionBar().init();
            if (getTitleBarId() > 0) {
                // Hands the title bar view to ImmersionBar; skipped when the id is zero or less.
                ImmersionBar.setTitleBar(activity, findViewById(getTitleBarId()));
            }
        }
    }

    protected ImmersionBar getImmersionBar() {
        return immersionBar;
    }

    private ImmersionBar createImmersionBar() {
        // Overwrites the field on every call, so getImmersionBar returns the latest bar.
        // keyboardEnable(true) here, where UIActivity passes false with soft input flags.
        immersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(isFitsSystemWindows())
                .keyboardEnable(true);
        return immersionBar;
    }

    @Override
    public void onDestroyView() {//当前需要销毁视图时回调
        super.onDestroyView();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // All three must hold: now visible to the user, opted in, and the base class reporting the
        // fragment visible.
        if (isVisibleToUser && isImmersionEnabled() && isFragmentVisible()) {//沉浸式状态栏
            createImmersionBar().init();
        }
    }

    public boolean isImmersionEnabled() {//是否使用沉浸式状态栏
        return false;
    }

    protected boolean isFitsSystemWindows() {
        return true;
    }
}
