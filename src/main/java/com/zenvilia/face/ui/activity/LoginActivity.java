/*
 * Login screen. It restores the saved phone, password and privacy consent from preferences, then
 * validates the input and posts the credentials as a form. On a success response it stores the
 * session values in preferences and Constant statics, then opens HomeActivity and finishes. A
 * loading dialog is shown before the request and dismissed in both callbacks. The save-password
 * checkbox keeps mSavePassword in step with its stored flag, and the success path reads that field
 * to decide whether to keep the password. Back handling matches HomeActivity.
 */
package com.zenvilia.face.ui.activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvilia.base.BaseDialog;
import com.zenvilia.dialog.LoadingDialog;
import com.zenvilia.face.R;
import com.zenvilia.face.app.AppManager;
import com.zenvilia.face.helper.BackPressHelper;
import com.zenvilia.face.bean.BaseBean;
import com.zenvilia.face.bean.Constant;
import com.zenvilia.face.bean.LoginBean;
import com.zenvilia.face.common.MyActivity;
import com.zenvilia.face.net.HttpClient;
import com.zenvilia.face.utils.PreferenceUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登陆界面
 */
public final class LoginActivity extends MyActivity {
    private String logTag = "LoginActivity";
    @BindView(R.id.iv_login_logo)
    ImageView mLogoView;

