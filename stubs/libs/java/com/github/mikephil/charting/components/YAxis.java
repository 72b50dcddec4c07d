// Stand-in for the MPAndroidChart library (com.github.mikephil.charting, not served), written from the app's callers.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private int mLabelCount;
    private boolean mForceLabels;
    private float mAxisMinimum;
    private float mSpaceTop;

    /**
     * Sets how many labels the axis shows; force keeps exactly that many.
     */
    public void a(int count, boolean force) {
        mLabelCount = count;
        mForceLabels = force;
    }

    /**
     * Sets the lowest value of the axis.
     */
    public void d(float min) {
        mAxisMinimum = min;
    }

    /**
     * Sets the room above the highest value, in percent of the range.
     */
    public void o(float percent) {
        mSpaceTop = percent;
    }
}
