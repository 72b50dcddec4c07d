/*
 * Binds fourteen buttons in a TestFragmentD view to that fragment's onClick(View) method and later
 * undoes the binding. The constructor looks up each button by id in source, keeps it in a field
 * and gives it a debouncing listener that forwards the clicked view to target.onClick, so one
 * handler tells the buttons apart by the view it receives. unbind clears the target and every
 * listener; a second call throws instead of clearing again.
 */
package com.zenvilia.face.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvilia.face.R;

public final class TestFragmentD_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses it to tell whether the bindings are
   * still live.
   */
  private TestFragmentD target;

  /**
   * Each button field keeps the view found in the constructor so unbind can detach its listener
   * without another lookup.
   */
  private View btnTestDialog;

  private View btnTestHint;

  private View btnTestLogin;

  private View btnTestRegister;

  private View btnTestForget;

  private View btnTestReset;

  private View btnTestVerify;

  private View btnTestChange;

  private View btnTestPersonal;

  private View btnTestSetting;

  private View btnTestAbout;

  private View btnTestBrowser;

  private View btnTestImage;

  private View btnTestPay;

  /**
   * Must run on the UI thread because it sets listeners on views. source must contain all fourteen
   * ids: findRequiredView throws IllegalStateException for a missing one, and the "method
   * 'onClick'" text names what needed that view.
   */
  @UiThread
  public TestFragmentD_ViewBinding(final TestFragmentD target, View source) {
    this.target = target;

    // One local variable is reused for every lookup; only the fields keep the buttons for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_test_dialog, "method 'onClick'");
    btnTestDialog = view;
    // DebouncingOnClickListener drops a click that comes while an earlier debounced click on any
    // bound button is still being handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test_hint, "method 'onClick'");
    btnTestHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test_login, "method 'onClick'");
    btnTestLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test_register, "method 'onClick'");
    btnTestRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test_forget, "method 'onClick'");
    btnTestForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test_reset, "method 'onClick'");
    btnTestReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test_verify, "method 'onClick'");
    btnTestVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test_change, "method 'onClick'");
    btnTestChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test_personal, "method 'onClick'");
    btnTestPersonal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test_setting, "method 'onClick'");
    btnTestSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test_about, "method 'onClick'");
    btnTestAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test_browser, "method 'onClick'");
    btnTestBrowser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test_image, "method 'onClick'");
    btnTestImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test_pay, "method 'onClick'");
    btnTestPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Checking target first makes a repeated unbind fail with a clear message instead of a
    // NullPointerException on the already-nulled button fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the link from the button views back to the fragment, which the
    // listeners hold through target, and nulling each field releases the view from this binding.
    btnTestDialog.setOnClickListener(null);
    btnTestDialog = null;
    btnTestHint.setOnClickListener(null);
    btnTestHint = null;
    btnTestLogin.setOnClickListener(null);
    btnTestLogin = null;
    btnTestRegister.setOnClickListener(null);
    btnTestRegister = null;
    btnTestForget.setOnClickListener(null);
    btnTestForget = null;
    btnTestReset.setOnClickListener(null);
    btnTestReset = null;
    btnTestVerify.setOnClickListener(null);
    btnTestVerify = null;
    btnTestChange.setOnClickListener(null);
    btnTestChange = null;
    btnTestPersonal.setOnClickListener(null);
    btnTestPersonal = null;
    btnTestSetting.setOnClickListener(null);
    btnTestSetting = null;
    btnTestAbout.setOnClickListener(null);
    btnTestAbout = null;
    btnTestBrowser.setOnClickListener(null);
    btnTestBrowser = null;
    btnTestImage.setOnClickListener(null);
    btnTestImage = null;
    btnTestPay.setOnClickListener(null);
    btnTestPay = null;
  }
}
