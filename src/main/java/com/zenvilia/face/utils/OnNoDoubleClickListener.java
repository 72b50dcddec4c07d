/*
 * Click listener base class: subclasses implement onNoDoubleClick, which runs at most once per
 * second for each listener instance.
 */
package com.zenvilia.face.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * desc   : 防止重复点击的监听器
 * A click that follows the last accepted one within MIN_CLICK_DELAY_TIME is dropped.
 */
public abstract class OnNoDoubleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 1000;

    private long lastClickTime;

    @Override
    public void onClick(View v) {
        // elapsedRealtime keeps counting when the wall clock is changed.
        long now = SystemClock.elapsedRealtime();
        // A click at 5000 ms passes, one at 5600 is dropped, and one at 6000 passes.
        if (lastClickTime == 0 || now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
