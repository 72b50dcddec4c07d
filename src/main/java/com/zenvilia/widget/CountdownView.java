/*
 * TextView that counts down from 60 once start is called, reposting itself as its own Runnable
 * every second. stop restores the text saved at start and enables the view again.
 */
package com.zenvilia.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 验证码倒计时：start() 后按秒倒数，期间不可点击，结束后恢复原来的文字
 */
public class CountdownView extends AppCompatTextView implements Runnable {

    private static final int TOTAL_SECOND = 60;
    private int currentSecond;
    private CharSequence recordText;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        recordText = getText();
        setEnabled(false);
        currentSecond = TOTAL_SECOND;
        // Drops a countdown that is already running, so two never tick at once.
        removeCallbacks(this);
        post(this);
    }

    public void stop() {
        removeCallbacks(this);
        currentSecond = 0;
        if (recordText != null) {
            setText(recordText);
        }
        setEnabled(true);
    }

    @Override
    public void run() {
        // After 1 is shown the counter reaches 0, and the next tick, a second later, calls stop.
        if (currentSecond <= 0) {
            stop();
            return;
        }
        setText(currentSecond + " 秒");
        currentSecond--;
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending ticks are removed once the view leaves the window.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
