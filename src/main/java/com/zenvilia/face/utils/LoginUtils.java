/*
 * Two static helpers: the installed version name, read from the package manager, and a toast shown
 * through ToastUtils.
 */
package com.zenvilia.face.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.hjq.toast.ToastUtils;

/**
 * desc   : 版本名称和提示的工具类
 */
public final class LoginUtils {

    private LoginUtils() {}

    /**
     * 获取软件版本名称; "" when the package cannot be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // A package that has no versionName gives "" instead of null, so callers can show the
            // result directly.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Plain toast for the adapters, which have no showMessage of their own.
     */
    public static void toast(String text) {
        // Callers only pass the text, with no Context.
        ToastUtils.show(text);
    }
}
