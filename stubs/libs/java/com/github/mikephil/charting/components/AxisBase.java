// Stand-in for the MPAndroidChart library (com.github.mikephil.charting, not served), written from the app's callers.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

/**
 * What the X and Y axes share: the label typeface and the grid lines.
 */
public abstract class AxisBase {

    /**
     * Sets the typeface of the axis labels.
     */
    public void setTypeface(Typeface typeface) {
    }

    /**
     * Draws or hides the grid lines of this axis.
     */
    public void setDrawGridLines(boolean enabled) {
    }
}
