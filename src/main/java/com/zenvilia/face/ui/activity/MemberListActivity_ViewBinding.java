/*
 * Binds MemberListActivity's list, its two header labels and its search view by id, and routes
 * clicks on both labels to the activity's single onClick. The views that carry listeners are kept
 * in searchTypeView and blackFilterView so that unbind can detach those listeners. unbind also
 * nulls the activity's fields, which the activity's network callbacks check before touching the
 * list.
 */
package com.zenvilia.face.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvilia.face.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public final class MemberListActivity_ViewBinding implements Unbinder {
    private MemberListActivity target;

    /**
     * Kept only so that unbind can remove their click listeners.
     */
    private View searchTypeView;
    private View blackFilterView;

    @UiThread
    public MemberListActivity_ViewBinding(MemberListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberListActivity_ViewBinding(final MemberListActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView_member_list, "field 'mRecyclerView'", XRecyclerView.class);
        // One lookup serves both the field and the listener: findRequiredView fails if the view is
        // missing, and castView fails if it is not a TextView.
        View view = Utils.findRequiredView(source, R.id.tv_sraech, "field 'tv_sraech' and method 'onClick'");
        target.tv_sraech = Utils.castView(view, R.id.tv_sraech, "field 'tv_sraech'", TextView.class);
        searchTypeView = view;
        // DebouncingOnClickListener lets one click through and drops repeats until the main thread
        // has handled it, so a quick double tap opens only one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View blackView = Utils.findRequiredView(source, R.id.tv_black, "field 'tv_black' and method 'onClick'");
        target.tv_black = Utils.castView(blackView, R.id.tv_black, "field 'tv_black'", TextView.class);
        blackFilterView= blackView;
        blackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.searchview = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchview'", SearchView.class);
    }

    @Override
    public void unbind() {
        MemberListActivity target = this.target;
        // Clearing target first makes a second unbind call throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.tv_sraech = null;
        target.tv_black = null;
        target.searchview = null;

        // Removing the listeners keeps later clicks from reaching an activity whose view fields
        // are now null.
        searchTypeView.setOnClickListener(null);
        searchTypeView = null;
        blackFilterView.setOnClickListener(null);
        blackFilterView = null;
    }
}
