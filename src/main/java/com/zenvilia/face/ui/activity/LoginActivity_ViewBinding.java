/*
 * Binds LoginActivity's views and sends clicks on four ids to its onClick. Every clickable view is
 * also kept in a field here, so unbind can detach its listener after nulling the activity's
 * fields. The listeners are DebouncingOnClickListener, which drops extra clicks that arrive in
 * quick succession.
 */
package com.zenvilia.face.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvilia.face.R;

public final class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View commitView;

  private View forgetView;

  private View protocolView;

  private View privacyView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mLogoView = Utils.findRequiredViewAsType(source, R.id.iv_login_logo, "field 'mLogoView'", ImageView.class);
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'mPhoneView'", EditText.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'mPasswordView'", EditText.class);
    // The commit button is both a field and a click target, so it is found once as a View and then
    // cast to Button.
    view = Utils.findRequiredView(source, R.id.btn_login_commit, "field 'mCommitView' and method 'onClick'");
    target.mCommitView = Utils.castView(view, R.id.btn_login_commit, "field 'mCommitView'", Button.class);
    // Kept here only so unbind can remove the listener later.
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.checkbox_privacy = Utils.findRequiredViewAsType(source, R.id.checkbox_privacy, "field 'checkbox_privacy'", CheckBox.class);
    target.layout_privacy = Utils.findRequiredViewAsType(source, R.id.layout_privacy, "field 'layout_privacy'", LinearLayout.class);
    // These three views have a click handler but no field on the activity, so this class is the
    // only holder of their references.
    view = Utils.findRequiredView(source, R.id.tv_login_forget, "method 'onClick'");
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onClick'");
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onClick'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogoView = null;
    target.mPhoneView = null;
    target.mPasswordView = null;
    target.mCommitView = null;
    target.checkbox = null;
    target.checkbox_privacy = null;
    target.layout_privacy = null;

    // Removing each listener drops its reference to the activity along with the stored view.
    commitView.setOnClickListener(null);
    commitView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
  }
}
