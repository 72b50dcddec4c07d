/*
 * Butter Knife binding that fills PipeiActivity's mRecyclerView from the layout and clears it
 * again on unbind.
 */
package com.zenvilia.face.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvilia.face.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public final class PipeiActivity_ViewBinding implements Unbinder {
  private PipeiActivity target;

  @UiThread
  public PipeiActivity_ViewBinding(PipeiActivity target) {
    // Uses the window's decor view as the root for looking up views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PipeiActivity_ViewBinding(PipeiActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not an XRecyclerView; the
    // quoted text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView_pipei, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    PipeiActivity target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
