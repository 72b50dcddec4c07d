// Stand-in for the MPAndroidChart library (com.github.mikephil.charting, not served), written from the app's callers.
package com.github.mikephil.charting.highlight;

/**
 * A highlighted value; the app only clears highlights.
 */
public class Highlight {
}
