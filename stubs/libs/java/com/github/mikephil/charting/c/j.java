// Stand-in for the MPAndroidChart library (com.github.mikephil.charting, not served), written from the app's callers.
package com.github.mikephil.charting.c;

import com.github.mikephil.charting.charts.PieChart;

import java.text.DecimalFormat;

/**
 * Shows a value with one decimal and a percent sign; for a pie chart that does not use percent
 * values, without the sign.
 */
public class j extends l {

    private final DecimalFormat mFormat = new DecimalFormat("0.0");
    private final PieChart mPieChart;

    public j() {
        this(null);
    }

    public j(PieChart pieChart) {
        mPieChart = pieChart;
    }

    @Override
    public String a(float value) {
        if (mPieChart != null && !mPieChart.isUsePercentValuesEnabled()) {
            return mFormat.format(value);
        }
        return mFormat.format(value) + " %";
    }
}
