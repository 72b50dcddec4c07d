/*
 * Connects Form1Activity's annotated fields and click method to the views of its layout. The
 * constructor finds the two date labels, the title bar and the list in the source view and stores
 * them in the activity's fields. Each date label sends its clicks to target.onClick through a
 * listener that filters rapid repeats. unbind clears the fields and listeners, and a second call
 * throws.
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

public final class Form1Activity_ViewBinding implements Unbinder {
  private Form1Activity target;

  private View stopView;

  private View fromView;

  @UiThread public Form1Activity_ViewBinding(Form1Activity target) {
    // With no source view given, the window's decor view serves as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public Form1Activity_ViewBinding(final Form1Activity target, View source) {
    this.target = target;

    View view;
    // Throws when the layout has no view with this id, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.tv_stop, "field 'tv_stop' and method 'onClick'");
    target.tv_stop = Utils.castView(view, R.id.tv_stop, "field 'tv_stop'", TextView.class);
    stopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_from, "field 'tv_from' and method 'onClick'");
    target.tv_from = Utils.castView(view, R.id.tv_from, "field 'tv_from'", TextView.class);
    fromView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_copy_title, "field 'titleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override public void unbind() {
    Form1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;

    target.tv_stop = null;
    target.tv_from = null;
    target.titleBar = null;
    target.mRecyclerView = null;

    stopView.setOnClickListener(null);
    stopView = null;
    fromView.setOnClickListener(null);
    fromView = null;
  }
}
