/*
 * Horizontal row with a black label on the left and a gray, right-aligned value filling the rest.
 * The constructor builds both TextViews and fills them from layout attributes that attribute looks
 * up by name. setValueText and setValueTextColor return the bar, so calls can be chained.
 */
package com.zenvilia.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 设置栏：左边是名称（app:bar_leftText），右边是值（app:bar_rightText / setValueText）
 */
public class SettingBar extends LinearLayout {

    private final TextView leftView;
    private final TextView valueView;

    public SettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Sizes go through dp(), so the row is at least 50dp tall at any density.
        setMinimumHeight(dp(50));
        setPadding(dp(15), 0, dp(15), 0);
        // Clickable, so the whole row takes taps.
        setClickable(true);

        leftView = new TextView(context);
        leftView.setTextColor(Color.BLACK);
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        valueView = new TextView(context);
        valueView.setTextColor(Color.GRAY);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        valueView.setGravity(Gravity.END);
        // Width 0 with weight 1 gives the value all the space the label leaves.
        LayoutParams valueParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        valueParams.leftMargin = dp(10);
        addView(valueView, valueParams);

        leftView.setText(attribute(attrs, "bar_leftText"));
        valueView.setText(attribute(attrs, "bar_rightText"));
    }

    /**
     * 读取布局里 app: 的文字属性（"@string/.." 也能解析）
     */
    private CharSequence attribute(AttributeSet attrs, String name) {
        if (attrs == null) {
            return null;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            // Matched by name only, whatever the namespace; the first attribute with that name
            // wins.
            if (name.equals(attrs.getAttributeName(i))) {
                int resId = attrs.getAttributeResourceValue(i, 0);
                // A reference such as @string/x has a nonzero resource id and is resolved; plain
                // text comes back as written.
                return resId != 0 ? getResources().getText(resId) : attrs.getAttributeValue(i);
            }
        }
        return null;
    }

    private int dp(int value) {
        // For example, 15dp at density 2.0 gives 30px; the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public SettingBar setValueText(CharSequence text) {
        valueView.setText(text);
        return this;
    }

    public SettingBar setValueTextColor(int color) {
        valueView.setTextColor(color);
        return this;
    }
}
