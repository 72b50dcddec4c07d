/*
 * Shows the splash screen, fades the icon and name in over one second and, when that same second
 * has passed, opens the login screen and finishes itself so back does not return here.
 */
package com.zenvilia.face.ui.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.zenvilia.face.R;
import com.zenvilia.face.common.MyActivity;

/**
 * 启动页: shows the background, icon and name, then opens LoginActivity and leaves the stack.
 */
public final class LauncherActivity extends MyActivity {

    /**
     * How long the splash stays before the login screen opens.
     */
    private static final int SPLASH_TIME = 1000;

    View mImageView;
    View mIconView;
    View mTextView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initView() {
        // One animation object drives both views, so icon and name fade from 0.2 to full opacity
        // in step.
        AlphaAnimation animation = new AlphaAnimation(0.2f, 1f);
        animation.setDuration(SPLASH_TIME);
        mIconView.startAnimation(animation);
        mTextView.startAnimation(animation);
    }

    @Override
    protected void initData() {
        runDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(LoginActivity.class);
                finish();
            }
        }, SPLASH_TIME);
    }
}
