/*
 * Compares the stored account and password with fixed values and reports the result to the
 * callback set through setView. setView must come first, because getView() returns null until
 * then.
 */
package com.zenvilia.face.mvp.copy;

import com.zenvilia.face.mvp.ViewReference;

public final class LoginModel extends ViewReference<LoginCallback> {

    private String account;

    private String password;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * 执行登录操作
     */
    public void login() {
        // Comparing from the literal side makes an unset account or password a failure, not an
        // exception; success passes null as the user info.
        if ("账户".equals(account) && "密码".equals(password)) {
            getView().onLoginSuccess(null);
        } else {
            getView().onLoginError("账户或密码不对哦");
        }
    }


}
