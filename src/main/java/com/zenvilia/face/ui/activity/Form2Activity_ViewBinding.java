/*
 * Connects Form2Activity's bound fields and its onClick method to views in a layout. The
 * constructor finds each view by id, stores it in its field and gives both date labels listeners
 * that forward clicks to onClick. unbind clears all of these again.
 */
package com.zenvilia.face.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvilia.face.R;
import com.hjq.bar.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public final class Form2Activity_ViewBinding implements Unbinder {
  private Form2Activity target;

  private View stopView;

  private View fromView;

  @UiThread
  public Form2Activity_ViewBinding(Form2Activity target) {
    // This form searches the whole view tree of the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Form2Activity_ViewBinding(final Form2Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_stop, "field 'tv_stop' and method 'onClick'");
    target.tv_stop = Utils.castView(view, R.id.tv_stop, "field 'tv_stop'", TextView.class);
    stopView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap opens one date picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_from, "field 'tv_from' and method 'onClick'");
    target.tv_from = Utils.castView(view, R.id.tv_from, "field 'tv_from'", TextView.class);
    fromView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_copy_title, "field 'titleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    Form2Activity target = this.target;
    // Calling unbind twice throws. After the first call the activity's view fields are null, which
    // its network callbacks test before drawing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_stop = null;
    target.tv_from = null;
    target.titleBar = null;
    target.mRecyclerView = null;

    // Listeners are removed through the saved views, because the activity's fields were already
    // set to null.
    stopView.setOnClickListener(null);
    stopView = null;
    fromView.setOnClickListener(null);
    fromView = null;
  }
}
