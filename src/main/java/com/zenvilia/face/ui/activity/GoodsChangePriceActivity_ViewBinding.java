/*
 * ButterKnife binder for GoodsChangePriceActivity: the constructor finds the title bar and the
 * search view by id under the given root and assigns them to the activity's fields, and unbind
 * clears those fields and drops the activity reference.
 */
package com.zenvilia.face.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvilia.face.R;
import com.hjq.bar.TitleBar;

public final class GoodsChangePriceActivity_ViewBinding implements Unbinder {
    private GoodsChangePriceActivity target;

    @UiThread
    public GoodsChangePriceActivity_ViewBinding(GoodsChangePriceActivity target) {
        // With no root given, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsChangePriceActivity_ViewBinding(GoodsChangePriceActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
        // another type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_copy_title, "field 'titleBar'", TitleBar.class);
        target.searchview = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchview'", SearchView.class);
    }

    @Override
    public void unbind() {
        GoodsChangePriceActivity target = this.target;
        // A second unbind throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.searchview = null;
    }
}
