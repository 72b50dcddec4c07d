// Stand-in for the MPAndroidChart library (com.github.mikephil.charting, not served), written from the app's callers.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.c.l;

import java.util.List;

/**
 * The data of one chart: its data sets.
 */
public class k<T> {

    private final List<T> mDataSets;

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
    }

    /**
     * Sets the formatter of the value labels.
     */
    public void a(l formatter) {
    }

    /**
     * Sets the text size of the value labels.
     */
    public void b(float size) {
    }

    /**
     * Sets the text colour of the value labels.
     */
    public void c(int color) {
    }
}
