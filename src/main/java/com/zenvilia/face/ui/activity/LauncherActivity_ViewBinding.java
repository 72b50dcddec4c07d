/*
 * Finds LauncherActivity's background, icon and name views under a root view and assigns them to
 * its fields. unbind clears them. The one-argument constructor searches the window's decor view.
 */
package com.zenvilia.face.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvilia.face.R;

public final class LauncherActivity_ViewBinding implements Unbinder {
  private LauncherActivity target;

  @UiThread
  public LauncherActivity_ViewBinding(LauncherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    this.target = target;

    // Each id must exist under source; a missing one makes findRequiredView throw, with the quoted
    // field name in the message.
    target.mImageView = Utils.findRequiredView(source, R.id.iv_launcher_bg, "field 'mImageView'");
    target.mIconView = Utils.findRequiredView(source, R.id.iv_launcher_icon, "field 'mIconView'");
    target.mTextView = Utils.findRequiredView(source, R.id.iv_launcher_name, "field 'mTextView'");
  }

  @Override
  public void unbind() {
    LauncherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so only one unbind can succeed; later calls throw
    // IllegalStateException.
    this.target = null;

    target.mImageView = null;
    target.mIconView = null;
    target.mTextView = null;
  }
}
