// Stand-in for the MPAndroidChart library (com.github.mikephil.charting, not served), written from the app's callers.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

/**
 * Setters here ignore their values, which the library applies when drawing slices.
 */
public class PieDataSet extends DataSet<PieEntry> {

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    /**
     * Shows or hides the slice icons.
     */
    public void setDrawIcons(boolean enabled) {
    }

    /**
     * Sets the gap between slices.
     */
    public void setSliceSpace(float space) {
    }

    /**
     * Sets how far the icons sit from their slice.
     */
    public void setIconsOffset(MPPointF offset) {
    }

    /**
     * Sets how far a selected slice moves out.
     */
    public void setSelectionShift(float shift) {
    }

    /**
     * Sets the slice colours, used in turn.
     */
    public void setColors(List<Integer> colors) {
    }
}
