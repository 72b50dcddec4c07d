/*
 * Sample screen for the login flow: onLogin passes fixed credentials to the presenter, and the
 * presenter's results come back through the view proxy as messages. The layout and title bar ids
 * are 0.
 */
package com.zenvilia.face.mvp.copy;

import android.view.View;

import com.zenvilia.face.mvp.MvpActivity;

import java.util.List;

public final class CopyMvpActivity extends MvpActivity<LoginPresenter> implements LoginContract.LoginView {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    public void onLogin(View view){
        getPresenter().login("账户","密码");
    }

    @Override
    public void showMessage(String message) {
        // The cast selects the inherited CharSequence overload; without it this call would select
        // this method and recurse.
        showMessage((CharSequence) message);
    }

    @Override
    public void onLoginSuccess(List<String> userInfo) {
        showMessage((CharSequence)"登录成功了");
    }

}
