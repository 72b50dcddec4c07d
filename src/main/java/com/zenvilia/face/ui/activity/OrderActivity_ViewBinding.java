/*
 * Binds the three @BindView fields of OrderActivity and clears them again. The one-argument
 * constructor searches the activity's decor view, and each lookup fails when the id is missing or
 * the view has another type. unbind clears the target first, so a second call throws, and then
 * sets the fields to null, which loadDeviceList checks on titleBar to skip a closed screen.
 */
package com.zenvilia.face.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvilia.face.R;
import com.hjq.bar.TitleBar;

public final class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_copy_title, "field 'titleBar'", TitleBar.class);
    target.tv_stop = Utils.findRequiredViewAsType(source, R.id.tv_stop, "field 'tv_stop'", TextView.class);
    target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tv_stop = null;
    target.tv_from = null;
  }
}
