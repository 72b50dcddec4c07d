/*
 * Binds BindCardActivity's required views. tv_id and tv_bind_card are fetched, type-checked and
 * given debounced click listeners that both call the activity's onClick(View), while the three
 * EditTexts are only assigned. A missing id or wrong view type fails when the binding is
 * constructed. unbind() nulls all five fields, removes both listeners and rejects a second call.
 */
package com.zenvilia.face.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvilia.face.R;

public final class BindCardActivity_ViewBinding implements Unbinder {
  private BindCardActivity target;

  /**
   * Saved so unbind() can detach the listener after the activity fields are cleared.
   */
  private View tvIdView;

  private View tvBindCardView;

  @UiThread
  public BindCardActivity_ViewBinding(BindCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindCardActivity_ViewBinding(final BindCardActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_id, "field 'tv_id' and method 'onClick'");
    target.tv_id = Utils.castView(view, R.id.tv_id, "field 'tv_id'", TextView.class);
    tvIdView = view;
    // Clicks on tv_id reach onClick, which opens the bank picker; the debouncing wrapper drops
    // rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_card, "field 'tv_bind_card' and method 'onClick'");
    target.tv_bind_card = Utils.castView(view, R.id.tv_bind_card, "field 'tv_bind_card'", Button.class);
    tvBindCardView = view;
    // The bind button also goes to onClick, which runs submitBinding for this id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_openbank = Utils.findRequiredViewAsType(source, R.id.et_openbank, "field 'et_openbank'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_card = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'et_card'", EditText.class);
  }

  @Override
  public void unbind() {
    BindCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_id = null;
    target.tv_bind_card = null;
    target.et_openbank = null;
    target.et_name = null;
    target.et_card = null;

    tvIdView.setOnClickListener(null);
    tvIdView = null;
    tvBindCardView.setOnClickListener(null);
    tvBindCardView = null;
  }
}
