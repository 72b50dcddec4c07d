package com.zenvilia.face;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zenvilia.stub.Host;
import com.zenvilia.stub.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Starts the stub server for each test and walks the app from its launcher as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String PHONE = "13800000000";
    protected static final String PASSWORD = "123456";

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("server.url", server.url());
    }

    @After
    public void stopServer() throws Exception {
        Host.destroy(true);
        // The app installs EventBus's default instance once per process; each test starts the app anew.
        Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
        defaultInstance.setAccessible(true);
        defaultInstance.set(null, null);
        System.clearProperty("server.url");
        server.stop();
    }

    /** Opens the app at its launcher and returns the login screen it leads to. */
    protected Activity launch() {
        Intent start = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Host.open(start);
        Host.advance(2000);
        return Host.next();
    }

    /** Types the phone and password on the login screen, accepts the privacy terms and commits. */
    protected void submit(Activity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkbox_privacy)).setChecked(true);
        Host.click(login, R.id.btn_login_commit);
    }

    /** Logs the seed's owner in and returns the screen reached (Home). */
    protected Activity login() {
        submit(launch(), PHONE, PASSWORD);
        return Host.next();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
