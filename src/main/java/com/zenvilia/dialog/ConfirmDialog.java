/*
 * Assembles a yes/no dialog on the dialog_confirm layout. The constructor loads the layout and
 * looks up its four text views, so every later setter only changes text or visibility. Both
 * buttons share one onClick, which closes the dialog and then tells the listener which button was
 * pressed; without a listener a click only closes it.
 */
package com.zenvilia.dialog;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.zenvilia.base.BaseDialog;
import com.zenvilia.face.R;

/**
 * desc   : 确认对话框: optional title, message, confirm and cancel buttons (no cancel text hides the cancel button)
 */
public final class ConfirmDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> implements View.OnClickListener {

        private final TextView titleView;
        private final TextView messageView;
        private final TextView confirmView;
        private final TextView cancelView;
        private ConfirmListener listener;

        public Builder(FragmentActivity activity) {
            super(activity);
            // Must come before the lookups below, since findViewById searches the content view set
            // here.
            setContentView(R.layout.dialog_confirm);
            titleView = (TextView) findViewById(R.id.tv_dialog_confirm_title);
            messageView = (TextView) findViewById(R.id.tv_dialog_confirm_message);
            confirmView = (TextView) findViewById(R.id.tv_dialog_confirm_confirm);
            cancelView = (TextView) findViewById(R.id.tv_dialog_confirm_cancel);
            confirmView.setOnClickListener(this);
            cancelView.setOnClickListener(this);
        }

        public Builder setTitle(CharSequence text) {
            titleView.setText(text);
            // Null or empty text hides the title with GONE rather than INVISIBLE, so it takes no
            // space.
            titleView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setMessage(CharSequence text) {
            messageView.setText(text);
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            confirmView.setText(text);
            return this;
        }

        public Builder setCancel(CharSequence text) {
            cancelView.setText(text);
            cancelView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setListener(ConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Dismissing first means the listener sees a closed dialog and can open another
            // without stacking them.
            dismiss();
            if (listener == null) {
                return;
            }
            if (v == confirmView) {
                listener.onConfirm(getDialog());
            } else {
                listener.onCancel(getDialog());
            }
        }
    }

    public interface ConfirmListener {

        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }
}
