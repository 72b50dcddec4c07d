/*
 * Shows a brief status dialog with an icon chosen by Type and a message. The constructor sets the
 * icon to FINISH by default. show opens the dialog through the base builder, then schedules its
 * own dismissal on the main thread DURATION milliseconds later.
 */
package com.zenvilia.dialog;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvilia.base.BaseDialog;
import com.zenvilia.face.R;

/**
 * desc   : 提示对话框: an icon for the type and a message, closes itself after a short time
 */
public final class ToastDialog {

    /**
     * 显示时长 (ms)
     */
    private static final int DURATION = 1500;

    public enum Type {
        //完成
        FINISH,
        //错误
        ERROR,
        //警告
        WARN
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final ImageView iconView;
        private final TextView messageView;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_toast);
            iconView = (ImageView) findViewById(R.id.iv_dialog_toast_icon);
            messageView = (TextView) findViewById(R.id.tv_dialog_toast_message);
            setType(Type.FINISH);
        }

        public Builder setType(Type type) {
            // Switching on a null Type throws NullPointerException; FINISH, and any value not
            // listed, falls to the default icon.
            switch (type) {
                case ERROR:
                    iconView.setImageResource(R.drawable.ic_dialog_toast_error);
                    break;
                case WARN:
                    iconView.setImageResource(R.drawable.ic_dialog_toast_warn);
                    break;
                default:
                    iconView.setImageResource(R.drawable.ic_dialog_toast_finish);
                    break;
            }
            return this;
        }

        public Builder setMessage(CharSequence text) {
            messageView.setText(text);
            return this;
        }

        @Override
        public BaseDialog show() {
            final BaseDialog dialog = super.show();
            // A fresh main-looper Handler per show means each call schedules its own close, 1500
            // ms after that call.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips the dismiss when the dialog is already closed or the activity is
                    // finishing, so a toast shown just before the screen exits is left alone.
                    if (dialog.isShowing() && !getActivity().isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }, DURATION);
            return dialog;
        }
    }
}
