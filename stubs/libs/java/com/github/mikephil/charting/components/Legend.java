// Stand-in for the MPAndroidChart library (com.github.mikephil.charting, not served), written from the app's callers.
package com.github.mikephil.charting.components;

/**
 * The chart's legend: where it sits and how its entries are spaced.
 */
public class Legend {

    /**
     * These enums hold only some of the library's values; its Legend also has CENTER, BOTTOM and
     * HORIZONTAL.
     */
    public enum LegendVerticalAlignment {
        TOP
    }

    public enum LegendHorizontalAlignment {
        LEFT, RIGHT
    }

    public enum LegendOrientation {
        VERTICAL
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setOrientation(LegendOrientation orientation) {
    }

    /**
     * Draws the legend inside the chart area or beside it.
     */
    public void setDrawInside(boolean inside) {
    }

    /**
     * Sets the space between entries side by side.
     */
    public void setXEntrySpace(float space) {
    }

    /**
     * Sets the space between entries one above the other.
     */
    public void setYEntrySpace(float space) {
    }

    /**
     * Sets the vertical offset of the legend.
     */
    public void setYOffset(float offset) {
    }
}
