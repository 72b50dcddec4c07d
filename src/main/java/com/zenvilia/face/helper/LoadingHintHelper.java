/*
 * Shows and hides one loading dialog and one HintLayout for a screen, both held by the instance
 * and created on first use. showLoading builds the dialog once and reuses it. showEmpty, showError
 * and showHintRes all end in showHint, which closes that dialog and then searches the passed view
 * for a HintLayout, keeping the first match for later calls. dismiss hides whichever of the two
 * exist and are visible.
 */
package com.zenvilia.face.helper;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.DrawableRes;
import android.support.annotation.RequiresPermission;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.zenvilia.base.BaseDialog;
import com.zenvilia.dialog.LoadingDialog;
import com.zenvilia.face.R;
import com.zenvilia.widget.HintLayout;

/**
 *加载对话框和提示布局的辅助类
 *
 */
public final class LoadingHintHelper {

    /**
     * 加载进度条对话框
     */
    private BaseDialog    loadingDialog;

    /**
     * 提示控件
     */
    private HintLayout    hintLayout;

    /**
     * 加载中
     */
    public void showLoading(FragmentActivity activity) {
        //加载中
        if (loadingDialog == null) {
            // The dialog is bound to the activity of the first call; later calls with another
            // activity still show this same dialog.
            loadingDialog = new LoadingDialog.Builder(activity)
                    .setMessage("加载中...")
                    .create();
        }
        // Skipping show when the dialog is already visible lets showLoading be called repeatedly.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 取消显示
     */
    public void dismiss() {
        // Either part may never have been created, so each is checked for null before hiding.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (hintLayout != null && hintLayout.isShow()) {
            hintLayout.hide();
        }
    }

    /**
     * 没有数据
     */
    public void showEmpty(View view) {
        showHintRes(view, R.mipmap.icon_hint_empty, R.string.hint_layout_no_data);
    }

    /**
     * 加载失败
     */
    public void showError(View view) {
        //判断是否有网络可用
        if (isNetworkConnected(view.getContext())) {
            // A connected network means the request itself failed; with no active network the
            // network-error icon and text are used instead.
            showHintRes(view, R.mipmap.icon_hint_request, R.string.hint_layout_error_request);
        } else {
            showHintRes(view, R.mipmap.icon_hint_nerwork, R.string.hint_layout_error_network);
        }
    }

    /**
     * 显示提示
     */
    public void showHintRes(View view, @DrawableRes int icon, @StringRes int message) {
        // Resolves both resources through the view's own Resources, then delegates to showHint.
        showHint(view, view.getResources().getDrawable(icon), view.getResources().getString(message));
    }

    /**
     * 显示提示
     */
    public void showHint(View view, Drawable icon, CharSequence message) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            //如果对话框正在显示，那么就取消掉
            loadingDialog.dismiss();
        }
        // The search runs only while no HintLayout is cached; once one is found, the view argument
        // is ignored, even if a different layout is passed later.
        if (hintLayout == null) {
            //遍历获取到HintLayout控件，这里的前提是你的Activity上面添加了HintLayout控件
            if (view instanceof HintLayout) {
                hintLayout = (HintLayout) view;
            } else if (view instanceof ViewGroup) {
                hintLayout = findHintLayout((ViewGroup) view);
            }
            //如果没有找到HintLayout控件
            if (hintLayout == null) {
                // Reached when the view is neither a HintLayout nor a ViewGroup containing one,
                // for example a plain TextView.
                throw new IllegalStateException("You didn't add this HintLayout to your Activity layout");
            }
        }
        //显示出HintLayout控件
        hintLayout.show();
        //设置显示的图标
        hintLayout.setIcon(icon);
        //设置显示的文本
        hintLayout.setHint(message);
    }

    /**
     * 判断网络连接是否成功
     */
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    private static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, which counts as not
        // connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return (info != null) && info.isConnected();
    }

    /**
     * 递归查找用于提示的控件
     */
    private static HintLayout findHintLayout(ViewGroup viewGroup) {
        // Searches depth-first in child order: for a root with children [group containing H1, H2],
        // H1 is returned because the first child's subtree is searched before the second child.
        for (int index = 0; index < viewGroup.getChildCount(); index++) {
            View view = viewGroup.getChildAt(index);
            if (view instanceof HintLayout) {
                return (HintLayout) view;
            } else if (view instanceof ViewGroup) {
                HintLayout hintLayout = findHintLayout((ViewGroup) view);
                if (hintLayout != null) {
                    return hintLayout;
                }
            }
        }
        // null tells the caller that this subtree holds no HintLayout.
        return null;
    }
}
