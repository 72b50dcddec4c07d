// Stand-in for the MPAndroidChart library (com.github.mikephil.charting, not served), written from the app's callers.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * A series of bars.
 */
public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    /**
     * Sets the bar colours, used in turn.
     */
    public void setColors(int... colors) {
    }

    /**
     * Sets the alpha of a highlighted bar.
     */
    public void setHighLightAlpha(int alpha) {
    }
}
