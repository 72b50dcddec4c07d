/*
 * Reads the debuggable flag from the application's own info; a null context gives false rather
 * than an exception.
 */
package com.zenvilia.face.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * desc   : 调试模式判断
 */
public final class DebugUtils {

    private DebugUtils() {}

    /**
     * True when the app is built debuggable.
     */
    public static boolean isDebug(Context context) {
        return context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
