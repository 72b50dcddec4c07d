// Stand-in for the ImmersionBar library (com.gyf.barlibrary, not served in any registry here), written from the app's callers.
// Plain: the app keeps the normal (opaque) status bar, so there is nothing to lay out under it.
package com.gyf.barlibrary;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

public class ImmersionBar {

    private ImmersionBar() {
    }

    public static ImmersionBar with(Activity activity) {
        // A fresh object each call that keeps no settings; the library's with() reuses one bar per
        // activity.
        return new ImmersionBar();
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar();
    }

    /** Called with the title bar view; with an opaque status bar the title bar needs no extra top padding. */
    public static void setTitleBar(Activity activity, View titleBar) {
    }

    /** Whether the content keeps clear of the status bar. */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        // The builder methods ignore their arguments here, so init() changes nothing.
        return this;
    }

    /** Whether the content moves up over the soft keyboard, with the soft-input mode to use. */
    public ImmersionBar keyboardEnable(boolean enable, int keyboardMode) {
        return this;
    }

    /** Whether the content moves up over the soft keyboard. */
    public ImmersionBar keyboardEnable(boolean enable) {
        return this;
    }

    /** Applies the options (called after building). */
    public void init() {
    }

    /** Releases the bar (called from onDestroy). */
    public void destroy() {
    }
}
