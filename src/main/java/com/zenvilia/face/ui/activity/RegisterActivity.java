/*
 * Validates a sign-up form on the client only: the code button starts a countdown once the phone
 * has 11 characters, and the commit button checks phone, code and both passwords in order, showing
 * the first problem found. When every check passes it only shows a notice, so no account is made.
 */
package com.zenvilia.face.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenvilia.face.R;
import com.zenvilia.face.common.MyActivity;
import com.zenvilia.widget.CountdownView;

/**
 * 注册: checks the phone, the code and the password typed twice. The backend has no register or
 * SMS action, so nothing is sent.
 */
public final class RegisterActivity extends MyActivity {

    EditText mPhoneView;
    CountdownView mCountdownView;
    EditText mCodeView;
    EditText mPasswordView1;
    EditText mPasswordView2;
    Button mCommitView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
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
        // Read and trimmed before the switch, so both buttons check the same phone text.
        String phone = mPhoneView.getText().toString().trim();
        switch (v.getId()) {
            case R.id.cv_register_countdown:
                // Only the length is checked, so any 11 characters pass, digits or not.
                if (phone.length() != 11) {
                    showMessage("请输入正确的手机号");
                } else {
                    mCountdownView.start();
                }
                break;
            case R.id.btn_register_commit:
                // The password is not trimmed, so spaces count and must match in both fields; a
                // password of only spaces passes the empty check.
                String password = mPasswordView1.getText().toString();
                if (phone.length() != 11) {
                    showMessage("请输入正确的手机号");
                } else if (mCodeView.getText().toString().trim().isEmpty()) {
                    showMessage("请输入验证码");
                } else if (password.isEmpty()) {
                    showMessage("请输入密码");
                } else if (!password.equals(mPasswordView2.getText().toString())) {
                    showMessage("两次输入的密码不一致");
                } else {
                    showMessage("暂不支持注册，请联系管理员开通账号");
                }
                break;
            default:
                break;
        }
    }
}
