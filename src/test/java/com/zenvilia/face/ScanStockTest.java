/*
 * Scans container codes from the scan screen, directly or from a picked image, and checks the
 * door-opening answers from the stub server. It then drives the three stock screens, stock count,
 * restock and removal, until a closed door ends each one. openScan logs in, grants the camera and
 * storage permissions, opens the application tab and taps a tile. openDoor scans a code and builds
 * the started stock screen with openScreen. openScreen keeps each screen's controller in screens
 * so destroyScreens can end it after the test, which stops its door poll. row, count, tap and type
 * find a good's row by name and change its count, waiting one second after each action.
 */
package com.zenvilia.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.zenvilia.face.bean.Constant;
import com.zenvilia.face.ui.activity.GoodsAddActivity;
import com.zenvilia.face.ui.activity.GoodsDownActivity;
import com.zenvilia.face.ui.activity.GoodsStockActivity;
import com.zenvilia.face.ui.activity.ScanCodeActivity;
import com.zenvilia.face.ui.fragment.CopyAppFragment;
import com.zenvilia.stub.Host;
import com.zenvilia.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Scanning a container's code opens its door; the stock screens change stock until the door is closed. */
public class ScanStockTest extends AppTest {

    /**
     * A scanned code is this prefix followed by the container's serial.
     */
    private static final String CODE = "https://store.vendor.example/device/";

