// Stand-in for the MPAndroidChart library (com.github.mikephil.charting, not served), written from the app's callers.
package com.github.mikephil.charting.c;

/**
 * Turns a chart value into the text of its label.
 */
public abstract class l {

    public abstract String a(float value);
}
