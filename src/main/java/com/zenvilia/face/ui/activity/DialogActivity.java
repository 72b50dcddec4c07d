/*
 * Demonstrates the dialog builders by showing one dialog per button and reporting the user's
 * choice back as a message. onClick maps each button id to a dialog; the confirm, menu and toast
 * cases share small helpers that differ only in title, gravity or type. Each dialog is built and
 * shown in one chain, and its listener turns confirm, cancel, select or date events into
 * showMessage calls. Only the wait dialog is closed by code, through a delayed task.
 */
package com.zenvilia.face.ui.activity;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;

import com.zenvilia.base.BaseDialog;
import com.zenvilia.dialog.ConfirmDialog;
import com.zenvilia.dialog.DatePickerDialog;
import com.zenvilia.dialog.InputDialog;
import com.zenvilia.dialog.ListDialog;
import com.zenvilia.dialog.LoadingDialog;
import com.zenvilia.dialog.ToastDialog;
import com.zenvilia.face.R;
import com.zenvilia.face.common.MyActivity;
import com.zenvilia.face.ui.share.CopyDialogs;
import com.zenvilia.face.ui.share.ShareDialog;
import com.zenvilia.face.utils.LoginUtils;
import com.zenvilia.face.utils.TimeFormatUtils;
import com.zenvilia.umeng.Platform;
import com.zenvilia.umeng.UmengShare;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话框演示: each button shows its kind of dialog; what is chosen in it is shown as a message.
 * The pay and address buttons stay disabled: the app has no such dialogs.
 */
public final class DialogActivity extends MyActivity {

    /**
     * How long the wait dialog stays.
     */
    private static final int WAIT_TIME = 2000;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dialog;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    /**
     * initView and initData are both empty: nothing is prepared before a button is pressed.
     */
    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    /**
     * Routes each button id to its dialog; ids with no case fall to default and do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_message:
                // The plain and update cases use the same confirm dialog and differ only in title
                // and message.
                showConfirm("我是标题", "我是内容");
                break;
            case R.id.btn_dialog_update:
                // The message carries the version name read through LoginUtils, so the dialog
                // reports the running build.
                showConfirm("检查更新", "当前版本：" + LoginUtils.getAppVersionName(this));
                break;
            case R.id.btn_dialog_input:
                // Input dialog: the confirm listener receives the typed text, which is shown as
                // is, empty text included.
                new InputDialog.Builder(this)
                        .setTitle("我是标题")
                        .setHint("请输入内容")
                        .setConfirm("确定")
                        .setCancel("取消")
                        .setListener(new InputDialog.InputListener() {
                            @Override
                            public void onConfirm(Dialog dialog, String content) {
                                showMessage("确定了：" + content);
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                showMessage("取消了");
                            }
                        })
                        .show();
                break;
            case R.id.btn_dialog_bottom_menu:
                // Bottom and center menus share showMenu; only the bottom one also gets the bottom
                // animation.
                showMenu(Gravity.BOTTOM);
                break;
            case R.id.btn_dialog_center_menu:
                showMenu(Gravity.CENTER);
                break;
            case R.id.btn_dialog_succeed_toast:
                // The three toast cases differ only in type and text, so they share showToast.
                showToast(ToastDialog.Type.FINISH, "完成");
                break;
            case R.id.btn_dialog_fail_toast:
                showToast(ToastDialog.Type.ERROR, "错误");
                break;
            case R.id.btn_dialog_warn_toast:
                showToast(ToastDialog.Type.WARN, "警告");
                break;
            case R.id.btn_dialog_wait:
                // Final so the delayed task below can close this same dialog instance.
                final BaseDialog dialog = new LoadingDialog.Builder(this)
                        .setMessage("加载中...")
                        .show();
                // Closes the dialog after WAIT_TIME milliseconds; this is the only dialog here
                // closed by code rather than by the user.
                runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, WAIT_TIME);
                break;
            case R.id.btn_dialog_date:
                new DatePickerDialog.Builder(this)
                        .setTitle("请选择日期")
                        .setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(Dialog dialog, int year, int month, int day) {
                                // Pads month and day to two digits, so month 3 and day 7 give
                                // -03-07 after the year; month is printed as the dialog passes it,
                                // with no offset added.
                                showMessage(year + "-" + TimeFormatUtils.padTwoDigits("" + month)
                                        + "-" + TimeFormatUtils.padTwoDigits("" + day));
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                showMessage("取消了");
                            }
                        })
                        .show();
                break;
            case R.id.btn_dialog_share:
                // Share dialog with the app title, text and launcher icon; only success is handled
                // here, so a failed or cancelled share shows no message.
                new ShareDialog.ShareDialogBuilder(this)
                        .setTitle("智能货柜")
                        .setText("智能货柜管理")
                        .setImageResource(R.mipmap.ic_launcher)
                        .setShareListener(new UmengShare.OnShareListener() {
                            @Override
                            public void onSucceed(Platform platform, UmengShare.ShareData data) {
                                showMessage("分享成功：" + platform);
                            }
                        })
                        .show();
                break;
            case R.id.btn_dialog_custom:
                // Shows the custom dialog with its builder's defaults; no listener is attached, so
                // nothing is reported back.
                new CopyDialogs.CopyDialogBuilder(this).show();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a two-button confirm dialog and reports which of the two buttons closed it.
     */
    private void showConfirm(String title, String message) {
        new ConfirmDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setConfirm("确定")
                .setCancel("取消")
                .setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        showMessage("确定了");
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        showMessage("取消了");
                    }
                })
                .show();
    }

    private void showMenu(int gravity) {
        List<String> items = new ArrayList<>();
        // i runs from 1 to 5 inclusive, so the labels start at 1; the position reported in
        // onSelected comes from the dialog, not from i.
        for (int i = 1; i <= 5; i++) {
            items.add("选择" + i);
        }
        ListDialog.Builder builder = new ListDialog.Builder(this)
                .setCancel("取消")
                .setList(items)
                .setListener(new ListDialog.OnSelectListener() {
                    @Override
                    public void onSelected(Dialog dialog, int position, String text) {
                        showMessage("位置：" + position + "，文本：" + text);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        showMessage("取消了");
                    }
                })
                .setGravity(gravity);
        // Only a bottom menu gets the bottom animation; a center menu keeps the builder's default.
        if (gravity == Gravity.BOTTOM) {
            builder.setAnimStyle(BaseDialog.AnimStyle.BOTTOM);
        }
        builder.show();
    }

    /**
     * Shows a toast dialog of the given type and text; it carries no listener, so nothing is
     * reported back.
     */
    private void showToast(ToastDialog.Type type, String message) {
        new ToastDialog.Builder(this)
                .setType(type)
                .setMessage(message)
                .show();
    }
}
