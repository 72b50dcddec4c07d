/*
 * Results a login model reports back: user info on success, a message on failure.
 */
package com.zenvilia.face.mvp.copy;

import java.util.List;

public interface LoginCallback {

    void onLoginSuccess(List<String> userInfo);

    void onLoginError(String message);

}
