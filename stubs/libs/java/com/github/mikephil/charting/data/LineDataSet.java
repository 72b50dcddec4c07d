// Stand-in for the MPAndroidChart library (com.github.mikephil.charting, not served), written from the app's callers.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Its setters ignore their values, unlike the library's, which style the drawn line.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    /**
     * Sets the line width.
     */
    public void setLineWidth(float width) {
    }

    /**
     * Sets the radius of the point circles.
     */
    public void setCircleRadius(float radius) {
    }

    /**
     * Sets the colour of the highlight lines.
     */
    public void setHighLightColor(int color) {
    }

    /**
     * Sets the colour of the point circles.
     */
    public void setCircleColor(int color) {
    }

    /**
     * Sets the one colour of the line.
     */
    public void setColor(int color) {
    }

    /**
     * Shows or hides the value labels.
     */
    public void setDrawValues(boolean enabled) {
    }
}
