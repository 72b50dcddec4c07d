/*
 * Looks up WarningActivity's list and title bar by id, from the decor view or from a given root,
 * and stores them in its fields. findRequiredViewAsType throws when a view is missing or has
 * another type. unbind sets both fields back to null, which is the state the null checks in
 * WarningActivity's callbacks look for.
 */
package com.zenvilia.face.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvilia.face.R;
import com.hjq.bar.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public final class WarningActivity_ViewBinding implements Unbinder {
    private WarningActivity target;

    @UiThread
    public WarningActivity_ViewBinding(WarningActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WarningActivity_ViewBinding(WarningActivity target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView_change_price, "field 'mRecyclerView'", XRecyclerView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_copy_title, "field 'titleBar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        WarningActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a second unbind call throws instead of running
        // twice.
        this.target = null;

        target.mRecyclerView = null;
        target.titleBar = null;
    }
}
