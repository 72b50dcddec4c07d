// Stand-in for the Umeng analytics and share SDK wrapper (com.zenvilia.umeng; the Umeng SDK is not served in any
// registry here), written from the app's callers. Plain: no analytics service is reached, so page stats are not sent.
package com.zenvilia.umeng;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;

public final class UmengHelper {

    private UmengHelper() {
    }

    public static void init(Application application) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Fragment fragment) {
    }

    public static void onPause(Fragment fragment) {
    }
}
