/*
 * FrameLayout that can cover its children with a centered icon-and-text panel. ensureHintView
 * builds the panel lazily on the first show, setIcon or setHint, and adds it as the last child,
 * filling the frame. hide and isShow work even if the panel was never built.
 */
package com.zenvilia.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示布局：在内容上面盖一层图标加文字（没有数据、请求出错、网络出错）
 */
public class HintLayout extends FrameLayout {

    private LinearLayout hintView;
    private ImageView iconView;
    private TextView textView;

    public HintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void ensureHintView() {
        // This guard builds and adds the panel only once.
        if (hintView != null) {
            return;
        }
        hintView = new LinearLayout(getContext());
        hintView.setOrientation(LinearLayout.VERTICAL);
        hintView.setGravity(Gravity.CENTER);
        hintView.setBackgroundColor(Color.WHITE);
        // 盖住下面的内容，点击不穿透
        hintView.setClickable(true);
        iconView = new ImageView(getContext());
        hintView.addView(iconView);
        textView = new TextView(getContext());
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        // Leaves a 10dp gap above the text, converted to pixels for the screen density.
        textView.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()), 0, 0);
        hintView.addView(textView);
        // The panel is built hidden; only show makes it visible, so setIcon or setHint alone shows
        // nothing.
        hintView.setVisibility(GONE);
        addView(hintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void show() {
        ensureHintView();
        // Children added after the panel would draw over it, so it is brought to the front each
        // time it shows.
        hintView.bringToFront();
        hintView.setVisibility(VISIBLE);
    }

    public void hide() {
        if (hintView != null) {
            hintView.setVisibility(GONE);
        }
    }

    public boolean isShow() {
        // False before the panel exists.
        return hintView != null && hintView.getVisibility() == VISIBLE;
    }

    public void setIcon(Drawable drawable) {
        ensureHintView();
        iconView.setImageDrawable(drawable);
    }

    public void setHint(CharSequence text) {
        ensureHintView();
        textView.setText(text);
    }
}
