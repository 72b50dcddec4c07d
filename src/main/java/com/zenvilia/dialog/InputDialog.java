/*
 * Asks the user for one line of text in a dialog built on the dialog_input layout. Setters fill
 * the title, hint, starting text and button labels. On confirm the shared onClick dismisses the
 * dialog and then passes the field's text with leading and trailing whitespace removed; cancel
 * calls onCancel without the text.
 */
package com.zenvilia.dialog;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvilia.base.BaseDialog;
import com.zenvilia.face.R;

/**
 * desc   : 输入对话框: title, one input field, confirm returns the trimmed text
 */
public final class InputDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> implements View.OnClickListener {

        private final TextView titleView;
        private final EditText inputView;
        private final TextView confirmView;
        private final TextView cancelView;
        private InputListener listener;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_input);
            titleView = (TextView) findViewById(R.id.tv_dialog_input_title);
            inputView = (EditText) findViewById(R.id.et_dialog_input_text);
            confirmView = (TextView) findViewById(R.id.tv_dialog_input_confirm);
            cancelView = (TextView) findViewById(R.id.tv_dialog_input_cancel);
            // Both buttons share this builder's onClick, which tells them apart by comparing the
            // clicked view with confirmView.
            confirmView.setOnClickListener(this);
            cancelView.setOnClickListener(this);
        }

        public Builder setTitle(CharSequence text) {
            titleView.setText(text);
            return this;
        }

        //输入框提示
        public Builder setHint(CharSequence text) {
            inputView.setHint(text);
            return this;
        }

        //输入框内容 (editable)
        public Builder setContent(CharSequence text) {
            inputView.setText(text);
            // A null text skips the cursor move; otherwise the caret goes after the last
            // character, so typing appends to the preset content.
            if (text != null) {
                inputView.setSelection(inputView.getText().length());
            }
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            confirmView.setText(text);
            return this;
        }

        public Builder setCancel(CharSequence text) {
            cancelView.setText(text);
            return this;
        }

        public Builder setListener(InputListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            dismiss();
            // With no listener the dialog just closes, and the typed text is discarded.
            if (listener == null) {
                return;
            }
            if (v == confirmView) {
                // Because of trim, input of only spaces arrives as an empty string, and "  abc "
                // arrives as "abc".
                listener.onConfirm(getDialog(), inputView.getText().toString().trim());
            } else {
                listener.onCancel(getDialog());
            }
        }
    }

    public interface InputListener {

        void onConfirm(Dialog dialog, String content);

        void onCancel(Dialog dialog);
    }
}
