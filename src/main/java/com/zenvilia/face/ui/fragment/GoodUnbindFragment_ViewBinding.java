/*
 * Connects the three view fields of GoodUnbindFragment to views found by id in the inflated
 * layout, and clears them again when the view is released. The constructor fills the fields, and
 * unbind empties them and may be called only once.
 */
package com.zenvilia.face.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvilia.face.R;
import com.hjq.bar.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public final class GoodUnbindFragment_ViewBinding implements Unbinder {
    private GoodUnbindFragment target;

    @UiThread
    public GoodUnbindFragment_ViewBinding(GoodUnbindFragment target, View source) {
        this.target = target;

        // Required lookups: a missing id or a view of another type throws, and the message names
        // the field.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView_up_goods, "field 'mRecyclerView'", XRecyclerView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_copy_title, "field 'titleBar'", TitleBar.class);
        target.searchview = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchview'", SearchView.class);
    }

    @Override
    public void unbind() {
        GoodUnbindFragment target = this.target;
        // The first unbind clears target, so any later call throws rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.titleBar = null;
        target.searchview = null;
    }
}
