// Stand-in for the MPAndroidChart library (com.github.mikephil.charting, not served), written from the app's callers.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * The data of one chart: its data sets.
 */
public class ChartData<T> {

    private final List<T> mDataSets;

    public ChartData(List<T> dataSets) {
        // The list is kept as given, with no minimum and maximum worked out as the library does.
        mDataSets = dataSets;
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    /**
     * Sets the typeface of the value labels.
     */
    public void setValueTypeface(Typeface typeface) {
    }

    /**
     * Sets the formatter of the value labels.
     */
    public void setValueFormatter(ValueFormatter formatter) {
    }

    /**
     * Sets the text size of the value labels.
     */
    public void setValueTextSize(float size) {
    }

    /**
     * Sets the text colour of the value labels.
     */
    public void setValueTextColor(int color) {
    }
}
