/*
 * Test page hosted by CopyActivity that opens one screen per button id and plays a timed run of
 * loading and hint states. onClick maps each id to open, to WebActivity.start with a fixed sample
 * address, or to showHints; unmatched ids fall through the default case. showHints queues three
 * delayed steps on the tapped view's message queue, so they run on the main thread in order.
 */
package com.zenvilia.face.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.zenvilia.face.R;
import com.zenvilia.face.common.BaseFragment;
import com.zenvilia.face.ui.activity.AboutActivity;
import com.zenvilia.face.ui.activity.CopyActivity;
import com.zenvilia.face.ui.activity.DialogActivity;
import com.zenvilia.face.ui.activity.LoginActivity;
import com.zenvilia.face.ui.activity.PasswordForgetActivity;
import com.zenvilia.face.ui.activity.RegisterActivity;
import com.zenvilia.face.ui.activity.SettingActivity;
import com.zenvilia.face.ui.activity.WebActivity;

/**
 * 测试页: opens the app's screens one by one and shows the loading and hint states. The buttons
 * whose screen the app does not have (reset, verify, change, personal, image, pay) do nothing.
 */
public final class TestFragmentD extends BaseFragment<CopyActivity> {

    /**
     * Time each state of the hint button stays on screen.
     */
    private static final int HINT_STEP = 2000;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test_d;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_test_dialog:
                open(DialogActivity.class);
                break;
            case R.id.btn_test_hint:
                // The tapped button is passed in because its handler schedules the later steps.
                showHints(v);
                break;
            case R.id.btn_test_login:
                open(LoginActivity.class);
                break;
            case R.id.btn_test_register:
                open(RegisterActivity.class);
                break;
            case R.id.btn_test_forget:
                open(PasswordForgetActivity.class);
                break;
            case R.id.btn_test_setting:
                open(SettingActivity.class);
                break;
            case R.id.btn_test_about:
                open(AboutActivity.class);
                break;
            case R.id.btn_test_browser:
                // Goes through WebActivity.start, so the address travels under that activity's
                // extra key.
                WebActivity.start(getActivity(), "https://www.example.com");
                break;
            default:
                break;
        }
    }

    /**
     * Loading dialog, then the empty hint, then the error hint, then back to the page.
     */
    private void showHints(View v) {
        // Starts at once, and each later delay counts from this moment, not from the step before
        // it.
        showLoading();
        // At 2000 ms the empty hint shows.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                showEmptyHint();
            }
        }, HINT_STEP);
        // At 4000 ms the error hint takes its place.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                showErrorHint();
            }
        }, HINT_STEP * 2);
        // At 6000 ms loading is hidden and the run ends. A second tap before then queues another
        // full set that overlaps the first.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        }, HINT_STEP * 3);
    }

    private void open(Class<?> page) {
        // The new screen starts from the hosting activity with an explicit intent.
        startActivity(new Intent(getActivity(), page));
    }
}
