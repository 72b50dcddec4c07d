/*
 * Renders one pie-chart row in percent mode. The constructor loads a font and builds a styled
 * center caption once. getView inflates or reuses the row, then applies hole, caption, value and
 * legend settings, binds the data and animates. Value formatting, font, size and color are written
 * onto chartData itself, so each bind changes the data object, not just the view. Since the
 * caption is built once per item, the same span object is reused on every bind.
 */
package com.zenvilia.face.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.zenvilia.face.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;

public class PieChartItem extends ChartItem {

    private final Typeface typeface;
    private final SpannableString centerText;

    public PieChartItem(ChartData<?> cd, Context c) {
        super(cd);
        typeface = Typeface.createFromAsset(c.getAssets(), "OpenSans-Regular.ttf");
        // Built once here because its text and styling never vary between binds.
        centerText = buildCenterText();

    }

    @Override
    public int getViewType() {
        return ChartItem.TYPE_PIE;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, Context c) {
        PieViewHolder holder;
        if (convertView == null) {
            holder = new PieViewHolder();
            convertView = LayoutInflater.from(c).inflate(
                    R.layout.list_item_piechart, null);
            holder.chart = convertView.findViewById(R.id.chart);
            convertView.setTag(holder);
        } else {
            holder = (PieViewHolder) convertView.getTag();
        }

        holder.chart.getDescription().setEnabled(false);

        // The hole is 52 percent of the pie radius. The translucent ring at 57 leaves a 5 point
        // band around the hole.
        holder.chart.setHoleRadius(52f);
        holder.chart.setTransparentCircleRadius(57f);
        holder.chart.setCenterText(centerText);
        holder.chart.setCenterTextTypeface(typeface);
        holder.chart.setCenterTextSize(9f);
        // Slices show each value's share of the total, so values 30 and 10 read as 75 and 25.
        // PercentFormatter adds the percent sign.
        holder.chart.setUsePercentValues(true);
        // Offsets run left, top, right, bottom. The 50 on the right leaves room for the vertical
        // legend anchored at the top right.
        holder.chart.setExtraOffsets(5, 10, 50, 10);
        chartData.setValueFormatter(new PercentFormatter());
        chartData.setValueTypeface(typeface);
        chartData.setValueTextSize(11f);
        chartData.setValueTextColor(Color.WHITE);
        // chartData must be a PieData, or this cast throws.
        holder.chart.setData((PieData) chartData);
        Legend l = holder.chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        // Draws the legend outside the pie, which relies on the right offset set above.
        l.setDrawInside(false);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        holder.chart.animateY(900);

        return convertView;
    }

    /**
     * Builds three styled lines as separate spans. separatorOne ends the first piece and
     * separatorTwo ends the second, so piece lengths of 14 and 11 give spans 0 to 14, 14 to 25,
     * and 25 to the end.
     */
    private SpannableString buildCenterText() {
        String a = "MPAndroidChart";
        String b = "\ncreated by";
        String c = "\nAlex Example";
        int separatorOne = a.length();
        int separatorTwo = separatorOne + b.length();
        SpannableString s = new SpannableString(a + b + c);

        // create a larger span for the @params a span
        s.setSpan(new RelativeSizeSpan(1.6f), 0, separatorOne, 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.VORDIPLOM_COLORS[0]), 0, separatorOne, 0);

        // create a smaller span for the @params b span
        s.setSpan(new RelativeSizeSpan(.9f), separatorOne, separatorTwo, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), separatorOne, separatorTwo, 0);

        // The last span runs to s.length(), so it covers the third piece whatever its length.
        s.setSpan(new RelativeSizeSpan(1.4f), separatorTwo, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), separatorTwo, s.length(), 0);

        return s;
    }

    private static class PieViewHolder {
        PieChart chart;
    }
}
