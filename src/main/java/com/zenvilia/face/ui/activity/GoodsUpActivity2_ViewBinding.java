/*
 * Binds GoodsUpActivity2's layout views into its annotated fields and sends clicks on both tab
 * layouts to target.onClick. The constructor runs every lookup once. unbind reverses it, clearing
 * the fields and removing both click listeners, and may run only once.
 */
package com.zenvilia.face.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvilia.face.R;
import com.zenvilia.widget.NoScrollViewPager;
import com.hjq.bar.TitleBar;

public final class GoodsUpActivity2_ViewBinding implements Unbinder {
  private GoodsUpActivity2 target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View layoutYesView;

  private View layoutNoView;

  @UiThread
  public GoodsUpActivity2_ViewBinding(GoodsUpActivity2 target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsUpActivity2_ViewBinding(final GoodsUpActivity2 target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has another type. The quoted text names
    // the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_copy_title, "field 'titleBar'", TitleBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.tv_yes = Utils.findRequiredViewAsType(source, R.id.tv_yes, "field 'tv_yes'", TextView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.tv_line_yes = Utils.findRequiredViewAsType(source, R.id.tv_line_yes, "field 'tv_line_yes'", TextView.class);
    target.tv_line_no = Utils.findRequiredViewAsType(source, R.id.tv_line_no, "field 'tv_line_no'", TextView.class);
    // One lookup serves both the layout_yes field and the click wiring, so the view is found by id
    // first and then cast.
    view = Utils.findRequiredView(source, R.id.layout_yes, "field 'layout_yes' and method 'onClick'");
    target.layout_yes = Utils.castView(view, R.id.layout_yes, "field 'layout_yes'", RelativeLayout.class);
    layoutYesView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_no, "field 'layout_no' and method 'onClick'");
    target.layout_no = Utils.castView(view, R.id.layout_no, "field 'layout_no'", RelativeLayout.class);
    layoutNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsUpActivity2 target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.viewPager = null;
    target.tv_yes = null;
    target.tv_no = null;
    target.tv_line_yes = null;
    target.tv_line_no = null;
    target.layout_yes = null;
    target.layout_no = null;

    // Removing the listeners means the views no longer reach the activity through the anonymous
    // listener objects.
    layoutYesView.setOnClickListener(null);
    layoutYesView = null;
    layoutNoView.setOnClickListener(null);
    layoutNoView = null;
  }
}
