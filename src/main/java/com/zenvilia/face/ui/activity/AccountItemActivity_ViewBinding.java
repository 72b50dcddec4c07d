/*
 * Fills the seven detail TextView fields of AccountItemActivity from the view tree and sets them
 * back to null on unbind. The one-argument constructor searches the activity's window decor view;
 * the two-argument one searches the given view. unbind may be called only once.
 */
package com.zenvilia.face.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvilia.face.R;

public final class AccountItemActivity_ViewBinding implements Unbinder {
    private AccountItemActivity target;

    @UiThread
    public AccountItemActivity_ViewBinding(AccountItemActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountItemActivity_ViewBinding(AccountItemActivity target, View source) {
        this.target = target;

        // Each lookup throws, with the field name in its message, if the id is missing or the view
        // is not a TextView, so one absent view stops the whole binding.
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_profit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'tv_profit'", TextView.class);
        target.tv_mothed = Utils.findRequiredViewAsType(source, R.id.tv_mothed, "field 'tv_mothed'", TextView.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        target.tv_trade_no = Utils.findRequiredViewAsType(source, R.id.tv_trade_no, "field 'tv_trade_no'", TextView.class);
    }

    @Override
    public void unbind() {
        AccountItemActivity target = this.target;
        // Because target is cleared first, a second unbind throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_price = null;
        target.tv_profit = null;
        target.tv_mothed = null;
        target.tv_type = null;
        target.tv_time = null;
        target.tv_no = null;
        target.tv_trade_no = null;
    }
}
