// Stand-in for the MPAndroidChart library (com.github.mikephil.charting, not served), written from the app's callers.
package com.github.mikephil.charting.data;

import java.util.Arrays;

/**
 * The data of a bar chart.
 */
public class a_2 extends k<b> {

    public a_2(b... dataSets) {
        super(Arrays.asList(dataSets));
    }

    /**
     * Sets the bar width, in x units.
     */
    public void a(float width) {
    }
}
