// Stand-in for the MPAndroidChart library (com.github.mikephil.charting, not served), written from the app's callers.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.e.b.f;

import java.util.List;

/**
 * The data of a line chart.
 */
public class m extends k<f> {

    public m(List<f> dataSets) {
        super(dataSets);
    }
}
