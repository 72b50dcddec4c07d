/*
 * Renders one bar-chart list row. The constructor loads a font from assets, and getView reuses a
 * row through a holder stored in the view tag. Axis styling, data and animation are reapplied on
 * every call, so a recycled row always ends up showing this item's data.
 */
package com.zenvilia.face.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;

import com.zenvilia.face.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.ChartData;

public class BarChartItem extends ChartItem {

    private final Typeface typeface;

    public BarChartItem(ChartData<?> cd, Context c) {
        super(cd);
        // Reads the font when the item is built, before any view exists, so a Context is needed at
        // construction.
        typeface = Typeface.createFromAsset(c.getAssets(), "OpenSans-Regular.ttf");
    }

    @Override
    public int getViewType() {
        // Lets an adapter keep bar rows apart from line and pie rows when it recycles views.
        return ChartItem.TYPE_BAR;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, Context c) {
        BarViewHolder holder;
        // A null convertView means no recycled row exists, so one is inflated and the chart lookup
        // is cached in the tag. Otherwise the cached holder is reused.
        if (convertView == null) {
            holder = new BarViewHolder();
            // Inflating with a null parent drops the root's layout params, and the SuppressLint
            // above silences the lint warning about this.
            convertView = LayoutInflater.from(c).inflate(
                    R.layout.list_item_barchart, null);
            holder.chart = convertView.findViewById(R.id.chart);
            convertView.setTag(holder);
        } else {
            holder = (BarViewHolder) convertView.getTag();
        }

        holder.chart.getDescription().setEnabled(false);
        holder.chart.setDrawGridBackground(false);
        holder.chart.setDrawBarShadow(false);

        XAxis xAxis = holder.chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(typeface);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);

        YAxis leftAxis = holder.chart.getAxisLeft();
        leftAxis.setTypeface(typeface);
        // Asks for five labels without forcing the count, so the library may choose a nearby count
        // that gives round steps.
        leftAxis.setLabelCount(5, false);
        // Adds headroom equal to 20 percent of the axis range above the tallest bar.
        leftAxis.setSpaceTop(20f);
        // Pins the bottom at zero so every bar grows from the baseline.
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = holder.chart.getAxisRight();
        rightAxis.setTypeface(typeface);
        rightAxis.setLabelCount(5, false);
        rightAxis.setSpaceTop(20f);
        rightAxis.setAxisMinimum(0f);

        chartData.setValueTypeface(typeface);
        // chartData must be a BarData. Other data types pass the constructor and fail only here
        // with a ClassCastException.
        holder.chart.setData((BarData) chartData);
        // Runs after setData and widens the x range by half a bar on each side, so the edge bars
        // are not clipped.
        holder.chart.setFitBars(true);
        // The 700 ms vertical animation replays on every bind, including rebinds caused by
        // scrolling.
        holder.chart.animateY(700);

        return convertView;
    }

    private static class BarViewHolder {
        BarChart chart;
    }
}
