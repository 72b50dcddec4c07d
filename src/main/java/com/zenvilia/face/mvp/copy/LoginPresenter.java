/*
 * Acts as both the screen's login action and the model's callback: login fills the model, sets
 * this presenter as the model's callback and runs it within the same call. Results go out through
 * the view proxy, so they are dropped once the view is detached. initialize creates the model, so
 * it must run before login.
 */
package com.zenvilia.face.mvp.copy;

import com.zenvilia.face.mvp.BasePresenter;

import java.util.List;

public final class LoginPresenter extends BasePresenter<LoginContract.LoginView>
        implements LoginContract.LoginAction, LoginCallback {

    private LoginModel model;

    @Override
    public void initialize() {
        model = new LoginModel();
    }

    @Override
    public void login(String account, String pwd) {
        model.setAccount(account);
        model.setPassword(pwd);
        model.setView(this);
        model.login();
    }

    @Override
    public void onLoginSuccess(List<String> userInfo) {
        getViewProxy().onLoginSuccess(userInfo);
    }

    @Override
    public void onLoginError(String message) {
        getViewProxy().showMessage(message);
    }

}
