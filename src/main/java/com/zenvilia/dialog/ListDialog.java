/*
 * Shows a list of strings as tappable rows above a cancel button in the dialog_list layout.
 * setList builds one TextView row per string into itemsLayout, and each row carries its own index
 * and text. Tapping a row or cancel dismisses the dialog first and then calls the listener. The
 * listener is looked up at click time, so setListener may come before or after setList.
 */
package com.zenvilia.dialog;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvilia.base.BaseDialog;
import com.zenvilia.face.R;

import java.util.List;

/**
 * desc   : 列表选择对话框: one row per item and a cancel button
 */
public final class ListDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final LinearLayout itemsLayout;
        private final TextView cancelView;
        private OnSelectListener listener;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_list);
            itemsLayout = (LinearLayout) findViewById(R.id.ll_dialog_list_items);
            cancelView = (TextView) findViewById(R.id.tv_dialog_list_cancel);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // Cancel calls onCancel only when a listener is set; either way the dialog
                    // closes.
                    if (listener != null) {
                        listener.onCancel(getDialog());
                    }
                }
            });
        }

        //取消按钮文本
        public Builder setCancel(CharSequence text) {
            cancelView.setText(text);
            return this;
        }

        //列表数据, a null list shows no rows
        public Builder setList(List<String> list) {
            // Clearing first makes each call replace the rows instead of appending to them, so two
            // calls with three items each leave three rows, not six.
            itemsLayout.removeAllViews();
            if (list == null) {
                return this;
            }
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            for (int i = 0; i < list.size(); i++) {
                // Copied into final locals on each pass so every row's click handler keeps its own
                // index and text; the row built for list.get(2) reports position 2.
                final int position = i;
                final String text = list.get(i);
                TextView itemView = (TextView) inflater.inflate(R.layout.dialog_list_item, itemsLayout, false);
                itemView.setText(text);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (listener != null) {
                            listener.onSelected(getDialog(), position, text);
                        }
                    }
                });
                // Rows fill the container's width and wrap their height; an empty list leaves only
                // the cancel button.
                itemsLayout.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return this;
        }

        public Builder setListener(OnSelectListener listener) {
            this.listener = listener;
            return this;
        }
    }

    public interface OnSelectListener {

        /**
         * 选择了条目 (the dialog is dismissed already)
         */
        void onSelected(Dialog dialog, int position, String text);

        /**
         * 点击了取消
         */
        void onCancel(Dialog dialog);
    }
}
