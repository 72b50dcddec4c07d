// Stand-in for the MPAndroidChart library (com.github.mikephil.charting, not served), written from the app's callers.
package com.github.mikephil.charting.formatter;

/**
 * Turns a chart value into the text of its label.
 */
public abstract class ValueFormatter {

    /**
     * Abstract here; the library's version returns String.valueOf(value).
     */
    public abstract String getFormattedValue(float value);
}
