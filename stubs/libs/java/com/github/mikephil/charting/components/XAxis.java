// Stand-in for the MPAndroidChart library (com.github.mikephil.charting, not served), written from the app's callers.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.c.l;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition mPosition;
    private boolean mDrawAxisLine = true;
    private l mValueFormatter;

    /**
     * Sets where the axis sits.
     */
    public void a(XAxisPosition position) {
        mPosition = position;
    }

    /**
     * Draws or hides the axis line.
     */
    public void b(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    /**
     * Sets the formatter that turns an x value into its label.
     */
    public void a(l formatter) {
        mValueFormatter = formatter;
    }

    public l getValueFormatter() {
        return mValueFormatter;
    }
}
