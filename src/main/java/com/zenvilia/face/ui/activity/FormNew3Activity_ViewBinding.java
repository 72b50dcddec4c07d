/*
 * Connects FormNew3Activity's three view fields to the views with ids tv_stop, tv_from and
 * recycleView, and sends taps on both date labels to the activity's onClick through debouncing
 * listeners. unbind sets the fields to null and removes both listeners, so network callbacks that
 * finish after the screen closes find mRecyclerView null and return early.
 */
package com.zenvilia.face.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvilia.face.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public final class FormNew3Activity_ViewBinding implements Unbinder {
  private FormNew3Activity target;

  private View stopView;
  private View fromView;

  @UiThread
  public FormNew3Activity_ViewBinding(FormNew3Activity target) {
    // Looks the views up in the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FormNew3Activity_ViewBinding(final FormNew3Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The text names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.tv_stop, "field 'tv_stop' and method 'onClick'");
    target.tv_stop = Utils.castView(view, R.id.tv_stop, "field 'tv_stop'", TextView.class);
    // Kept so unbind can remove this listener later.
    stopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_from, "field 'tv_from' and method 'onClick'");
    target.tv_from = Utils.castView(view, R.id.tv_from, "field 'tv_from'", TextView.class);
    fromView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    FormNew3Activity target = this.target;
    if (target == null) {
      // A second unbind call fails here instead of touching views that were already cleared.
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
    }

    target.tv_stop = null;
    target.tv_from = null;
    target.mRecyclerView = null;

    stopView.setOnClickListener(null);
    stopView = null;
    fromView.setOnClickListener(null);
    fromView = null;
  }
}
