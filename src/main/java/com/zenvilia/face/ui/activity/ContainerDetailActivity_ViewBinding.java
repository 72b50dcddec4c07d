/*
 * Connects ContainerDetailActivity's view fields to their views. The constructor looks up each id
 * under the given view and assigns the result to the matching field, and the lookup throws if a
 * view is missing or has another type. unbind reverses this by setting every field to null, which
 * is why the activity checks its views for null when a network reply arrives late. The binding
 * keeps a reference to the target until unbind, and it can be unbound only once.
 */
package com.zenvilia.face.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvilia.face.R;
import com.zenvilia.widget.SettingBar;

public final class ContainerDetailActivity_ViewBinding implements Unbinder {
    private ContainerDetailActivity target;

    @UiThread
    public ContainerDetailActivity_ViewBinding(ContainerDetailActivity target) {
        // Uses the window's whole view tree as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContainerDetailActivity_ViewBinding(ContainerDetailActivity target, View source) {
        this.target = target;

        target.set_ad = Utils.findRequiredViewAsType(source, R.id.set_ad, "field 'set_ad'", SettingBar.class);
        target.set_pos = Utils.findRequiredViewAsType(source, R.id.set_pos, "field 'set_pos'", SettingBar.class);
        target.set_id = Utils.findRequiredViewAsType(source, R.id.set_id, "field 'set_id'", SettingBar.class);
        target.set_bar_status = Utils.findRequiredViewAsType(source, R.id.set_bar_status, "field 'set_bar_status'", SettingBar.class);
        target.set_bar_ipad_status = Utils.findRequiredViewAsType(source, R.id.set_bar_ipad_status, "field 'set_bar_ipad_status'", SettingBar.class);
        target.set_bar_elect = Utils.findRequiredViewAsType(source, R.id.set_bar_elect, "field 'set_bar_elect'", SettingBar.class);
        target.set_bar_lock = Utils.findRequiredViewAsType(source, R.id.set_bar_lock, "field 'set_bar_lock'", SettingBar.class);
        target.set_bar_lock2 = Utils.findRequiredViewAsType(source, R.id.set_bar_lock2, "field 'set_bar_lock2'", SettingBar.class);
        target.tv_today_money = Utils.findRequiredViewAsType(source, R.id.tv_today_money, "field 'tv_today_money'", TextView.class);
        target.tv_today_num = Utils.findRequiredViewAsType(source, R.id.tv_today_num, "field 'tv_today_num'", TextView.class);
        target.tv_today_per = Utils.findRequiredViewAsType(source, R.id.tv_today_per, "field 'tv_today_per'", TextView.class);
        target.tv_bind = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'tv_bind'", TextView.class);
        target.btn_lock = Utils.findRequiredViewAsType(source, R.id.btn_lock, "field 'btn_lock'", Button.class);

    }

    @Override
    public void unbind() {
        ContainerDetailActivity target = this.target;
        // A second unbind finds target already cleared and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first means any later unbind call fails at the check above.
        this.target = null;

        target.set_ad = null;
        target.set_pos = null;
        target.set_id = null;
        target.set_bar_status = null;
        target.set_bar_ipad_status = null;
        target.set_bar_elect = null;
        target.set_bar_lock = null;
        target.set_bar_lock2 = null;
        target.tv_today_money = null;
        target.tv_today_num = null;
        target.tv_today_per = null;
        target.tv_bind = null;
        target.btn_lock = null;
    }
}
