/*
 * Base class for the app's Robolectric tests, which drive the real screens the way a user would.
 * Before each test a stub server starts on a free port and its URL is published as the server.url
 * system property. After each test the host is destroyed, EventBus's default instance is cleared,
 * and the property and the server are removed. Subclasses use launch and login to walk from the
 * launcher through the login screen, then the other helpers to tap views, pick items in the latest
 * dialog and read texts back. Each tap is followed by Host.settle or Host.next before anything is
 * read.
 */
package com.zenvilia.face;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zenvilia.face.ui.fragment.CopyAppFragment;
import com.zenvilia.stub.Host;
import com.zenvilia.stub.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.LocalDate;

import javax.imageio.ImageIO;

/** Starts the stub server for each test and walks the app from its launcher as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String PHONE = "13800000000";
    protected static final String PASSWORD = "123456";
    /** A successful backend answer that carries no data. */
    protected static final String NO_DATA = "{\"err_code\":0,\"err_msg\":\"success\"}";

    /**
     * Replaced for every test by startServer and stopped by stopServer. Subclasses queue canned
     * answers on it with answerNext, or stall answers with hold and release.
     */
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 takes any free port, so the real URL is read back from the server and set as a
        // system property before any screen of the app is started.
        server = StubServer.start(0);
        System.setProperty("server.url", server.url());
    }

    @After
    public void stopServer() throws Exception {
        // The host goes first, so the app is gone before the bus it used is cleared and the server
        // it talks to is stopped.
        Host.destroy(true);
        // The app installs EventBus's default instance once per process; each test starts the app anew.
        Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
        // The field is private and static, so reflection must open it. Setting it to null (the
        // target is ignored for a static field) makes the next EventBus.getDefault() build a fresh
        // bus, so no subscriber from this test survives into the next.
        defaultInstance.setAccessible(true);
        defaultInstance.set(null, null);
        System.clearProperty("server.url");
        server.stop();
    }

    /** Opens the app at its launcher and returns the login screen it leads to. */
    protected Activity launch() {
        // The launcher intent comes from the package manager, so the test starts whatever activity
        // the manifest marks as the launcher rather than naming one.
        Intent start = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Host.open(start);
        // Two seconds of clock are advanced so any delayed hand-off from the first screen runs.
        // Host.next then returns the screen started after it.
        Host.advance(2000);
        return Host.next();
    }

    /** Types the phone and password on the login screen, accepts the privacy terms and commits. */
    protected void submit(Activity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkbox_privacy)).setChecked(true);
        // Nothing is settled here. Callers take the started screen with Host.next or read the
        // toast themselves.
        Host.click(login, R.id.btn_login_commit);
    }

    /** Logs the seed's owner in and returns the screen reached (Home). */
    protected Activity login() {
        // Host.next returns the screen the commit started.
        submit(launch(), PHONE, PASSWORD);
        return Host.next();
    }

    /**
     * The latest toast of the whole test, whatever screen showed it. An older toast stays the
     * answer until a new one is shown.
     */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the application tab of Home and taps the tile of that name. */
    protected static Activity openTile(Activity home, String name) {
        // Home's tabs are fragments hosted together, so the application tab is selected first and
        // then every fragment is searched for the CopyAppFragment.
        Host.click(home, R.id.home_found);
        for (Fragment fragment : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CopyAppFragment) {
                // Only laid-out tiles are children of the grid. A tile outside the drawn area is
                // not found and ends in the AssertionError below.
                RecyclerView grid = fragment.getView().findViewById(R.id.recycleView);
                for (int i = 0; i < grid.getChildCount(); i++) {
                    TextView label = grid.getChildAt(i).findViewById(R.id.name);
                    // contentEquals compares the label's CharSequence as is. Grid children without
                    // a name view are skipped.
                    if (label != null && name.contentEquals(label.getText())) {
                        // The click goes to the tile's linerLayout, not to the label.
                        grid.getChildAt(i).findViewById(R.id.linerLayout).performClick();
                        return Host.next();
                    }
                }
            }
        }
        // Reached when no laid-out tile in any CopyAppFragment has that label.
        throw new AssertionError("no tile " + name);
    }

    /** Taps the title bar's right text and picks the device of that text in the picker. */
    protected static void pickDevice(Activity screen, String item) {
        ((ViewGroup) screen.findViewById(R.id.tb_copy_title)).getChildAt(2).performClick();
        // The right text is the title bar's third child (index 2). Tapping it opens the device
        // list dialog that pickListItem then searches.
        pickListItem(item);
    }

    /** The title bar's right text. */
    protected static String rightTitle(Activity screen) {
        // Uses the same child index 2 as pickDevice, so a change in the title bar's child order
        // breaks both helpers.
        return ((TextView) ((ViewGroup) screen.findViewById(R.id.tb_copy_title)).getChildAt(2)).getText().toString();
    }

    /** Taps the item of that text in the list dialog shown last. */
    protected static void pickListItem(String item) {
        // Only the latest dialog is searched. Each item must be a TextView directly under
        // ll_dialog_list_items, or the cast fails.
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_list_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (item.contentEquals(((TextView) items.getChildAt(i)).getText())) {
                items.getChildAt(i).performClick();
                // Settles so that what the choice triggers, such as loading the chosen device's
                // goods, is done before the caller reads the screen.
                Host.settle();
                return;
            }
        }
        throw new AssertionError("no list item " + item);
    }

    /** Taps the view showing the text in the list dialog shown last. */
    protected static void pick(String item) {
        // Unlike pickListItem, the text may sit anywhere inside an item. If nothing matches, find
        // returns null and performClick throws a NullPointerException instead of an
        // AssertionError.
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_list_items);
        find(items, item).performClick();
        Host.settle();
    }

    /** Taps a date label, sets the date in the picker dialog and confirms it. */
    protected static void pickDate(Activity activity, int label, LocalDate date) {
        Host.click(activity, label);
        // The picker is the dialog the label tap just opened. DatePicker counts months from zero,
        // so LocalDate's month 3 (March) is passed as 2.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.dp_dialog_date))
                .updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.findViewById(R.id.tv_dialog_date_confirm).performClick();
        Host.settle();
    }

    /** The first TextView in the view tree (depth first) whose text equals the text, or null. */
    protected static View find(View view, String text) {
        // Pre-order: a matching TextView is returned before its children are tried, and earlier
        // children win over later ones.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A PNG file holding the QR code of the text. */
    protected static File qrPng(String text) throws Exception {
        // ZXing's 300 by 300 matrix is painted pixel by pixel, with set bits black and clear bits
        // white.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // Each call gets its own temp file, removed when the JVM exits.
        File file = File.createTempFile("qrcode", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Opens the screen of the intent and closes it before its first answers arrive: they are dropped quietly. */
    @SuppressWarnings("unchecked")
    protected void closeBeforeAnswers(Intent intent) throws ClassNotFoundException {
        // Holding keeps the screen's first requests unanswered through setup and teardown. Release
        // then lets them complete only after destroy, and the settle delivers them to a finished
        // screen.
        server.hold();
        // The class is resolved by name from the intent's component, so the intent must be
        // explicit. setup runs create, start and resume.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        screen.pause().stop().destroy();
        server.release();
        Host.settle();
        // The check passes when settling the late answers threw nothing and the screen is still
        // destroyed.
        assertTrue(screen.get().isDestroyed());
    }

    /** A successful backend answer whose key holds the row (a JSON object) that many times. */
    protected static String page(String key, String row, int count) {
        // Rows are joined with commas and no trailing one, so page("list", "{}", 2) gives a list
        // key holding [{},{}]. A count of 0 gives an empty array.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < count; i++) {
            rows.append(i > 0 ? "," : "").append(row);
        }
        return "{\"err_code\":0,\"err_msg\":\"success\",\"" + key + "\":[" + rows + "]}";
    }

    /** Scrolls a list down to its end, letting each page it asks for arrive. */
    protected static void scrollToEnd(RecyclerView list) {
        // Each round scrolls one list height and settles. The loop stops only when a round neither
        // adds adapter items nor moves the offset, so a page arriving mid-scroll keeps it going.
        int rows;
        int offset;
        do {
            rows = list.getAdapter().getItemCount();
            offset = list.computeVerticalScrollOffset();
            list.scrollBy(0, list.getHeight());
            Host.settle();
        } while (list.getAdapter().getItemCount() > rows || list.computeVerticalScrollOffset() > offset);
    }

    /** The value (right-hand text) of a SettingBar. */
    protected static String value(Activity activity, int id) {
        // The value is the SettingBar's second child (index 1), cast to TextView.
        return ((TextView) ((ViewGroup) activity.findViewById(id)).getChildAt(1)).getText().toString();
    }

    /**
     * This overload and the two below each cast to TextView, so the id must name a TextView in
     * that activity, dialog or row.
     */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** yyyy-MM-dd of the day the given number of days before today. */
    protected static String day(int daysAgo) {
        // Uses the system clock and default zone, with LocalDate's ISO form: day(0) is today and
        // day(1) is yesterday.
        return LocalDate.now().minusDays(daysAgo).toString();
    }
}
