/*
 * Tests the login screen's checks in order: an empty phone, a malformed phone, an empty password
 * and an unchecked agreement box, each with its own toast. They also cover a successful login that
 * stores token and uid and opens Home, the server's own error text, a network failure, the
 * remembered-password prefill and the three link texts. Each test starts from launch(); submit()
 * sends a phone and password, and toast() reads the latest toast.
 */
package com.zenvilia.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zenvilia.face.ui.activity.HomeActivity;
import com.zenvilia.face.ui.activity.PasswordForgetActivity;
import com.zenvilia.face.ui.activity.PrivacyActivity;
import com.zenvilia.face.ui.activity.XieYiActivity;
import com.zenvilia.face.utils.PreferenceUtils;
import com.zenvilia.stub.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTest {

    @Test
    public void eachMissingFieldShowsItsMessage() {
        Activity login = launch();
        // An empty phone is reported before the password is looked at.
        submit(login, "", PASSWORD);
        assertEquals("请输入您的手机号", toast());
        // A seven-digit number is rejected as malformed, so the phone must pass a format check as
        // well as being filled in.
        submit(login, "1380000", PASSWORD);
        assertEquals("请输入正确的手机号", toast());
        submit(login, PHONE, "");
        assertEquals("请输入您的密码", toast());
        ((EditText) login.findViewById(R.id.et_login_password)).setText(PASSWORD);
        ((CheckBox) login.findViewById(R.id.checkbox_privacy)).setChecked(false);
        // Phone and password are now both valid, so the unchecked agreement box is the only reason
        // left for refusal.
        Host.click(login, R.id.btn_login_commit);
        assertEquals("您需要同意《用户协议》和《隐私条款》才可使用", toast());
    }

    @Test
    public void rightPasswordStoresTheLoginAndOpensHome() {
        Activity login = launch();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(PASSWORD);
        ((CheckBox) login.findViewById(R.id.checkbox_privacy)).setChecked(true);
        login.findViewById(R.id.btn_login_commit).performClick();
        // Read right after the click and before settle, so the latest dialog is the one shown
        // while the request runs.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        Host.settle();
        // The dialog is dismissed once the answer has been handled.
        assertFalse(loading.isShowing());
        assertTrue(Host.next() instanceof HomeActivity);
        // The exact token is not fixed; any non-empty stored value passes.
        assertFalse(PreferenceUtils.getString("token", "").isEmpty());
        assertEquals("1001", PreferenceUtils.getString("uid", ""));
        // Login finishes itself after opening Home, so back from Home does not return to it.
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        // The toast shows the text from the server's refusal, not a text of the app's own.
        submit(launch(), PHONE, "000000");
        assertEquals("密码错误", toast());
    }

    @Test
    public void networkFailureShowsItsMessage() throws Exception {
        // With the server stopped, the request fails at the network level instead of getting an
        // error answer.
        server.stop();
        submit(launch(), PHONE, PASSWORD);
        assertEquals("网络开小差了～", toast());
    }

    @Test
    public void rememberedPasswordFillsBothFieldsOnTheNextStart() {
        Activity login = launch();
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        // The remember box was checked before submitting, so this login saves both fields.
        submit(login, PHONE, PASSWORD);
        // Closes the Home screen that the login opened before the login screen is launched a
        // second time.
        Host.next().finish();
        Activity again = launch();
        assertEquals(PHONE, ((EditText) again.findViewById(R.id.et_login_phone)).getText().toString());
        assertEquals(PASSWORD, ((EditText) again.findViewById(R.id.et_login_password)).getText().toString());
    }

    @Test
    public void linksOpenTheAgreementPrivacyAndForgottenPasswordPages() {
        Activity login = launch();
        Host.click(login, R.id.tv_protocol);
        // shadowOf(login) pops the starts made from this activity, one per click, in order.
        assertEquals(XieYiActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        Host.click(login, R.id.tv_privacy);
        assertEquals(PrivacyActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        Host.click(login, R.id.tv_login_forget);
        assertEquals(PasswordForgetActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
