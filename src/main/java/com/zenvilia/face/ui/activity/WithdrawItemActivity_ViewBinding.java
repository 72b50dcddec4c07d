/*
 * Fills the six TextView fields of WithdrawItemActivity from a view tree and clears them again in
 * unbind. The one-argument constructor passes the window's decor view as that tree. ButterKnife's
 * findRequiredViewAsType throws if an id is missing or its view is not a TextView.
 */
package com.zenvilia.face.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvilia.face.R;

public final class WithdrawItemActivity_ViewBinding implements Unbinder {

    private WithdrawItemActivity activity;


    @UiThread
    public WithdrawItemActivity_ViewBinding(WithdrawItemActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawItemActivity_ViewBinding(WithdrawItemActivity activity, View source) {
        this.activity = activity;
        activity.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
        activity.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        activity.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        activity.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        activity.tv_bank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tv_bank'", TextView.class);
        activity.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    }

    @Override
    public void unbind() {
        WithdrawItemActivity target = this.activity;
        // A second unbind throws, because the first one has already set activity to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        // Nulling the fields drops the activity's references to its views after unbind.
        target.tv_id = null;
        target.tv_time = null;
        target.tv_price = null;
        target.tv_status = null;
        target.tv_bank = null;
        target.tv_phone = null;



    }
}
