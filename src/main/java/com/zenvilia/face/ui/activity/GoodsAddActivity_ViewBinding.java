/*
 * Binds GoodsAddActivity's titleBar and searchview fields to views found by id in the activity's
 * window, or in a given root view, and clears both fields again in unbind.
 */
package com.zenvilia.face.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvilia.face.R;
import com.hjq.bar.TitleBar;

public final class GoodsAddActivity_ViewBinding implements Unbinder {
  private GoodsAddActivity target;

  @UiThread
  public GoodsAddActivity_ViewBinding(GoodsAddActivity target) {
    // With no root given, views are searched from the window's decor view, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsAddActivity_ViewBinding(GoodsAddActivity target, View source) {
    this.target = target;

    // Throws if a view with this id is missing or has another type; the quoted field name is used
    // in that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_copy_title, "field 'titleBar'", TitleBar.class);
    target.searchview = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchview'", SearchView.class);
  }

  @Override
  public void unbind() {
    GoodsAddActivity target = this.target;
    // unbind works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.searchview = null;
  }
}
