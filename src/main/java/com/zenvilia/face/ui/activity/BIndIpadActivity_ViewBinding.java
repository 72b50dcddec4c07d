/*
 * Looks up BIndIpadActivity's four required views by id and assigns them, type-checked, to its
 * annotated fields. It sets no listeners, since the activity attaches its own in initData.
 * unbind() nulls the fields and throws if the binding was already cleared.
 */
package com.zenvilia.face.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvilia.face.R;

public final class BIndIpadActivity_ViewBinding implements Unbinder {
  private BIndIpadActivity target;

  @UiThread
  public BIndIpadActivity_ViewBinding(BIndIpadActivity target) {
    // Binding against the decor view means every id in the activity's layout is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BIndIpadActivity_ViewBinding(BIndIpadActivity target, View source) {
    this.target = target;

    target.tv_deviceNum = Utils.findRequiredViewAsType(source, R.id.tv_deviceNum, "field 'tv_deviceNum'", TextView.class);
    target.et_ipad_num = Utils.findRequiredViewAsType(source, R.id.et_ipad_num, "field 'et_ipad_num'", EditText.class);
    target.tv_bind = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'tv_bind'", Button.class);
    target.img_scan = Utils.findRequiredViewAsType(source, R.id.img_scan, "field 'img_scan'", ImageView.class);
  }

  @Override
  public void unbind() {
    BIndIpadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind() fail at the check above.
    this.target = null;

    target.tv_deviceNum = null;
    target.et_ipad_num = null;
    target.tv_bind = null;
    target.img_scan = null;
  }
}
