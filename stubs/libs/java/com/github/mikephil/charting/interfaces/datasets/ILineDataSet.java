// Stand-in for the MPAndroidChart library (com.github.mikephil.charting, not served), written from the app's callers.
package com.github.mikephil.charting.interfaces.datasets;

/**
 * A data set a line chart can draw.
 */
public interface ILineDataSet {
}
