// Stand-in for the MPAndroidChart library (com.github.mikephil.charting, not served), written from the app's callers.
package com.github.mikephil.charting.j;

/**
 * A point (x, y), used as an offset.
 */
public class g {

    public float x;
    public float y;

    public g(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
