/*
 * Decides whether a back press should close the app, keeping the time of the previous press in one
 * static field shared by every caller.
 */
package com.zenvilia.face.helper;

/**
 * desc   : 双击返回键退出
 */
public final class BackPressHelper {

    /**
     * Two presses within this interval leave the app.
     */
    private static final long EXIT_INTERVAL = 2000;

    private static long sLastPressTime;

    private BackPressHelper() {}

    /**
     * True when the previous press was less than EXIT_INTERVAL ago; otherwise the press is noted
     * and the caller shows its hint.
     */
    public static boolean shouldExit() {
        long now = System.currentTimeMillis();
        // Presses at 1000 and 2500 ms are 1500 apart, under 2000, so the second exits and the
        // field is reset.
        if (sLastPressTime != 0 && now - sLastPressTime < EXIT_INTERVAL) {
            sLastPressTime = 0;
            return true;
        }
        sLastPressTime = now;
        return false;
    }
}
