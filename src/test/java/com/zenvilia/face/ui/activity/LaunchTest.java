/*
 * Checks that launching the app lands on LoginActivity with its phone and commit view fields
 * already set.
 */
package com.zenvilia.face.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenvilia.face.AppTest;

import org.junit.Test;

public class LaunchTest extends AppTest {

    @Test
    public void launcherOpensLoginWithItsViewsBound() {
        Activity next = launch();
        assertTrue(next instanceof LoginActivity);
        assertNotNull(((LoginActivity) next).mPhoneView);
        assertNotNull(((LoginActivity) next).mCommitView);
    }
}
