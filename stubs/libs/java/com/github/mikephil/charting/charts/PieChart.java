// Stand-in for the MPAndroidChart library (com.github.mikephil.charting, not served), written from the app's callers.
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.d.d;
import com.github.mikephil.charting.data.p;

/**
 * Pie chart: keeps its data, legend and the look it is given.
 */
public class PieChart extends Chart<p> {

    private final Legend mLegend = new Legend();
    private boolean mUsePercentValues;
    private float[] mExtraOffsets = new float[4];
    private float mDragDecelerationFrictionCoef;
    private CharSequence mCenterText = "";
    private Typeface mCenterTextTypeface;
    private float mCenterTextSize;
    private boolean mDrawCenterText = true;
    private boolean mDrawHole = true;
    private int mHoleColor;
    private float mHoleRadius;
    private int mTransparentCircleColor;
    private int mTransparentCircleAlpha;
    private float mTransparentCircleRadius;
    private float mRotationAngle;
    private boolean mRotationEnabled = true;
    private boolean mHighlightPerTapEnabled = true;
    private int mEntryLabelColor;
    private Typeface mEntryLabelTypeface;
    private float mEntryLabelTextSize;
    private d[] mHighlighted;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets = new float[]{left, top, right, bottom};
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = coef;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        mCenterTextTypeface = typeface;
    }

    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    public void setEntryLabelTypeface(Typeface typeface) {
        mEntryLabelTypeface = typeface;
    }

    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /**
     * Highlights the given values; null clears the highlight.
     */
    public void a(d[] highlights) {
        mHighlighted = highlights;
        invalidate();
    }

    /**
     * Animates the Y direction over durationMillis. Nothing is drawn, so this only redraws.
     */
    public void c(int durationMillis) {
        invalidate();
    }

    /**
     * Animates the Y direction over durationMillis with the given easing. Nothing is drawn, so this
     * only redraws.
     */
    public void b(int durationMillis, TimeInterpolator easing) {
        invalidate();
    }
}
