/*
 * Connects the three view fields of GoodBIndFragment to views found by id in the inflated layout,
 * and clears them when the view is released. The constructor fills the fields, and unbind empties
 * them and may be called only once.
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

public final class GoodBIndFragment_ViewBinding implements Unbinder {
    private GoodBIndFragment target;

    @UiThread
    public GoodBIndFragment_ViewBinding(GoodBIndFragment target, View source) {
        this.target = target;

        // Required lookups: a missing id or a view of the wrong type throws, and the message names
        // the field.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView_up_goods, "field 'mRecyclerView'", XRecyclerView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_copy_title, "field 'titleBar'", TitleBar.class);
        target.searchview = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchview'", SearchView.class);
    }

    @Override
    public void unbind() {
        GoodBIndFragment target = this.target;
        // target is cleared on the first unbind, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.titleBar = null;
        target.searchview = null;
    }
}
