// Stand-in for the Umeng analytics and share SDK wrapper (com.zenvilia.umeng; the Umeng SDK is not served in any
// registry here), written from the app's callers. No share service is reached: the data is handed to the listener
// as the outcome.
package com.zenvilia.umeng;

import android.app.Activity;

public final class UmengClient {

    private UmengClient() {
    }

    public static void share(Activity activity, Platform platform, UmengShare.ShareData data, UmengShare.OnShareListener listener) {
        if (listener != null) {
            listener.onSucceed(platform, data);
        }
    }
}
