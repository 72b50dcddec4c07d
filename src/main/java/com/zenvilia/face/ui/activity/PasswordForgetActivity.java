/*
 * Shows a notice page whose back button closes the screen; the activity itself serves as the click
 * listener.
 */
package com.zenvilia.face.ui.activity;

import android.view.View;

import com.zenvilia.face.R;
import com.zenvilia.face.common.MyActivity;

/**
 * 忘记密码: the backend offers no password-reset action, so the page says so and goes back.
 */
public final class PasswordForgetActivity extends MyActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_forget;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        findViewById(R.id.btn_password_forget_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Every click closes the page, since the back button is the only view given this listener.
        finish();
    }
}
