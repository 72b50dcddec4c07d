/*
 * Checks the entries of Home's me tab and the settings screen reached through it: each entry
 * starts its screen, the auto-login row flips its switch and stores the choice, the cache row
 * shows and clears the image cache size, and exit clears the stored login. settings() opens the
 * settings screen from Home, and nextStarted() pops one started intent from the application's
 * queue, so every click is matched with the start it caused in order.
 */
package com.zenvilia.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

import com.bumptech.glide.Glide;
import com.zenvilia.face.ui.activity.AboutActivity;
import com.zenvilia.face.ui.activity.LoginActivity;
import com.zenvilia.face.ui.activity.MessageActivity;
import com.zenvilia.face.ui.activity.QuestionActivity;
import com.zenvilia.face.ui.activity.SettingActivity;
import com.zenvilia.face.ui.activity.WithdrawActivity;
import com.zenvilia.face.ui.activity.XieYiActivity;
import com.zenvilia.face.utils.PreferenceUtils;
import com.zenvilia.stub.Host;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The mine tab's entries and the settings screen reached from it. */
public class MineAndSettingsTest extends AppTest {

    @Test
    public void mineEntriesOpenTheOwnersScreens() {
        Activity home = login();
        Host.click(home, R.id.home_me);
        // entries and screens are parallel arrays: the click at index i must start the screen at
        // index i.
        int[] entries = {R.id.sb_mine_wallet, R.id.sb_mine_message, R.id.sb_mine_question, R.id.sb_mine_about, R.id.sb_mine_setting};
        Class<?>[] screens = {WithdrawActivity.class, MessageActivity.class, QuestionActivity.class, AboutActivity.class, SettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            Host.click(home, entries[i]);
            // nextStarted() removes one intent per call, so a click that started nothing, or
            // started the wrong screen, fails at its own index.
            assertEquals(screens[i].getName(), nextStarted());
        }
    }

    @Test
    public void settingsAboutAndAgreementOpenTheirPages() {
        Activity settings = settings(login());
        Host.click(settings, R.id.sb_setting_about);
        assertEquals(AboutActivity.class.getName(), nextStarted());
        Host.click(settings, R.id.sb_setting_agreement);
        assertEquals(XieYiActivity.class.getName(), nextStarted());
    }

    @Test
    public void autoLoginRowTogglesItsSwitchAndKeepsTheChoice() {
        Activity home = login();
        Activity settings = settings(home);
        CompoundButton toggle = settings.findViewById(R.id.sb_setting_switch);
        // On a fresh install the switch starts unchecked.
        assertFalse(toggle.isChecked());
        Host.click(settings, R.id.sb_setting_auto);
        assertTrue(toggle.isChecked());
        assertTrue(PreferenceUtils.getBoolean("isAutoLogin", false));
        settings.finish();
        // Opens a new settings screen, so the checked switch comes from the stored preference and
        // not from the earlier view.
        Activity again = settings(home);
        assertTrue(((CompoundButton) again.findViewById(R.id.sb_setting_switch)).isChecked());
        Host.click(again, R.id.sb_setting_auto);
        // The default here is true, so a false result proves that false was actually written.
        assertFalse(PreferenceUtils.getBoolean("isAutoLogin", true));
    }

    @Test
    public void cacheRowShowsTheImageCacheSizeAndClearsIt() throws Exception {
        // Glide's instance outlives a test; the app's cache folder is made anew for each test.
        Glide.tearDown();
        // Log in first, because the file written below goes into the folder that exists for this
        // test's app.
        Activity home = login();
        File cache = Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication());
        // Writes 2048 zero bytes, 2048 / 1024 = 2 KB, which the settings screen is expected to
        // show as "2.00KB".
        try (FileOutputStream out = new FileOutputStream(new File(cache, "image.0"))) {
            out.write(new byte[2048]);
        }
        Activity settings = settings(home);
        assertTrue(Host.texts(settings).contains("2.00KB"));
        Host.click(settings, R.id.sb_setting_cache);
        assertEquals("缓存已清除", toast());
        // After clearing, the same row shows "0B".
        assertTrue(Host.texts(settings).contains("0B"));
    }

    @Test
    public void exitClearsTheLoginClosesTheScreensAndOpensLogin() {
        Activity home = login();
        Activity settings = settings(home);
        Host.click(settings, R.id.sb_setting_exit);
        // The default is "", so this passes whether the key was removed or set to empty.
        assertEquals("", PreferenceUtils.getString("token", ""));
        assertEquals("", PreferenceUtils.getString("uid", ""));
        // Exit finishes both the Home screen and the settings screen, not only the settings
        // screen.
        assertTrue(home.isFinishing());
        assertTrue(settings.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }

    private static Activity settings(Activity home) {
        Host.click(home, R.id.home_me);
        Host.click(home, R.id.sb_mine_setting);
        // Host.next() returns the settings activity that the click started.
        return Host.next();
    }

    private static String nextStarted() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Returns null when nothing was started, so assertEquals reports a missing start instead
        // of throwing.
        return started == null ? null : started.getComponent().getClassName();
    }
}
