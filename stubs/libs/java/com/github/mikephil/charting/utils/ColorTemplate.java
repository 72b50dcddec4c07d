// Stand-in for the MPAndroidChart library (com.github.mikephil.charting, not served), written from the app's callers.
// The palettes are this stand-in's own picks: five colours each, distinct from one another.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Ready-made colour palettes for data sets.
 */
public class ColorTemplate {

    /** Muted greens and blues. */
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(196, 224, 212), Color.rgb(150, 196, 190), Color.rgb(110, 160, 176),
            Color.rgb(82, 120, 150), Color.rgb(60, 84, 120)
    };

    /** Warm bright colours. */
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(230, 80, 100), Color.rgb(250, 150, 60), Color.rgb(245, 210, 70),
            Color.rgb(90, 190, 110), Color.rgb(60, 140, 220)
    };

    /** Pale colours. */
    public static final int[] PASTEL_COLORS = {
            Color.rgb(180, 150, 210), Color.rgb(240, 170, 180), Color.rgb(170, 210, 240),
            Color.rgb(190, 230, 180), Color.rgb(250, 220, 160)
    };

    /** Strong colours. */
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(200, 30, 60), Color.rgb(30, 110, 200), Color.rgb(240, 180, 0),
            Color.rgb(40, 160, 80), Color.rgb(120, 60, 170)
    };

    /** Light fresh colours; the app uses the first one for its second line. */
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(170, 230, 140), Color.rgb(250, 240, 130), Color.rgb(250, 200, 130),
            Color.rgb(150, 210, 240), Color.rgb(250, 150, 140)
    };

    /**
     * Android's light holo blue.
     */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
