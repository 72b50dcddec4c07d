package com.zenvilia.face.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.zenvilia.stub.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensLoginWithItsViewsBound() {
        Intent start = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Host.open(start);
        Host.advance(5000);
        Activity next = Host.next();
        assertTrue(next instanceof LoginActivity);
        assertNotNull(((LoginActivity) next).mPhoneView);
        assertNotNull(((LoginActivity) next).mCommitView);
    }
}