    @BindView(R.id.et_login_phone)
    EditText mPhoneView;
    @BindView(R.id.et_login_password)
    EditText mPasswordView;
    @BindView(R.id.btn_login_commit)
    Button mCommitView;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.checkbox_privacy)
    CheckBox checkbox_privacy;
    @BindView(R.id.layout_privacy) LinearLayout layout_privacy;
    /**
     * Assigned by showLoadingDialog just before the request; both network callbacks dismiss it.
     */
    BaseDialog mLoadingDialog = null;
    /**
     * Mirrors the isSavePass preference; the checkbox listener updates both together.
     */
    private Boolean mSavePassword = false;
    /**
     * Read once in initView; when true, attemptLogin skips the privacy checkbox test.
     */
    private Boolean mPrivacyAccepted = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_login_title;
    }

    @Override
    protected void initView() {
        // HomeActivity sets this flag when it opens. After any earlier successful entry, the
        // privacy row is hidden and its checkbox pre-checked.
        mPrivacyAccepted = PreferenceUtils.getBoolean("isPrivacy", false);
        if (mPrivacyAccepted) {
            layout_privacy.setVisibility(View.GONE);
            checkbox_privacy.setChecked(true);
        }

        // The phone is always restored. The password is restored only when the save flag is on,
        // otherwise both field and checkbox are cleared.
        mPhoneView.setText(PreferenceUtils.getString("phone",""));
        mSavePassword = PreferenceUtils.getBoolean("isSavePass",false);
        if (mSavePassword) {
            mPasswordView.setText(PreferenceUtils.getString("password",""));
            checkbox.setChecked(true);
        }else {
            mPasswordView.setText("");
            checkbox.setChecked(false);
        }
    }

    @Override
    protected void initData() {
        // Persists the choice on every toggle, so it survives even when no login succeeds.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PreferenceUtils.setBoolean("isSavePass", true);
                    mSavePassword = true;
                } else {
                    PreferenceUtils.setBoolean("isSavePass", false);
                    mSavePassword = false;
                }
            }
        });
    }

    /**
     * Handles all four click ids; the binding class routes each listed view's clicks here.
     */
    @OnClick({R.id.tv_login_forget, R.id.btn_login_commit, R.id.tv_protocol, R.id.tv_privacy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login_commit:
                attemptLogin();
                break;
            case R.id.tv_login_forget:
                startActivity(PasswordForgetActivity.class);
                break;
            case R.id.tv_protocol:
                startActivity(XieYiActivity.class);
                break;
            case R.id.tv_privacy:
                startActivity(PrivacyActivity.class);
                break;
            default:
                break;
        }
    }
    /**
     * Replaced by the server's list on success and shared through Constant.permissionList.
     */
    private List<Integer> mPermissions = new ArrayList<>();
    public void attemptLogin() {
        String phone = mPhoneView.getText().toString().trim();
        // Both values are trimmed, so leading and trailing spaces never reach the server.
        String password = mPasswordView.getText().toString().trim();

        // Checks run in order and only the first failure is shown, without sending anything.
        // Example: a 10-digit phone gets the "correct phone" message. Only a length under 11 is
        // rejected, so 11 or more characters pass.
        if (TextUtils.isEmpty(phone)) {
            showMessage("请输入您的手机号");
        }else if (phone.length() < 11) {
            showMessage("请输入正确的手机号");
        } else if (TextUtils.isEmpty(password)) {
            showMessage("请输入您的密码");
        } else if (!mPrivacyAccepted && !checkbox_privacy.isChecked()) {
            showMessage("您需要同意《用户协议》和《隐私条款》才可使用");
        }else {
            // The dialog must exist before the call, since both callbacks dismiss it.
            showLoadingDialog();
            Map<String,String> map = new HashMap<String,String>();
            map.put("name",phone);
            map.put("pass",password);

            // Sends the trimmed phone and password as the form fields name and pass.
            HttpClient.postForm("https://shop.vendor.example", "https://shop.vendor.example/user.php?c=deviceapp&a=login", map, new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // the response carries the login token, so its body is not logged
                    Log.e(logTag, "LOGIN");
                    mLoadingDialog.dismiss();
                    // For an empty body the dialog is closed but no message is shown and the user
                    // stays on this screen.
                    if (!TextUtils.isEmpty(response.body())) {
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                        // Success needs err_code 0 and err_msg exactly "success"; any other
                        // combination shows err_msg as returned.
                        if (baseBean.getErr_code() == 0 && baseBean.getErr_msg().equals("success")) {

                            // The same body is parsed a second time as LoginBean to read token,
                            // uid and permissions.
                            LoginBean loginBean = gson.fromJson(response.body(), LoginBean.class);
                            PreferenceUtils.setString("token",loginBean.getToken());
                            PreferenceUtils.setString("uid",loginBean.getUid());
                            PreferenceUtils.setString("modify_permissions",loginBean.getModify_permissions());
                            PreferenceUtils.setString("phone",phone);
                            PreferenceUtils.setBoolean("isToken",true);
                            // Writing an empty string when saving is off also erases any password
                            // kept from an earlier login.
                            if (mSavePassword) {
                                PreferenceUtils.setString("password",password);
                            }else {
                                PreferenceUtils.setString("password", "");
                            }
                            // These statics hold the credentials for the rest of the process
                            // lifetime.
                            Constant.phone = phone;
                            Constant.password = password;

                            mPermissions = loginBean.getModify_permissions_arr();
                            Constant.permissionList = mPermissions;
                            // Opens the home screen and finishes this one, so back from home does
                            // not return here.
                            startPageAndFinish(HomeActivity.class);

                        }else {
                            showMessage(baseBean.getErr_msg());
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // On a network failure the user sees a generic message and the dialog closes;
                    // nothing is stored.
                    showMessage("网络开小差了～");
                    mLoadingDialog.dismiss();
                }

            });

        }
    }
    /**
     * Keeps the shown dialog so the response callbacks can dismiss it.
     */
    private void showLoadingDialog() {
        mLoadingDialog = new LoadingDialog.Builder(this)
                    .setMessage("登陆中...")
                    .show();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Same exit sequence as HomeActivity: background the task, then after 300 ms finish all
        // activities and end the process. Otherwise a hint is shown.
        if (BackPressHelper.shouldExit()) {
            moveTaskToBack(false);
            runDelayed(new Runnable() {
                @Override
                public void run() {
                    AppManager.getInstance().finishAllActivities();
                    System.exit(0);
                }
            }, 300);
        } else {
            showMessage(getResources().getString(R.string.home_exit_hint));
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

}
