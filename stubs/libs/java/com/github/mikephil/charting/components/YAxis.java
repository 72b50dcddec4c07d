// Stand-in for the MPAndroidChart library (com.github.mikephil.charting, not served), written from the app's callers.
package com.github.mikephil.charting.components;

/**
 * Setters here ignore their values, which the library's axis applies when drawing.
 */
public class YAxis extends AxisBase {

    /**
     * Sets how many labels the axis shows; force keeps exactly that many.
     */
    public void setLabelCount(int count, boolean force) {
    }

    /**
     * Sets the lowest value of the axis.
     */
    public void setAxisMinimum(float min) {
    }

    /**
     * Sets the room above the highest value, in percent of the range.
     */
    public void setSpaceTop(float percent) {
    }
}
