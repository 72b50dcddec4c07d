package com.zenvilia.stub;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The start command's launcher (README): starts the stub server, opens the app at its launcher
 * activity under Robolectric as the host would, follows the screens it opens, then prints the
 * screen reached with its visible texts and writes a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        StubServer server = StubServer.start(Integer.getInteger("stub.port", 0));
        System.setProperty("server.url", server.url());
        try {
            Intent start = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity screen = Host.open(start);
            Host.advance(5000);
            for (Activity next = Host.next(); next != null; next = Host.next()) {
                screen = next;
            }
            System.out.println("Stub server: " + server.url());
            System.out.println("Screen reached: " + screen.getClass().getName());
            for (String text : Host.texts(screen)) {
                System.out.println("  " + text);
            }
            File shot = new File("target/screen.png");
            Host.screenshot(screen, shot);
            System.out.println("Screenshot: " + shot.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
