// Stand-in for the MPAndroidChart library (com.github.mikephil.charting, not served), written from the app's callers.
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Pie chart: keeps its data and legend.
 */
public class PieChart extends Chart<PieData> {

    private final Legend mLegend = new Legend();
    private boolean mUsePercentValues;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    /**
     * From here on the setters ignore their arguments, which the library's pie chart uses to lay
     * out and draw the slices, hole and labels.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setCenterText(CharSequence text) {
    }

    public void setCenterTextTypeface(Typeface typeface) {
    }

    public void setCenterTextSize(float size) {
    }

    public void setDrawCenterText(boolean enabled) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
    }

    public void setHoleColor(int color) {
    }

    public void setHoleRadius(float percent) {
    }

    public void setTransparentCircleColor(int color) {
    }

    public void setTransparentCircleAlpha(int alpha) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setRotationAngle(float angle) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setEntryLabelColor(int color) {
    }

    public void setEntryLabelTypeface(Typeface typeface) {
    }

    public void setEntryLabelTextSize(float size) {
    }

    public Legend getLegend() {
        return mLegend;
    }

    /**
     * Highlights the given values; null clears the highlight.
     */
    public void highlightValues(Highlight[] highlights) {
        // Only redraws: this stub keeps no highlight, unlike the library, which stores the given
        // values and draws them.
        invalidate();
    }

    /**
     * Animates the Y direction over durationMillis. Nothing is drawn, so this only redraws.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    /**
     * Animates the Y direction over durationMillis with the given easing. Nothing is drawn, so this
     * only redraws.
     */
    public void animateY(int durationMillis, TimeInterpolator easing) {
        invalidate();
    }
}
