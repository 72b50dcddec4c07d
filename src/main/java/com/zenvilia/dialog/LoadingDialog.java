/*
 * Shows a progress message that the user can't close. The constructor turns off cancelling, so the
 * back key and outside touches are ignored, and the caller must call dismiss on the builder or on
 * the dialog.
 */
package com.zenvilia.dialog;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.zenvilia.base.BaseDialog;
import com.zenvilia.face.R;

/**
 * desc   : 加载对话框: a spinner and a message; the caller dismisses it
 */
public final class LoadingDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView messageView;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_loading);
            setCancelable(false);
            messageView = (TextView) findViewById(R.id.tv_dialog_loading_message);
        }

        public Builder setMessage(CharSequence text) {
            messageView.setText(text);
            return this;
        }
    }
}
