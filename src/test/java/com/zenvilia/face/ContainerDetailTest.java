/*
 * Tests of the device detail screen reached from Home's device list. They cover the values it
 * shows, remote lock and unlock, binding a tablet by typed number, by camera scan or by gallery
 * image, and dropping answers that arrive after the screen closes. openDevice finds a device row
 * by its serial label, and openBind opens the bind screen from a detail. openScan opens the scan
 * screen and keeps its start intent in a Scan, so the scan result can be handed back to the bind
 * screen by hand.
 */
package com.zenvilia.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.zenvilia.face.ui.activity.BIndIpadActivity;
import com.zenvilia.face.ui.activity.ContainerDetailActivity;
import com.zenvilia.face.ui.activity.ScanCodeAndBindActivity;
import com.zenvilia.stub.Host;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ContainerDetailTest extends AppTest {

    @Test
    public void deviceRowOpensItsDetailWithStateAndTakings() {
        Activity home = login();
        // Each detail is opened from the same Home, which stays alive behind it.
        Activity detail = openDevice(home, "10232");
        assertTrue(detail instanceof ContainerDetailActivity);
        // Device values are read from the detail's SettingBars and today's figures from plain
        // TextViews.
        assertEquals("科技园B座", value(detail, R.id.set_ad));
        assertEquals("3楼茶水间", value(detail, R.id.set_pos));
        assertEquals("10232", value(detail, R.id.set_id));
        assertEquals("在线", value(detail, R.id.set_bar_status));
        assertEquals("离线", value(detail, R.id.set_bar_ipad_status));
        // Today's takings are 24.50 over 1 order, so the per-order figure equals the total.
        assertEquals("24.50元", text(detail, R.id.tv_today_money));
        assertEquals("1单", text(detail, R.id.tv_today_num));
        assertEquals("24.50元", text(detail, R.id.tv_today_per));
        assertEquals("通电", value(detail, R.id.set_bar_elect));
        assertEquals("关门", value(detail, R.id.set_bar_lock));
        assertEquals("未锁定", value(detail, R.id.set_bar_lock2));
        // The bind link shows for this device, whose tablet is offline. Device 10231 below, with
        // its tablet online, hides it.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_bind).getVisibility());

        Activity withTablet = openDevice(home, "10231");
        assertEquals("在线", value(withTablet, R.id.set_bar_ipad_status));
        assertEquals(View.GONE, withTablet.findViewById(R.id.tv_bind).getVisibility());
    }

    @Test
    public void detailClosedBeforeItsAnswersArriveDropsThem() throws Exception {
        Activity home = login();
        ((View) find(home.findViewById(R.id.recycleView), "(编号:10231)").getParent()).performClick();
        // The row tap asks the app to start the detail, but its intent is taken from the shadow
        // application instead of run. closeBeforeAnswers then builds that screen itself.
        closeBeforeAnswers(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void remoteLockAsksThenLocksAndUnlockUnlocks() {
        Activity detail = openDevice(login(), "10232");
        // The first tap only asks for confirmation. The lock state stays unchanged until the
        // confirm button is pressed.
        Host.click(detail, R.id.btn_lock);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("货柜锁定后将无法使用，确认锁定？", text(confirm, R.id.tv_dialog_confirm_message));
        assertEquals("未锁定", value(detail, R.id.set_bar_lock2));
        confirm.findViewById(R.id.tv_dialog_confirm_confirm).performClick();
        Host.settle();
        assertEquals("货柜锁定成功！", toast());
        assertEquals("已锁定", value(detail, R.id.set_bar_lock2));
        assertEquals("远程解锁", text(detail, R.id.btn_lock));

        // Once locked, the same button unlocks straight away with no confirmation dialog, and its
        // label flips back.
        Host.click(detail, R.id.btn_lock);
        assertEquals("货柜解锁成功！", toast());
        assertEquals("未锁定", value(detail, R.id.set_bar_lock2));
        assertEquals("远程锁定", text(detail, R.id.btn_lock));
    }

    @Test
    public void bindTabletFromTheDetailHidesItsBindLink() {
        Activity detail = openDevice(login(), "10232");
        Activity bind = openBind(detail);
        assertEquals("10232", text(bind, R.id.tv_deviceNum));
        // Committing with an empty number only shows a toast and opens no confirmation.
        Host.click(bind, R.id.tv_bind);
        assertEquals("请输入平板编号", toast());

        ((EditText) bind.findViewById(R.id.et_ipad_num)).setText("PAD880199");
        Host.click(bind, R.id.tv_bind);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要将货柜与平板进行绑定吗？", text(confirm, R.id.tv_dialog_confirm_message));
        confirm.findViewById(R.id.tv_dialog_confirm_confirm).performClick();
        Host.settle();
        // Success is reported in a toast-style dialog, read as the latest dialog.
        assertEquals("绑定成功！", text(ShadowDialog.getLatestDialog(), R.id.tv_dialog_toast_message));
        // After two more seconds the bind screen finishes itself, and the detail behind it has
        // hidden its bind link.
        Host.advance(2000);
        assertTrue(bind.isFinishing());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_bind).getVisibility());
    }

    @Test
    public void codeReadByTheCameraReturnsToTheBindField() {
        Activity bind = openBind(openDevice(login(), "10232"));
        Scan scan = openScan(bind);
        // The text is handed to the scanner view directly, with no camera involved.
        assertTrue(((QRCodeView) scan.activity.findViewById(R.id.zxingview)).deliverScannedText("PAD880199"));
        // The scan screen has set its result and finished. returnTo passes that result to the bind
        // screen.
        scan.returnTo(bind);
        assertEquals("PAD880199", text(bind, R.id.et_ipad_num));
    }

    @Test
    public void codeInAGalleryImageReturnsToTheBindField() throws Exception {
        Activity bind = openBind(openDevice(login(), "10232"));
        Scan scan = openScan(bind);
        Host.click(scan.activity, R.id.tv_photo);
        // The photo button starts a pick for a result. Its intent is captured here rather than
        // run.
        Intent pick = shadowOf(scan.activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick is answered with a file Uri of a PNG that holds the code.
        shadowOf(scan.activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(qrPng("PAD880199"))));
        // Decoding may take several rounds of queued work, so up to 20 settles run before returnTo
        // asserts that the scan screen finished.
        for (int i = 0; i < 20 && !scan.activity.isFinishing(); i++) {
            Host.settle();
        }
        scan.returnTo(bind);
        assertEquals("PAD880199", text(bind, R.id.et_ipad_num));
    }

    /** The scan screen opened from the bind screen, with the intent that opened it. */
    private static final class Scan {
        /**
         * The intent the bind screen started for a result, needed to route that result back.
         */
        Intent intent;
        Activity activity;

        /** Hands the scan screen's result back to the screen that asked for it. */
        void returnTo(Activity bind) {
            assertTrue(activity.isFinishing());
            // Robolectric does not pass activity results between screens itself, so the scan
            // screen's result code and data are delivered by hand.
            shadowOf(bind).receiveResult(intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        }
    }

    private Scan openScan(Activity bind) {
        // Both permissions are granted up front so the scan screen opens without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Scan scan = new Scan();
        bind.findViewById(R.id.img_scan).performClick();
        // peek leaves the started intent queued, so Host.next can still start the scan screen from
        // it.
        scan.intent = shadowOf(bind).peekNextStartedActivityForResult().intent;
        scan.activity = Host.next();
        assertTrue(scan.activity instanceof ScanCodeAndBindActivity);
        return scan;
    }

    private static Activity openBind(Activity detail) {
        Host.click(detail, R.id.tv_bind);
        Activity bind = Host.next();
        assertTrue(bind instanceof BIndIpadActivity);
        return bind;
    }

    /** Scrolls the home screen's device list to the row that shows the serial number and taps it. */
    private static Activity openDevice(Activity home, String serial) {
        RecyclerView list = home.findViewById(R.id.recycleView);
        View label;
        // Rows outside the drawn area are not children, so the list scrolls half a height at a
        // time until the label appears or it can't scroll further. If it never appears, label
        // stays null and getParent throws.
        while ((label = find(list, "(编号:" + serial + ")")) == null && list.canScrollVertically(1)) {
            list.scrollBy(0, list.getHeight() / 2);
            Host.settle();
        }
        ((View) label.getParent()).performClick();
        // Settles so the detail has started before Host.next takes it.
        Host.settle();
        return Host.next();
    }
}
