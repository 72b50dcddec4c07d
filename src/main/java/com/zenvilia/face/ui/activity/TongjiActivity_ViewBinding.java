/*
 * Fills TongjiActivity's seven bound view fields by id and clears them again. The one-argument
 * constructor looks the views up under the activity's decor view. Each lookup through
 * findRequiredViewAsType throws when the id is missing or the view is of another type. unbind sets
 * every field to null, which is what the activity's response callbacks test before drawing.
 */
package com.zenvilia.face.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvilia.face.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.hjq.bar.TitleBar;

public final class TongjiActivity_ViewBinding implements Unbinder {
    private TongjiActivity target;

    @UiThread
    public TongjiActivity_ViewBinding(TongjiActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TongjiActivity_ViewBinding(TongjiActivity target, View source) {
        this.target = target;

        target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
        target.barChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChart'", BarChart.class);
        target.chart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'chart'", PieChart.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        target.tv_stop = Utils.findRequiredViewAsType(source, R.id.tv_stop, "field 'tv_stop'", TextView.class);
        target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_copy_title, "field 'titleBar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        TongjiActivity target = this.target;
        // A null target means unbind has already run, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lineChart = null;
        target.barChart = null;
        target.chart = null;
        target.tv_desc = null;
        target.tv_stop = null;
        target.tv_from = null;
        target.titleBar = null;
    }
}
