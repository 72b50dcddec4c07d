/*
 * Connects Form3Activity's layout to its fields. The constructor finds the two date labels and the
 * recycler view, stores them in the activity, and sends clicks on both labels through a debouncing
 * listener to onClick. unbind undoes all of this and may run only once.
 */
package com.zenvilia.face.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvilia.face.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public final class Form3Activity_ViewBinding implements Unbinder {

    private Form3Activity activity;
    /**
     * Kept so that unbind can detach their click listeners.
     */
    private View stopView, fromView;

    @UiThread
    public Form3Activity_ViewBinding(Form3Activity target) {
        // With no source view given, the search covers the activity's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Form3Activity_ViewBinding(final Form3Activity target, View source) {

        activity = target;
        stopView = Utils.findRequiredView(source, R.id.tv_stop, "field 'tv_stop' and method 'onClick'");
        target.tv_stop = Utils.castView(stopView, R.id.tv_stop, "field 'tv_stop'", TextView.class);
        stopView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        fromView = Utils.findRequiredView(source, R.id.tv_from, "field 'tv_from' and method 'onClick'");
        target.tv_from = Utils.castView(fromView, R.id.tv_from, "field 'tv_from'", TextView.class);
        fromView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", XRecyclerView.class);

    }

    @Override
    public void unbind() {
        Form3Activity target = activity;
        // A second call finds activity already null and throws.
        if (target==null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        // Nulling mRecyclerView is what makes the activity's network callbacks return early after
        // unbinding.
        target.tv_stop = null;
        target.tv_from = null;
        target.mRecyclerView = null;

        stopView.setOnClickListener(null);
        stopView = null;
        fromView.setOnClickListener(null);
        fromView = null;

    }

}
