/*
 * Binds GoodsUpActivity's title bar from its layout and clears it on unbind. A second unbind
 * throws IllegalStateException.
 */
package com.zenvilia.face.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvilia.face.R;
import com.hjq.bar.TitleBar;

public final class GoodsUpActivity_ViewBinding implements Unbinder {
  private GoodsUpActivity target;

  @UiThread
  public GoodsUpActivity_ViewBinding(GoodsUpActivity target) {
    // Searches from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsUpActivity_ViewBinding(GoodsUpActivity target, View source) {
    this.target = target;

    // Throws if the layout has no TitleBar with this id.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_copy_title, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    GoodsUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
