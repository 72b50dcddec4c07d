/*
 * Drives the logged-in Home screen under Robolectric and checks what it shows and starts: the tab
 * pager kept in step with the bottom navigation, the two-press back exit, the device tab's rows
 * and totals, and the handling of an expired login. Each test begins from the Activity returned by
 * login() and reads the device list through deviceList(). rowTexts() and row() only see rows that
 * are currently laid out, which is why the class asks for a screen 1200dp tall. started() empties
 * the application's queue of started activities, so each call sees only the starts made since the
 * previous call.
 */
package com.zenvilia.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenvilia.face.ui.activity.ContainerDetailActivity;
import com.zenvilia.face.ui.activity.LoginActivity;
import com.zenvilia.face.ui.activity.WithdrawActivity;
import com.zenvilia.face.ui.fragment.ContainerFragment;
import com.zenvilia.face.utils.PreferenceUtils;
import com.zenvilia.stub.Host;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Home after login: its tabs and back press, the device tab, and the expired-login notice.
 * The screen is tall so that every device row is laid out.
 */
@Config(qualifiers = "h1200dp")
public class HomeTest extends AppTest {

    @Test
    public void expiredLoginShowsTheNoticeOnceAndOpensLogin() {
        // Every check below runs against the Home activity that login() returns.
        Activity home = login();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        int shown = ShadowToast.shownToastCount();
        // Puts a token the test expects to be refused as expired into the stored preferences, so
        // the reload triggered by pull() carries it.
        PreferenceUtils.setString("token", "x");
        pull(deviceList(home));
        Host.settle();
        assertEquals("登陆状态已过期，请您重新登陆～", toast());
        // started() drains the queue, so this proves exactly one start and that it is the login
        // screen.
        assertEquals(Arrays.asList(LoginActivity.class.getName()), started());
        // The wallet's two requests answer the same way: no second notice, no second login screen.
        Host.click(home, R.id.home_me);
        Host.click(home, R.id.sb_mine_wallet);
        // The wallet screen opens even though the login is expired; its requests then carry the
        // same refused token.
        assertTrue(Host.next() instanceof WithdrawActivity);
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertTrue(started().isEmpty());
    }

    @Test
    public void tabsFollowTheBottomNavigationBothWays() {
        Activity home = login();
        ViewPager pager = home.findViewById(R.id.vp_home_pager);
        BottomNavigationView navigation = home.findViewById(R.id.bv_home_navigation);
        // Clicking the found item moves the pager to page 1, and clicking the me item moves it to
        // page 2.
        Host.click(home, R.id.home_found);
        assertEquals(1, pager.getCurrentItem());
        Host.click(home, R.id.home_me);
        assertEquals(2, pager.getCurrentItem());
        // The sync runs the other way as well: setting the pager page selects the matching
        // navigation item.
        pager.setCurrentItem(0);
        assertEquals(R.id.menu_home, navigation.getSelectedItemId());
        pager.setCurrentItem(1);
        assertEquals(R.id.home_found, navigation.getSelectedItemId());
    }

    @Test
    public void firstBackShowsTheExitHintAndASecondLeaves() {
        Activity home = login();
        int shown = ShadowToast.shownToastCount();
        // The first press is expected to show the exit hint and leave the activity running.
        home.onBackPressed();
        assertEquals(home.getString(R.string.home_exit_hint), toast());
        // The second press schedules the exit (System.exit after 300 ms): the clock is not run on.
        home.onBackPressed();
        // The count rose only once across both presses, so the second press shows no further hint.
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(SystemClock.uptimeMillis() + 300, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
    }

    @Test
    public void deviceTabShowsTheOwnersDevicesAndCountsAndARowOpensItsDetail() {
        Activity home = login();
        RecyclerView list = deviceList(home);
        // The names come back in layout order, so this also checks that the five devices are
        // listed in this order.
        assertEquals(Arrays.asList("科技园A座", "科技园B座", "创业大厦", "阳光公寓", "南山体育馆"), rowTexts(list, R.id.tv_device_name));
        assertEquals("5台", text(list, R.id.tv1));
        assertEquals("3台", text(list, R.id.tv2));
        assertEquals("2台", text(list, R.id.tv3));
        assertEquals("6", text(list, R.id.tv_order));
        assertEquals("111.00", text(list, R.id.tv_profit));
        assertEquals("3", text(list, R.id.tv_number));
        assertEquals("12", text(list, R.id.tv_goods));
        assertEquals("3", text(list, R.id.tv_orderto));
        // Taps the whole row view; row() finds it by its device name.
        row(list, "创业大厦").performClick();
        // Reads the intent that the tap queued, so its extras can be checked field by field.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContainerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("创业大厦", detail.getStringExtra("address"));
        assertEquals("负一楼电梯口", detail.getStringExtra("position"));
        assertEquals("10233", detail.getStringExtra("id"));
        assertEquals("9", detail.getStringExtra("deviceId"));
        assertEquals("离线", detail.getStringExtra("status"));
        assertEquals("离线", detail.getStringExtra("ipad_status"));
        assertEquals("yes", detail.getStringExtra("myBindStatus"));
    }

    @Test
    public void deviceTabTakesAnAnswerWithoutDevices() {
        // Only the next deviceList request gets the NO_DATA answer; login itself is answered as
        // usual.
        server.answerNext("deviceList", NO_DATA);
        RecyclerView list = deviceList(login());
        assertEquals(0, rowTexts(list, R.id.tv_device_name).size());
    }

    @Test
    public void pullingTheDeviceListReloadsIt() {
        Activity home = login();
        RecyclerView list = deviceList(home);
        RecyclerView.Adapter<?> before = list.getAdapter();
        pull(list);
        // Before settle, the refresh header's text is on screen; after settle it is gone.
        assertTrue(Host.texts(home).contains("正在刷新..."));
        Host.settle();
        assertFalse(Host.texts(home).contains("正在刷新..."));
        assertNotSame(before, list.getAdapter());
        // After the reload the same five devices are laid out again.
        assertEquals(5, rowTexts(list, R.id.tv_device_name).size());
    }

    private static RecyclerView deviceList(Activity home) {
        // Searches the support fragments of Home for the device tab and returns the list inside
        // its view; it fails the test with an AssertionError when that tab is absent.
        for (Fragment fragment : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ContainerFragment) {
                return fragment.getView().findViewById(R.id.recycleView);
            }
        }
        throw new AssertionError("no device tab");
    }

    /** Drags the list down from its top and lets go. */
    private static void pull(RecyclerView list) {
        // All three events share t as their down time, because a gesture's events must carry the
        // down time of the ACTION_DOWN that began it.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Moves from y=10 to y=300: a 290-pixel drag down, 50 ms after the press, starting from
        // the top of the list.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300, 0));
        // Lifting at the same point 100 ms after the press ends the gesture as a pull.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300, 0));
    }

    private static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Visits only the list's current child views, not every adapter item; rows scrolled out of
        // view are missed.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            // Children that lack the given view id are skipped rather than recorded as empty.
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(R.id.tv_device_name);
            // contentEquals compares against the CharSequence directly, so a styled text still
            // matches its plain characters.
            if (view != null && name.contentEquals(view.getText())) {
                return list.getChildAt(i);
            }
        }
        // Fails the test when no laid-out row shows the name.
        throw new AssertionError("no row " + name);
    }

    private static List<String> started() {
        List<String> names = new ArrayList<>();
        // Calls getNextStartedActivity until it returns null; each call removes one intent, so the
        // queue is empty afterwards.
        for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }
}