    /** The stock screens opened; their door polls run until the screen is destroyed. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @After
    public void destroyScreens() {
        for (ActivityController<? extends Activity> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void ownersCodeOpensTheDoorAndTheTilesScreen() throws Exception {
        // 20001 is not among this owner's devices: the scan is refused and no screen starts.
        Activity scan = openScan("库存盘点");
        assertTrue(camera(scan).deliverScannedText(CODE + "20001"));
        Host.settle();
        assertEquals("您无权打开该货柜！", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        Host.advance(3000);
        Host.click(scan, R.id.tv_photo);
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked image is a PNG holding the code of 10232. It is handed back as the result of
        // the pick intent.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(qrPng(CODE + "10232"))));
        // Decoding the picture runs in the background, so the test settles up to 20 times and
        // stops once a screen start is queued.
        for (int i = 0; i < 20 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            Host.settle();
        }
        assertEquals("货柜：10232开门成功！", toast());
        Activity stock = openScreen();
        assertTrue(stock instanceof GoodsStockActivity);
        // The stock screen receives the scanned serial in the "deviceCode" extra.
        assertEquals("10232", stock.getIntent().getStringExtra("deviceCode"));
    }

    @Test
    public void codeScannedWhenNoDeviceIsListedIsRefused() {
        // Without a cached device list and with an empty list from the server, no device is known,
        // so even 10232 is refused.
        Constant.numList = null;
        server.answerNext("deviceList", NO_DATA);
        Activity scan = openScan("库存盘点");
        assertTrue(camera(scan).deliverScannedText(CODE + "10232"));
        Host.settle();
        assertEquals("您无权打开该货柜！", toast());
    }

    @Test
    public void gatewayRefusalsShowTheirMessages() {
        Activity scan = openScan("库存盘点");
        // Each pair is a serial and the toast it gets. Opening 10232 a second time right after it
        // opened gets the message about opening too often.
        String[][] refusals = {
            {"10234", "设备已锁定！"},
            {"10233", "开门失败！设备断网～"},
            {"10235", "开门失败！设备断电～"},
            {"10232", "货柜：10232开门成功！"},
            {"10232", "开门失败！请不要频繁开门～"},
        };
        for (String[] refusal : refusals) {
            assertTrue(camera(scan).deliverScannedText(CODE + refusal[0]));
            Host.settle();
            assertEquals(refusal[1], toast());
            Host.advance(3000);
        }
    }

    @Test
    public void stockCountChangesTheStockUntilTheDoorCloses() {
        Activity stock = openDoor("库存盘点", "10232");
        assertTrue(stock instanceof GoodsStockActivity);
        // The count starts at 9: one add makes 10, two removals make 8. Typing 7 sets it directly;
        // a non-digit is rejected and the count stays 7.
        assertEquals("9", count(stock, "农夫山泉 550ml"));
        tap(stock, "农夫山泉 550ml", R.id.tv_add);
        assertEquals("10", count(stock, "农夫山泉 550ml"));
        tap(stock, "农夫山泉 550ml", R.id.tv_del);
        tap(stock, "农夫山泉 550ml", R.id.tv_del);
        assertEquals("8", count(stock, "农夫山泉 550ml"));
        type(stock, "百事可乐 330ml", "7");
        assertEquals("7", count(stock, "百事可乐 330ml"));
        type(stock, "百事可乐 330ml", "七");
        assertEquals("请输入正确的商品数量！", toast());
        assertEquals("7", count(stock, "百事可乐 330ml"));

        closeDoor(stock);
        assertEquals("门已关闭，盘点结束!", toast());
    }

    @Test
    public void restockTakesOnlyATotalAboveTheStock() {
        Activity add = openDoor("库存补货", "10232");
        assertTrue(add instanceof GoodsAddActivity);
        // Restock starts from 9 as well, and one add makes 10.
        tap(add, "农夫山泉 550ml", R.id.tv_add);
        assertEquals("10", count(add, "农夫山泉 550ml"));
        // Restock takes a total only above the current stock. 8 against 10 is rejected, 15 is
        // taken, and 16.5 is not a whole number, so it is rejected.
        type(add, "百事可乐 330ml", "8");
        assertEquals("输入商品数量需大于当前商品数量！", toast());
        assertEquals("10", count(add, "百事可乐 330ml"));
        type(add, "百事可乐 330ml", "15");
        assertEquals("15", count(add, "百事可乐 330ml"));
        type(add, "百事可乐 330ml", "16.5");
        assertEquals("请输入正确的商品数量！", toast());
        assertEquals("15", count(add, "百事可乐 330ml"));

        closeDoor(add);
        assertEquals("门已关闭，补货结束!", toast());
    }

    @Test
    public void removingStockTakesATotalBelowTheStockAndSendsTheReason() {
        Activity down = openDoor("库存撤货", "10232");
        assertTrue(down instanceof GoodsDownActivity);
        assertNotNull(find(down.findViewById(R.id.tb_copy_title), "原因：调货"));
        tap(down, "农夫山泉 550ml", R.id.tv_del);
        assertEquals("8", count(down, "农夫山泉 550ml"));
        // Removal takes a total only below the current stock: 12 against 10 is rejected.
        type(down, "百事可乐 330ml", "12");
        assertEquals("输入商品数量需小于当前商品数量！", toast());
        assertEquals("10", count(down, "百事可乐 330ml"));
        // 99999999999 has 11 digits, above the int maximum of 2147483647, and gets the
        // invalid-quantity message.
        type(down, "百事可乐 330ml", "99999999999");
        assertEquals("请输入正确的商品数量！", toast());
        assertEquals("10", count(down, "百事可乐 330ml"));

        // 其他 asks for the reason's text; the server takes 其他 only with a text.
        find(down.findViewById(R.id.tb_copy_title), "原因：调货").performClick();
        pick("其他");
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.et_dialog_input_text)).setText("包装破损");
        remark.findViewById(R.id.tv_dialog_input_confirm).performClick();
        Host.settle();
        assertNotNull(find(down.findViewById(R.id.tb_copy_title), "原因：其他"));
        type(down, "百事可乐 330ml", "6");
        assertEquals("6", count(down, "百事可乐 330ml"));

        closeDoor(down);
        assertEquals("门已关闭，撤货结束!", toast());
    }

    @Test
    public void restockAfterASecondPageKeepsEveryLoadedGood() throws Exception {
        manyGoods();
        Activity add = openDoor("库存补货", "10232");
        RecyclerView list = add.findViewById(R.id.recycleView_up_goods);
        // The count less the two extra items is the first page: 200 rows.
        assertEquals(200, list.getAdapter().getItemCount() - 2);
        list.scrollToPosition(190);
        Host.settle();
        // Scrolling near the end, then to it, loads the second page, which brings the rows to 205.
        scrollToEnd(list);
        assertEquals(205, list.getAdapter().getItemCount() - 2);
        // The change reloads every page loaded, not the first alone.
        tap(add, "测试商品199", R.id.tv_add);
        assertEquals("6", count(add, "测试商品199"));
        assertEquals(205, list.getAdapter().getItemCount() - 2);

        // A page answered without a list ends the list.
        server.answerNext("goodsForDeviceListBind", NO_DATA);
        // Scrolling up a full height first makes the next scroll to the end ask for another page.
        list.scrollBy(0, -list.getHeight());
        Host.settle();
        scrollToEnd(list);
        assertEquals("没有更多了", toast());
        assertEquals(205, list.getAdapter().getItemCount() - 2);
    }

    /** Restarts the stub server with 200 more goods (测试商品0..199) on the container 10232: two pages of 200. */
    private void manyGoods() throws Exception {
        JsonObject seed;
        // The seed is read from a path relative to the working directory.
        try (Reader in = new InputStreamReader(new FileInputStream("stubs/seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        }
        JsonArray slots = null;
        for (JsonElement device : seed.getAsJsonArray("devices")) {
            // slots is the goods array of the device with serial 10232.
            if ("10232".equals(device.getAsJsonObject().get("serial").getAsString())) {
                slots = device.getAsJsonObject().getAsJsonArray("goods");
            }
        }
        for (int i = 0; i < 200; i++) {
            JsonObject good = new JsonObject();
            // ids run from 9000 and skus from 19000, and each slot refers to its good by the same
            // sku. Every new good starts with a stock of 5.
            good.addProperty("id", String.valueOf(9000 + i));
            good.addProperty("sku", String.valueOf(19000 + i));
            good.addProperty("name", "测试商品" + i);
            good.addProperty("image", "goods/101.png");
            good.addProperty("price", "1.00");
            good.addProperty("cost", "0.50");
            good.addProperty("warn", 1);
            seed.getAsJsonArray("goods").add(good);
            JsonObject slot = new JsonObject();
            slot.addProperty("sku", String.valueOf(19000 + i));
            slot.addProperty("price", "1.00");
            slot.addProperty("stock", 5);
            slot.addProperty("warn", 1);
            slots.add(slot);
        }
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        // The server restarts with the temporary seed, which it reads from the stub.seed property.
        // The property is cleared after the start, and server.url then points the app at the new
        // server.
        server.stop();
        System.setProperty("stub.seed", file.getPath());
        server = StubServer.start(0);
        System.clearProperty("stub.seed");
        System.setProperty("server.url", server.url());
    }

    /** A person closes the container's door; the screen's poll finds it closed and the screen closes. */
    private void closeDoor(Activity screen) {
        // While the door is still open, 6 s pass and the screen must stay open.
        Host.advance(6000);
        assertFalse(screen.isFinishing());
        server.closeDoor(screen.getIntent().getStringExtra("deviceCode"));
        // After the door closes, time moves in 1 s steps, at most 10, until the screen's poll
        // finishes it.
        for (int i = 0; i < 10 && !screen.isFinishing(); i++) {
            Host.advance(1000);
        }
        assertTrue(screen.isFinishing());
    }

    /** Scans the container's code from the tile's scan screen and returns the stock screen opened. */
    private Activity openDoor(String tile, String serial) {
        Activity scan = openScan(tile);
        assertTrue(camera(scan).deliverScannedText(CODE + serial));
        Host.settle();
        assertEquals("货柜：" + serial + "开门成功！", toast());
        return openScreen();
    }

    /** Logs in, taps the application tab's tile and returns the scan screen it opens. */
    private Activity openScan(String tile) {
        Activity home = login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Host.click(home, R.id.home_found);
        // The tiles are in the application tab's fragment. Its grid scrolls half a height at a
        // time until the tile's label shows or the end is reached. The label's parent, the tile,
        // is clicked.
        for (Fragment fragment : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CopyAppFragment) {
                RecyclerView grid = fragment.getView().findViewById(R.id.recycleView);
                View label;
                while ((label = find(grid, tile)) == null && grid.canScrollVertically(1)) {
                    grid.scrollBy(0, grid.getHeight() / 2);
                    Host.settle();
                }
                ((View) label.getParent()).performClick();
            }
        }
        Activity scan = Host.next();
        assertTrue(scan instanceof ScanCodeActivity);
        return scan;
    }

    /** Opens the screen the app started, as Host.next() does, keeping it to destroy it after the test. */
    @SuppressWarnings("unchecked")
    private Activity openScreen() {
        // The started intent is taken off the queue and built by class name with setup. Its
        // controller is kept so destroyScreens can end the screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            screens.add(Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Host.settle();
        return screens.get(screens.size() - 1).get();
    }

    private static QRCodeView camera(Activity scan) {
        return scan.findViewById(R.id.zxingview);
    }

    /** The row of the good in the screen's list. */
    private static View row(Activity screen, String name) {
        View view = find(screen.findViewById(R.id.recycleView_up_goods), name);
        // The name's view climbs to the direct child of the RecyclerView, which is the good's
        // whole row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static String count(Activity screen, String name) {
        return ((TextView) row(screen, name).findViewById(R.id.tv_num)).getText().toString();
    }

    /** Taps a button of the good's row; a second tap within a second would be dropped. */
    private static void tap(Activity screen, String name, int id) {
        row(screen, name).findViewById(id).performClick();
        Host.settle();
        // One second passes after each tap, so the next tap on a row is not dropped.
        Host.advance(1000);
    }

    /** Taps the good's count and types a total into the dialog. */
    private static void type(Activity screen, String name, String total) {
        // Tapping the count opens an input dialog. The total typed there replaces the count once
        // confirmed, if the screen accepts it.
        tap(screen, name, R.id.tv_num);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_dialog_input_text)).setText(total);
        input.findViewById(R.id.tv_dialog_input_confirm).performClick();
        Host.settle();
        Host.advance(1000);
    }
}
