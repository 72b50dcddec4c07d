/*
 * Binds the withdrawal screen's views to its fields and forwards clicks on btn_send to its
 * onClick. The constructor looks up each view by id; ButterKnife's required lookups throw if an id
 * is absent or has the wrong type. unbind clears every field again, which is why the activity's
 * user-info callback returns early when tv_id is null.
 */
package com.zenvilia.face.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvilia.face.R;
import com.zenvilia.widget.ClearEditText;

public final class ChangeMoneyActivity_ViewBinding implements Unbinder {
    private ChangeMoneyActivity target;

    /**
     * Kept only so unbind can remove the click listener from the button.
     */
    private View btnSendView;

    @UiThread
    public ChangeMoneyActivity_ViewBinding(ChangeMoneyActivity target) {
        // The activity's decor view is used as the root for all the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeMoneyActivity_ViewBinding(final ChangeMoneyActivity target, View source) {
        this.target = target;

        target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
        target.et_openbank = Utils.findRequiredViewAsType(source, R.id.et_openbank, "field 'et_openbank'", TextView.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", TextView.class);
        target.et_card = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'et_card'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", ClearEditText.class);
        // The button is looked up once as a plain View and then cast, so the field and the
        // listener share the same view.
        View view = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onClick'");
        target.btn_send = Utils.castView(view, R.id.btn_send, "field 'btn_send'", Button.class);
        btnSendView = view;
        // ButterKnife's debouncing listener drops a repeated click that arrives before the first
        // one has been handled, in addition to the sending flag in the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_lilv = Utils.findRequiredViewAsType(source, R.id.tv_lilv, "field 'tv_lilv'", TextView.class);
    }

    @Override
    public void unbind() {
        ChangeMoneyActivity target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these become null, callbacks still pending in the activity find no views, so it
        // must check them before use.
        target.tv_id = null;
        target.et_openbank = null;
        target.et_name = null;
        target.et_card = null;
        target.tv_desc = null;
        target.tv_money = null;
        target.btn_send = null;
        target.tv_lilv = null;

        // Removing the listener stops later clicks from reaching the activity once it is unbound.
        btnSendView.setOnClickListener(null);
        btnSendView = null;
    }
}
