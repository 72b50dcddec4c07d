/*
 * Renders one line-chart list row with the same holder pattern as the bar row: inflate or reuse
 * the row, restyle the axes, bind the data and animate. Both y axes start at zero, so negative
 * values would fall below the axis floor. Every setting is reapplied on each call, so recycled
 * rows never keep stale data.
 */
package com.zenvilia.face.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;

import com.zenvilia.face.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.LineData;

public class LineChartItem extends ChartItem {

    private final Typeface typeface;

    public LineChartItem(ChartData<?> cd, Context c) {
        super(cd);
        // The font is loaded once per item from the context's assets and then applied to both axes
        // on each bind.
        typeface = Typeface.createFromAsset(c.getAssets(), "OpenSans-Regular.ttf");
    }

    @Override
    public int getViewType() {
        return ChartItem.TYPE_LINE;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, Context c) {
        LineViewHolder holder;
        // With no recycled view, the layout is inflated and its chart is cached in a holder.
        // Otherwise the holder comes back from the tag.
        if (convertView == null) {
            holder = new LineViewHolder();
            convertView = LayoutInflater.from(c).inflate(
                    R.layout.list_item_linechart, null);
            holder.chart = convertView.findViewById(R.id.chart);
            convertView.setTag(holder);
        } else {
            holder = (LineViewHolder) convertView.getTag();
        }

        holder.chart.getDescription().setEnabled(false);
        holder.chart.setDrawGridBackground(false);

        XAxis xAxis = holder.chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(typeface);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);

        YAxis leftAxis = holder.chart.getAxisLeft();
        leftAxis.setTypeface(typeface);
        // Five labels are requested but not forced, so the library may adjust the count to get
        // round steps.
        leftAxis.setLabelCount(5, false);
        // Unlike the bar row, neither axis here gets the setSpaceTop(20f) call.
        leftAxis.setAxisMinimum(0f);


        YAxis rightAxis = holder.chart.getAxisRight();
        rightAxis.setTypeface(typeface);
        rightAxis.setLabelCount(5, false);
        // Only the right axis gets this extra setDrawGridLines(false) call. The left axis does not.
        rightAxis.setDrawGridLines(false);
        // Pins the right axis floor at zero, matching the left axis, so both scales line up.
        rightAxis.setAxisMinimum(0f);
        // chartData must be a LineData. A mismatch shows up at bind time, not in the constructor.
        holder.chart.setData((LineData) chartData);
        // Reveals the line from left to right over 750 ms and replays on every bind.
        holder.chart.animateX(750);

        return convertView;
    }

    private static class LineViewHolder {
        LineChart chart;
    }
}
