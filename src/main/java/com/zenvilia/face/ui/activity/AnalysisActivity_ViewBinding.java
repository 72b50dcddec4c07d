/*
 * Wires AnalysisActivity's three required TextViews, tv1 to tv3, into its fields and sends every
 * click on them to one shared onClick(View) handler. Lookup starts from the view passed in, which
 * is the decor view by default, and fails loudly when an id is absent, so the layout must be
 * inflated first. unbind() reverses both steps and throws if it is called a second time.
 */
package com.zenvilia.face.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvilia.face.R;

public final class AnalysisActivity_ViewBinding implements Unbinder {
  private AnalysisActivity target;

  private View tv1View;

  private View tv2View;

  private View tv3View;

  @UiThread
  public AnalysisActivity_ViewBinding(AnalysisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnalysisActivity_ViewBinding(final AnalysisActivity target, View source) {
    this.target = target;

    View view;
    // The description string is what the error names when the view is missing; castView then
    // checks that the view really is a TextView.
    view = Utils.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onClick'");
    target.tv1 = Utils.castView(view, R.id.tv1, "field 'tv1'", TextView.class);
    tv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onClick'");
    target.tv2 = Utils.castView(view, R.id.tv2, "field 'tv2'", TextView.class);
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv3, "field 'tv3' and method 'onClick'");
    target.tv3 = Utils.castView(view, R.id.tv3, "field 'tv3'", TextView.class);
    tv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AnalysisActivity target = this.target;
    // target doubles as the bound flag: null means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;

    // Listeners are cleared through the saved views because the activity's fields were nulled
    // above.
    tv1View.setOnClickListener(null);
    tv1View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
    tv3View.setOnClickListener(null);
    tv3View = null;
  }
}
