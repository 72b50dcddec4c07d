/*
 * Fills AccountActivity's titleBar field from the view tree and clears it on unbind. The
 * one-argument constructor searches the activity's window decor view; the two-argument one
 * searches the given view.
 */
package com.zenvilia.face.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvilia.face.R;
import com.hjq.bar.TitleBar;

public final class AccountActivity_ViewBinding implements Unbinder {
    private AccountActivity target;

    @UiThread
    public AccountActivity_ViewBinding(AccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountActivity_ViewBinding(AccountActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is missing or the
        // view is not a TitleBar.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_copy_title, "field 'titleBar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        AccountActivity target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
    }
}
