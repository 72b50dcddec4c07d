/*
 * Activity base that adds edge swipe-back and an immersive status bar around BaseActivity's
 * lifecycle. The swipe-back helper is built in onCreate before super and is offered only below
 * Android P. It also filters onBackPressed. The immersion bar is built in initLayout when
 * isTitleBarEnabled() returns true, and it registers this activity as a decor-view global layout
 * listener; both are released in onDestroy.
 */
package com.zenvilia.face.common;

import android.os.Build;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.zenvilia.base.BaseActivity;
import com.zenvilia.face.R;
import com.gyf.barlibrary.ImmersionBar;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

/**
 * desc   : 项目中的 UIActivity 基类
 */
public abstract class UIActivity extends BaseActivity
        implements ViewTreeObserver.OnGlobalLayoutListener,
        BGASwipeBackHelper.Delegate {

    private ImmersionBar immersionBar;//沉浸式状态栏
    private BGASwipeBackHelper swipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so the helper exists before any base-class setup.
        // onBackPressed and onSwipeBackLayoutExecuted use it without a null check.
        initSwipeBack();//初始化滑动返回
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        // Runs after BaseActivity.initLayout and before the steps MyActivity performs after its
        // own super call.
        setupImmersionBar();//沉浸式状态栏
    }

    protected void setupImmersionBar() {
        // isTitleBarEnabled decides whether the immersion bar is built at all; the title bar id is
        // checked separately below.
        if (isTitleBarEnabled()) {
            createImmersionBar().init();
            if (getTitleBarId() > 0) {
                ImmersionBar.setTitleBar(this, findViewById(getTitleBarId()));
            }
        }
    }

    public BGASwipeBackHelper getSwipeBackLayout() {
        return swipeBackLayout;
    }

    private void initSwipeBack() {
        // The activity is both host and BGASwipeBackHelper.Delegate, so the callbacks below
        // receive this helper's events.
        swipeBackLayout = new BGASwipeBackHelper(this,this);
        // 设置滑动返回是否可用
        swipeBackLayout.setSwipeBackEnable(true);
        // 设置是否仅仅跟踪左侧边缘的滑动返回
        swipeBackLayout.setIsOnlyTrackingLeftEdge(true);
        // 设置是否是微信滑动返回样式
        swipeBackLayout.setIsWeChatStyle(true);
        // 设置阴影资源 id
        swipeBackLayout.setShadowResId(R.drawable.bga_sbl_shadow);
        // 设置是否显示滑动返回的阴影效果
        swipeBackLayout.setIsNeedShowShadow(true);
        // 设置阴影区域的透明度是否根据滑动的距离渐变
        swipeBackLayout.setIsShadowAlphaGradient(true);
        // 设置触发释放后自动滑动返回的阈值
        swipeBackLayout.setSwipeBackThreshold(0.3f);
        // 设置底部导航条是否悬浮在内容上
        swipeBackLayout.setIsNavigationBarOverlap(false);
    }

    @Override
    public boolean isSupportSwipeBack() {
        // True only below API 28: API 27 offers swipe-back, API 28 and later do not.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.P;
    }

    @Override
    public void onSwipeBackLayoutSlide(float scale) {//滑动中

    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        swipeBackLayout.swipeBackward();
    }

    @Override
    public void onBackPressed() {
        // 正在滑动返回的时候取消返回按钮事件
        if (swipeBackLayout.isSliding()) {
            // Returns without calling super, so the back key does nothing while a slide is in
            // progress.
            return;
        }
        // The helper's backward() runs before the platform's back handling in super.
        swipeBackLayout.backward();
        super.onBackPressed();
    }

    public ImmersionBar getImmersionBar() {
        return immersionBar;
    }

    protected ImmersionBar createImmersionBar() {
        // ImmersionBar's keyboard handling is off, with the soft input mode set to hidden plus
        // adjust-pan. Each call adds this activity as a global layout listener again; onDestroy
        // removes it once.
        immersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(isFitsSystemWindows())
                .keyboardEnable(false, WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
        return immersionBar;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(immersionBar!= null){
            immersionBar.destroy();
        }
        // removeOnGlobalLayoutListener exists only from API 16 (JELLY_BEAN), hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    public boolean isFitsSystemWindows() {
        return true;
    }

    public boolean isTitleBarEnabled() {
        // Defaults to true, so every subclass gets the immersion bar unless it overrides this.
        return true;//是否使用沉浸式状态栏
    }

    /**
     * Empty here; subclasses can override it to react to each layout pass of the decor view once
     * createImmersionBar has registered the listener.
     */
    @Override
    public void onGlobalLayout() {//全局布局

    }
}
