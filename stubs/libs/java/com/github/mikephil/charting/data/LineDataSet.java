// Stand-in for the MPAndroidChart library (com.github.mikephil.charting, not served), written from the app's callers.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.e.b.f;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements f {

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    /**
     * Sets the line width.
     */
    public void j(float width) {
    }

    /**
     * Sets the radius of the point circles.
     */
    public void f(float radius) {
    }

    /**
     * Sets the colour of the highlight lines.
     */
    public void d(int color) {
    }

    /**
     * Sets the colour of the point circles.
     */
    public void h(int color) {
    }

    /**
     * Sets the one colour of the line.
     */
    public void b(int color) {
    }

    /**
     * Shows or hides the value labels.
     */
    public void b(boolean enabled) {
    }
}
