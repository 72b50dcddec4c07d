// Stand-in for the MPAndroidChart library (com.github.mikephil.charting, not served), written from the app's callers.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class XAxis extends AxisBase {

    /**
     * Only BOTTOM here; the library also offers TOP, BOTH_SIDED and inside positions.
     */
    public enum XAxisPosition {
        BOTTOM
    }

    /**
     * Sets where the axis sits.
     */
    public void setPosition(XAxisPosition position) {
    }

    /**
     * Draws or hides the axis line.
     */
    public void setDrawAxisLine(boolean enabled) {
    }

    /**
     * Sets the formatter that turns an x value into its label.
     */
    public void setValueFormatter(ValueFormatter formatter) {
    }
}
