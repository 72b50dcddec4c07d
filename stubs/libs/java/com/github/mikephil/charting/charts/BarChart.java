// Stand-in for the MPAndroidChart library (com.github.mikephil.charting, not served), written from the app's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored here, as is setFitBars; the library's chart can draw a shadow behind each bar.
     */
    public void setDrawBarShadow(boolean enabled) {
    }

    public void setFitBars(boolean enabled) {
    }

    /**
     * Animates the Y direction over durationMillis. Nothing is drawn, so this only redraws.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }
}
