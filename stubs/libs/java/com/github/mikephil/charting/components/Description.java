// Stand-in for the MPAndroidChart library (com.github.mikephil.charting, not served), written from the app's callers.
package com.github.mikephil.charting.components;

/**
 * The chart's description label; the app only switches it off.
 */
public class Description {

    /**
     * Shows or hides the description.
     */
    public void setEnabled(boolean enabled) {
    }
}
