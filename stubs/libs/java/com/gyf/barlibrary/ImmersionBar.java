// Stand-in for the ImmersionBar library (com.gyf.barlibrary, not served in any registry here), written from the app's callers.
// Plain: the app keeps the normal (opaque) status bar, so there is nothing to lay out under it. The callers name the
// members only by these short names, so the stand-in carries them as called.
package com.gyf.barlibrary;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

public class ImmersionBar {

    private ImmersionBar() {
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar();
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar();
    }

    /** Called with the title bar view; with an opaque status bar the title bar needs no extra top padding. */
    public static void a(Activity activity, View titleBar) {
    }

    /** Option taking isFitsSystemWindows(). */
    public ImmersionBar c(boolean enable) {
        return this;
    }

    /** Option taking (false, soft-input mode 34). */
    public ImmersionBar c(boolean enable, int mode) {
        return this;
    }

    /** Option taking true (LazyFragment). */
    public ImmersionBar h(boolean enable) {
        return this;
    }

    /** Applies the options (called after building). */
    public void f() {
    }

    /** Releases the bar (called from onDestroy). */
    public void g() {
    }
}
