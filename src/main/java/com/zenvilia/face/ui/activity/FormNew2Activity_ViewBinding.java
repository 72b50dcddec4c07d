/*
 * Binds FormNew2Activity's views from its layout and routes taps on both date labels to its
 * onClick(); unbind() reverses every binding and clears the listeners.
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

public final class FormNew2Activity_ViewBinding implements Unbinder {
  private FormNew2Activity target;

  private View viewTvStop;

  private View viewTvFrom;

  @UiThread
  public FormNew2Activity_ViewBinding(FormNew2Activity target) {
    // The activity's decor view is the root searched for each id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FormNew2Activity_ViewBinding(final FormNew2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, naming the field and method from this
    // description in the message.
    view = Utils.findRequiredView(source, R.id.tv_stop, "field 'tv_stop' and method 'onClick'");
    target.tv_stop = Utils.castView(view, R.id.tv_stop, "field 'tv_stop'", TextView.class);
    viewTvStop = view;
    // DebouncingOnClickListener ignores taps that arrive before the main thread runs the re-enable
    // it posts after the first, so a double tap opens one date dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_from, "field 'tv_from' and method 'onClick'");
    target.tv_from = Utils.castView(view, R.id.tv_from, "field 'tv_from'", TextView.class);
    viewTvFrom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_copy_title, "field 'titleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    FormNew2Activity target = this.target;
    // A second unbind() throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity callbacks detect these nulled fields through their titleBar and mRecyclerView
    // checks.
    target.tv_stop = null;
    target.tv_from = null;
    target.titleBar = null;
    target.mRecyclerView = null;

    // The kept view references let the listeners be removed after the fields are gone.
    viewTvStop.setOnClickListener(null);
    viewTvStop = null;
    viewTvFrom.setOnClickListener(null);
    viewTvFrom = null;
  }
}
