/*
 * Builds dialogs in a fluent style. A subclass builder sets the content view first, callers then
 * chain setters, and create turns the collected settings into one BaseDialog with the library's
 * dialog style. The self type B lets each setter return the subclass builder, so subclass-only
 * setters can follow base ones in one chain. Settings are read only inside the first create call,
 * so changes made after the dialog exists don't reach its window.
 */
package com.zenvilia.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zenvilia.face.R;

/**
 * desc   : 对话框基类, built through {@link Builder}
 */
public class BaseDialog extends Dialog implements DialogStyles {

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
    }

    /**
     * 对话框构建器; B is the subclass builder, so the setters chain
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<B>> {

        private final FragmentActivity activity;
        private View contentView;
        private int animStyle;
        private int gravity = Gravity.CENTER;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean cancelable = true;
        private BaseDialog dialog;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public B setContentView(@LayoutRes int layoutId) {
            // Inflating against a throwaway FrameLayout with attachToRoot false lets the root
            // view's layout attributes be resolved while the view stays unattached and free to go
            // into the dialog.
            return setContentView(LayoutInflater.from(activity).inflate(layoutId, new FrameLayout(activity), false));
        }

        public B setContentView(View view) {
            contentView = view;
            return (B) this;
        }

        public B setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return (B) this;
        }

        public B setGravity(int gravity) {
            this.gravity = gravity;
            return (B) this;
        }

        public B setWidth(int width) {
            this.width = width;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return (B) this;
        }

        /**
         * 创建对话框 (once; later calls return the same dialog)
         */
        public BaseDialog create() {
            if (dialog == null) {
                dialog = new BaseDialog(activity);
                // contentView must be set before this point; the subclass builders do it first
                // thing in their constructors.
                dialog.setContentView(contentView);
                dialog.setCancelable(cancelable);
                // One flag drives both the back key and touches outside the window, so a
                // non-cancelable dialog ignores both.
                dialog.setCanceledOnTouchOutside(cancelable);
                Window window = dialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.width = width;
                    // Height is always wrap content; only width and gravity come from the builder.
                    // For example, setWidth(MATCH_PARENT) with Gravity.BOTTOM gives a full-width
                    // sheet at the bottom.
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.gravity = gravity;
                    // Zero means no style was chosen, so the theme's window animation stays.
                    if (animStyle != 0) {
                        params.windowAnimations = animStyle;
                    }
                    window.setAttributes(params);
                }
            }
            return dialog;
        }

        /**
         * 创建并显示
         */
        public BaseDialog show() {
            BaseDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public void dismiss() {
            // Does nothing before create, or when the dialog is already hidden.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        public BaseDialog getDialog() {
            return dialog;
        }

        public FragmentActivity getActivity() {
            return activity;
        }

        public View findViewById(@IdRes int id) {
            // Looks only inside the builder's content view, so setContentView must have run first.
            return contentView.findViewById(id);
        }

        public Drawable getDrawable(@DrawableRes int id) {
            return ContextCompat.getDrawable(activity, id);
        }

        public String getString(@StringRes int id) {
            return activity.getString(id);
        }
    }
}
