// Stand-in for the XRecyclerView library (not served in any registry here), written from the app's callers.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The pull-to-refresh row above the list. Its height follows the pull; past {@link #getThreshold()}
 * a release starts the refresh.
 */
public class ArrowRefreshHeader extends LinearLayout {

    static final int STATE_NORMAL = 0;
    static final int STATE_RELEASE_TO_REFRESH = 1;
    static final int STATE_REFRESHING = 2;

    private final ImageView arrowView;
    private final ProgressBar progressBar;
    private final TextView statusView;
    private final TextView timeView;
    private boolean refreshTimeVisible;
    private int state = STATE_NORMAL;
    private int visibleHeight;

    public ArrowRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        arrowView = new ImageView(context);
        addView(arrowView, new LayoutParams(dp(20), dp(20)));
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(dp(20), dp(20)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER);
        statusView = new TextView(context);
        statusView.setTextColor(Color.GRAY);
        texts.addView(statusView);
        timeView = new TextView(context);
        timeView.setTextColor(Color.GRAY);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        timeView.setVisibility(GONE);
        texts.addView(timeView);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(10);
        addView(texts, textParams);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setRefreshTimeVisible(boolean visible) {
        refreshTimeVisible = visible;
        timeView.setVisibility(visible && timeView.length() > 0 ? VISIBLE : GONE);
    }

    void setArrowImageResource(int resId) {
        arrowView.setImageResource(resId);
    }

    int getThreshold() {
        return dp(60);
    }

    int getVisibleHeight() {
        return visibleHeight;
    }

    void setVisibleHeight(int height) {
        visibleHeight = Math.max(0, height);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = visibleHeight;
        setLayoutParams(params);
        setVisibility(visibleHeight > 0 ? VISIBLE : GONE);
    }

    /** Follows a pull of dy pixels while the list sits at its top. */
    void onMove(float dy) {
        if (state == STATE_REFRESHING) {
            return;
        }
        setVisibleHeight(visibleHeight + (int) dy);
        setState(visibleHeight > getThreshold() ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
    }

    /** Ends a pull: true when it went far enough to refresh. */
    boolean releaseAction() {
        if (state == STATE_RELEASE_TO_REFRESH) {
            return true;
        }
        if (state != STATE_REFRESHING) {
            setVisibleHeight(0);
        }
        return false;
    }

    void setState(int state) {
        this.state = state;
        arrowView.setVisibility(state == STATE_REFRESHING ? GONE : VISIBLE);
        progressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        arrowView.setRotation(state == STATE_RELEASE_TO_REFRESH ? 180 : 0);
        if (state == STATE_REFRESHING) {
            statusView.setText("正在刷新...");
            setVisibleHeight(getThreshold());
        } else if (state == STATE_RELEASE_TO_REFRESH) {
            statusView.setText("释放立即刷新");
        } else {
            statusView.setText("下拉刷新");
        }
    }

    void refreshComplete() {
        timeView.setText("上次更新：" + new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date()));
        setRefreshTimeVisible(refreshTimeVisible);
        setState(STATE_NORMAL);
        setVisibleHeight(0);
    }
}
