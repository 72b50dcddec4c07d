// Stand-in for the MPAndroidChart library (com.github.mikephil.charting, not served), written from the app's callers.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;

import java.text.DecimalFormat;

/**
 * Shows a value with one decimal and a percent sign; for a pie chart that does not use percent
 * values, without the sign.
 */
public class PercentFormatter extends ValueFormatter {

    /**
     * Unlike the library's pattern, this one has no thousands grouping: 1234.5 gives 1234.5, not
     * 1,234.5.
     */
    private final DecimalFormat mFormat = new DecimalFormat("0.0");
    private final PieChart mPieChart;

    public PercentFormatter() {
        this(null);
    }

    public PercentFormatter(PieChart pieChart) {
        mPieChart = pieChart;
    }

    @Override
    public String getFormattedValue(float value) {
        if (mPieChart != null && !mPieChart.isUsePercentValuesEnabled()) {
            return mFormat.format(value);
        }
        return mFormat.format(value) + " %";
    }
}
