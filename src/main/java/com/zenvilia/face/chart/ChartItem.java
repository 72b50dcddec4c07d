/*
 * Base class for chart list rows. Each subclass reports a view type constant and builds its row
 * from the shared chartData, which it casts to its own data type.
 */
package com.zenvilia.face.chart;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.data.ChartData;

public abstract class ChartItem {

    /**
     * Each subclass returns a distinct value, so an adapter can use these as view type ids.
     */
    static final int TYPE_BAR = 0;
    static final int TYPE_LINE = 1;
    static final int TYPE_PIE = 2;

    ChartData<?> chartData;

    ChartItem(ChartData<?> cd) {
        this.chartData = cd;
    }

    public abstract int getViewType();

    public abstract View getView(int position, View convertView, Context c);
}
