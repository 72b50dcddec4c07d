/*
 * Binds FormNew1Activity's views by id: it finds each required view, stores it in the activity's
 * fields, and sends clicks on the two date labels to onClick. unbind clears those fields and
 * listeners, which is why the activity's network callbacks check for null views.
 */
package com.zenvilia.face.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvilia.face.R;
import com.hjq.bar.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public final class FormNew1Activity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind throws.
     */
    private FormNew1Activity target;

    /**
     * Kept so that unbind can remove the click listener.
     */
    private View stopView;

    private View fromView;


    @UiThread
    public FormNew1Activity_ViewBinding(FormNew1Activity target) {
        // Uses the window's decor view as the root for the view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FormNew1Activity_ViewBinding(final FormNew1Activity target, View source) {
        this.target = target;

        View view;
        //findRequiredView找到ID所对应的view，然后castView转化到TextView
        view = Utils.findRequiredView(source, R.id.tv_stop, "field 'tv_stop' and method 'onClick'");
        target.tv_stop = Utils.castView(view, R.id.tv_stop, "field 'tv_stop'", TextView.class);
        stopView = view;//保存下来用于解绑
        // DebouncingOnClickListener drops a click that arrives while the previous click is still
        // pending.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });//设置点击事件


        view = Utils.findRequiredView(source, R.id.tv_from, "field 'tv_from' and method 'onClick'");
        target.tv_from = Utils.castView(view, R.id.tv_from, "field 'tv_from'", TextView.class);
        fromView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_copy_title, "field 'titleBar'", TitleBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        FormNew1Activity target = this.target;
        // This check makes a second unbind fail loudly instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_stop = null;
        target.tv_from = null;
        target.titleBar = null;
        target.mRecyclerView = null;

        stopView.setOnClickListener(null);
        stopView = null;

        fromView.setOnClickListener(null);
        fromView = null;
    }
}
