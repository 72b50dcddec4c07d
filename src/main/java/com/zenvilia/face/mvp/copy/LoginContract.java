/*
 * Groups the login interfaces: the action the presenter offers to the screen, and the screen
 * callbacks, which extend MvpView's loading, empty and error calls.
 */
package com.zenvilia.face.mvp.copy;

import com.zenvilia.face.mvp.MvpView;

import java.util.List;

public final class LoginContract {

    /**
     * 登录操作
     */
    public interface LoginAction {

        void login(String account, String pwd);
    }

    /**
     * 登录界面回调
     */
    public interface LoginView extends MvpView {

        void showMessage(String message);

        void onLoginSuccess(List<String> userInfo);
    }
}
