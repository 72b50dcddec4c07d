/*
 * Connects WithdrawActivity's views to its fields and sends clicks from four views to its onClick.
 * Two of those views are also stored as fields, and two only get a listener. Each clickable view
 * is kept in a field of its own, so that unbind can remove its listener after the activity's
 * fields are nulled. unbind may be called only once.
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
import com.zenvilia.widget.SettingBar;

public final class WithdrawActivity_ViewBinding implements Unbinder {
    private WithdrawActivity target;

    /**
     * Held only so that unbind can detach the listeners. The non-field rows would otherwise be
     * unreachable.
     */
    private View tvWithdrawView;
    private View setBarCountView;
    private View setBarOutinView;
    private View setBarWithdrawView;

    @UiThread
    public WithdrawActivity_ViewBinding(WithdrawActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
        this.target = target;

        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        // The view is looked up once and used twice: it is cast for the field and also given the
        // click listener.
        View tvWithdraw = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tv_withdraw' and method 'onClick'");
        target.tv_withdraw = Utils.castView(tvWithdraw, R.id.tv_withdraw, "field 'tv_withdraw'", Button.class);
        tvWithdrawView = tvWithdraw;
        // DebouncingOnClickListener ignores clicks that come in before the pending one has been
        // handled, so a quick double tap does not open the next screen twice.
        tvWithdraw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View setBarCount = Utils.findRequiredView(source, R.id.set_bar_count, "field 'set_bar_count' and method 'onClick'");
        target.set_bar_count = Utils.castView(setBarCount, R.id.set_bar_count, "field 'set_bar_count'", SettingBar.class);
        setBarCountView = setBarCount;
        setBarCount.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This row and the withdraw-detail row have no field in the activity and only forward
        // their clicks.
        View setBarOutin = Utils.findRequiredView(source, R.id.set_bar_outin, "method 'onClick'");
        setBarOutinView = setBarOutin;
        setBarOutin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View setBarWithdraw = Utils.findRequiredView(source, R.id.set_bar_withdraw, "method 'onClick'");
        setBarWithdrawView = setBarWithdraw;
        setBarWithdraw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        WithdrawActivity target = this.target;
        // Clearing target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_money = null;
        target.tv_withdraw = null;
        target.set_bar_count = null;

        // Removing the listeners stops the views from holding the activity through target after
        // unbind.
        tvWithdrawView.setOnClickListener(null);
        tvWithdrawView = null;
        setBarCountView.setOnClickListener(null);
        setBarCountView = null;
        setBarOutinView.setOnClickListener(null);
        setBarOutinView = null;
        setBarWithdrawView.setOnClickListener(null);
        setBarWithdrawView = null;
    }
}
