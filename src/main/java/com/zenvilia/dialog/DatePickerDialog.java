/*
 * Wraps a DatePicker from the dialog_date layout in a dialog with confirm and cancel buttons. Both
 * buttons go to one onClick, which first dismisses the dialog. For confirm it then reads the
 * picker and reports the date; for cancel it calls onCancel.
 */
package com.zenvilia.dialog;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.zenvilia.base.BaseDialog;
import com.zenvilia.face.R;

/**
 * desc   : 日期选择对话框, starts at today; answers month 1-12
 */
public final class DatePickerDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> implements View.OnClickListener {

        private final TextView titleView;
        private final DatePicker datePicker;
        private final TextView confirmView;
        private OnDateSetListener listener;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_date);
            titleView = (TextView) findViewById(R.id.tv_dialog_date_title);
            datePicker = (DatePicker) findViewById(R.id.dp_dialog_date);
            confirmView = (TextView) findViewById(R.id.tv_dialog_date_confirm);
            confirmView.setOnClickListener(this);
            // The cancel view is looked up only to register the click; onClick recognises it
            // simply as not being the confirm view.
            findViewById(R.id.tv_dialog_date_cancel).setOnClickListener(this);
        }

        public Builder setTitle(CharSequence text) {
            titleView.setText(text);
            return this;
        }

        public Builder setOnDateSetListener(OnDateSetListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            dismiss();
            // With no listener a click just closes the dialog, and the picked date is dropped.
            if (listener == null) {
                return;
            }
            // Example: a picker on the third month returns getMonth() as 2, so the listener
            // receives month 3.
            if (v == confirmView) {
                // DatePicker counts months from 0
                listener.onDateSet(getDialog(), datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
            } else {
                listener.onCancel(getDialog());
            }
        }
    }

    public interface OnDateSetListener {

        /**
         * 选择了日期, month 1-12
         */
        void onDateSet(Dialog dialog, int year, int month, int day);

        void onCancel(Dialog dialog);
    }
}
