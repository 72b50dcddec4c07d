/*
 * Binds fourteen buttons in a DialogActivity layout so that each one forwards its clicks to the
 * activity's single onClick method, and unbinds them again. The constructor looks up each button
 * by resource id within a root view, stores the view and attaches a debouncing listener. The
 * stored fields exist so that unbind can later detach every listener and drop every reference.
 * Binding happens once at construction; unbind may be called only once afterwards.
 */
package com.zenvilia.face.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvilia.face.R;

public final class DialogActivity_ViewBinding implements Unbinder {

  /**
   * Non-null while bound; unbind sets it to null and uses that to detect a second call.
   */
  private DialogActivity activity;
  /**
   * Each button field is kept only so that unbind can remove its listener; nothing else reads
   * these fields.
   */
  private View messageButton;
  private View inputButton;
  private View bottomMenuButton;
  private View centerMenuButton;
  private View succeedToastButton;
  private View failToastButton;
  private View warnToastButton;
  private View waitButton;
  private View payButton;
  private View addressButton;
  private View dateButton;
  private View updateButton;
  private View shareButton;
  private View customButton;

  /**
   * Searches the window's decor view, so any button anywhere in the activity's content is found.
   */
  @UiThread
  public DialogActivity_ViewBinding(DialogActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  /**
   * Each lookup can throw if the id is absent from the source hierarchy, so the layout must
   * contain all fourteen ids or construction fails part-way, with earlier buttons already wired.
   */
  @UiThread
  public DialogActivity_ViewBinding(final DialogActivity activity, View source) {
    this.activity = activity;
    View view;
    // The description string only names the binding target in the error message raised when the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.btn_dialog_message, "method 'onClick'");
    messageButton = view;
    // The debouncing base class drops rapid repeated clicks, so a double tap triggers onClick once
    // rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every button funnels into the same activity method, which must tell the buttons apart by
        // the clicked view's id.
        activity.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_input, "method 'onClick'");
    inputButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_bottom_menu, "method 'onClick'");
    bottomMenuButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_center_menu, "method 'onClick'");
    centerMenuButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_succeed_toast, "method 'onClick'");
    succeedToastButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_fail_toast, "method 'onClick'");
    failToastButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_warn_toast, "method 'onClick'");
    warnToastButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_wait, "method 'onClick'");
    waitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_pay, "method 'onClick'");
    payButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_address, "method 'onClick'");
    addressButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_date, "method 'onClick'");
    dateButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_update, "method 'onClick'");
    updateButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_share, "method 'onClick'");
    shareButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    // Adding a button means repeating this lookup, store and listener block here and adding the
    // matching two cleanup lines in unbind.
    view = Utils.findRequiredView(source, R.id.btn_dialog_custom, "method 'onClick'");
    customButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
  }

  /**
   * Must be called at most once; a second call fails because activity is already null.
   */
  @Override
  public void unbind() {
    // Guards against double unbinding, which would otherwise hit null fields below.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so the binding itself stops holding the activity.
    activity = null;

    // Removing the listener matters because each anonymous listener captures the activity; a view
    // outliving the activity would otherwise keep it reachable.
    messageButton.setOnClickListener(null);
    messageButton = null;
    inputButton.setOnClickListener(null);
    inputButton = null;
    bottomMenuButton.setOnClickListener(null);
    bottomMenuButton = null;
    centerMenuButton.setOnClickListener(null);
    centerMenuButton = null;
    succeedToastButton.setOnClickListener(null);
    succeedToastButton = null;
    failToastButton.setOnClickListener(null);
    failToastButton = null;
    warnToastButton.setOnClickListener(null);
    warnToastButton = null;
    waitButton.setOnClickListener(null);
    waitButton = null;
    payButton.setOnClickListener(null);
    payButton = null;
    addressButton.setOnClickListener(null);
    addressButton = null;
    dateButton.setOnClickListener(null);
    dateButton = null;
    updateButton.setOnClickListener(null);
    updateButton = null;
    shareButton.setOnClickListener(null);
    shareButton = null;
    // Listener removal and nulling run in the same order as binding, and each button needs both
    // steps here.
    customButton.setOnClickListener(null);
    customButton = null;
  }
}
