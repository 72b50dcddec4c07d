// Stand-in for the MPAndroidChart library (com.github.mikephil.charting, not served), written from the app's callers.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.c.l;

import java.util.List;

/**
 * The data of one chart: its data sets and the look of their value labels.
 */
public class k<T> {

    private final List<T> mDataSets;
    private Typeface mValueTypeface;
    private l mValueFormatter;
    private float mValueTextSize;
    private int mValueTextColor;

    public k(List<T> dataSets) {
        mDataSets = dataSets;
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    /**
     * Sets the typeface of the value labels.
     */
    public void a(Typeface typeface) {
        mValueTypeface = typeface;
    }

    /**
     * Sets the formatter of the value labels.
     */
    public void a(l formatter) {
        mValueFormatter = formatter;
    }

    /**
     * Sets the text size of the value labels.
     */
    public void b(float size) {
        mValueTextSize = size;
    }

    /**
     * Sets the text colour of the value labels.
     */
    public void c(int color) {
        mValueTextColor = color;
    }
}
