/*
 * Butter Knife binding for RegisterActivity. It looks up the phone, code and two password fields
 * plus the countdown and commit views. Both clickable views send clicks to target.onClick, which
 * has to tell them apart by view. The two clickable views are also kept in fields, so unbind can
 * detach their listeners after clearing the activity's fields.
 */
package com.zenvilia.face.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvilia.face.R;
import com.zenvilia.widget.CountdownView;

public final class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View countdownView;
  private View commitView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'mPhoneView'", EditText.class);
    View view;
    // The description string appears in the exception thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.cv_register_countdown, "field 'mCountdownView' and method 'onClick'");
    // castView checks that the view already found is a CountdownView before assigning it.
    target.mCountdownView = Utils.castView(view, R.id.cv_register_countdown, "field 'mCountdownView'", CountdownView.class);
    countdownView = view;
    // A DebouncingOnClickListener drops further clicks until the main thread has handled the
    // first, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'mCodeView'", EditText.class);
    target.mPasswordView1 = Utils.findRequiredViewAsType(source, R.id.et_register_password1, "field 'mPasswordView1'", EditText.class);
    target.mPasswordView2 = Utils.findRequiredViewAsType(source, R.id.et_register_password2, "field 'mPasswordView2'", EditText.class);
    // The same view variable is reused for the commit button after the countdown view has been
    // saved in its own field.
    view = Utils.findRequiredView(source, R.id.btn_register_commit, "field 'mCommitView' and method 'onClick'");
    target.mCommitView = Utils.castView(view, R.id.btn_register_commit, "field 'mCommitView'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneView = null;
    target.mCountdownView = null;
    target.mCodeView = null;
    target.mPasswordView1 = null;
    target.mPasswordView2 = null;
    target.mCommitView = null;

    // Removing the listeners drops the anonymous classes that still hold a reference to the
    // activity.
    countdownView.setOnClickListener(null);
    countdownView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
