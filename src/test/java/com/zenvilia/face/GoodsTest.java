/*
 * Tests of the goods screens opened from Home's application tab. They cover binding and releasing
 * goods per device, matching a good to a partner good, changing a price, stock totals, and stock
 * warnings for one device or all of them. Each test logs in through openTile, picks a device
 * through the title bar, and finds rows by their goods name. The tall h1600dp qualifier lets more
 * rows be laid out at once, which matters because rows, names and row only see a list's laid-out
 * children. Later tests queue stub answers to cover empty device lists and lists that end with a
 * page without data, and check that screens closed early drop their answers.
 */
package com.zenvilia.face;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenvilia.face.ui.activity.GoodsChangePriceActivity;
import com.zenvilia.face.ui.activity.GoodsUpActivity;
import com.zenvilia.face.ui.activity.GoodsUpActivity2;
import com.zenvilia.face.ui.activity.PipeiActivity;
import com.zenvilia.face.ui.activity.SearchStockActivity;
import com.zenvilia.face.ui.activity.WarningActivity;
import com.zenvilia.face.ui.fragment.GoodBIndFragment;
import com.zenvilia.face.ui.fragment.GoodUnbindFragment;
import com.zenvilia.face.utils.PreferenceUtils;
import com.zenvilia.stub.Host;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Goods on sale, matching, price changes, stock query and stock warnings, reached from the application tab. */
@Config(qualifiers = "h1600dp")
public class GoodsTest extends AppTest {

    @Test
    public void goodsOnSaleTabsFollowTheDeviceAndShowBindAndRelease() {
        Activity up = openTile("商品上架");
        assertTrue(up instanceof GoodsUpActivity2);
        assertEquals("设备：10231", rightTitle(up));
        // Bound and unbound goods are separate tab fragments of one activity, found by type. The
        // first device shows 7 bound rows.
        Fragment bound = tab(up, GoodBIndFragment.class);
        assertEquals(7, names(list(bound)).size());
        // Picking device 10232 reloads the bound tab in place with its five goods.
        pickDevice(up, "科技园B座 编号：10232");
        assertEquals("设备：10232", rightTitle(up));
        assertEquals(asList("农夫山泉 550ml", "百事可乐 330ml", "德芙 牛奶巧克力43g", "奥利奥 夹心饼干97g", "王老吉 凉茶310ml"),
                names(list(bound)));

        // layout_no switches to the unbound tab.
        Host.click(up, R.id.layout_no);
        Fragment unbound = tab(up, GoodUnbindFragment.class);
        assertEquals(7, names(list(unbound)).size());
        // The search narrows the unbound tab to the one cola not yet bound.
        search(unbound, "可乐");
        assertEquals(asList("可口可乐 330ml"), names(list(unbound)));
        View cola = row(list(unbound), "可口可乐 330ml");
        assertEquals("未绑定", text(cola, R.id.tv_up_goods));
        // Binding moves the row across tabs: the filtered unbound list empties and the bound list
        // grows from 5 to 6.
        confirm(cola, R.id.tv_up_goods, "确定要绑定此商品？");
        assertEquals("绑定成功", text(ShadowDialog.getLatestDialog(), R.id.tv_dialog_toast_message));
        assertEquals(asList(), names(list(unbound)));
        assertEquals(6, names(list(bound)).size());

        // Back on the bound tab the cola shows as bound. Releasing it brings the bound list back
        // to 5 and the filtered unbound list shows it again.
        Host.click(up, R.id.layout_yes);
        cola = row(list(bound), "可口可乐 330ml");
        assertEquals("已绑定", text(cola, R.id.tv_up_goods));
        confirm(cola, R.id.tv_up_goods, "确定要解绑此商品？");
        assertEquals("解绑成功", text(ShadowDialog.getLatestDialog(), R.id.tv_dialog_toast_message));
        assertEquals(5, names(list(bound)).size());
        assertEquals(asList("可口可乐 330ml"), names(list(unbound)));
    }

    @Test
    public void matchingARowSendsTheChosenPartnerGood() {
        Activity up = openTile("商品上架");
        pickDevice(up, "科技园B座 编号：10232");
        RecyclerView bound = list(tab(up, GoodBIndFragment.class));
        View pepsi = row(bound, "百事可乐 330ml");
        assertEquals("未匹配", text(pepsi, R.id.tv_up_pipei));
        // The match link opens an input dialog prefilled with the good's name. Confirming it leads
        // to a list of partner goods.
        pepsi.findViewById(R.id.tv_up_pipei).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        assertEquals("商品匹配", text(input, R.id.tv_dialog_input_title));
        assertEquals("百事可乐 330ml", text(input, R.id.et_dialog_input_text));
        input.findViewById(R.id.tv_dialog_input_confirm).performClick();
        Host.settle();
        // Each partner item's text joins the partner good's name and its image address with a
        // tilde.
        pickListItem("百事可乐330ml罐装~https://img.partner.example/h2003.png");
        assertEquals("匹配成功", text(ShadowDialog.getLatestDialog(), R.id.tv_dialog_toast_message));
        assertEquals("已匹配", text(row(bound, "百事可乐 330ml"), R.id.tv_up_pipei));
    }

    @Test
    public void changedPriceShowsInTheList() {
        Activity prices = openTile("商品改价");
        assertTrue(prices instanceof GoodsChangePriceActivity);
        pickDevice(prices, "科技园B座 编号：10232");
        RecyclerView list = prices.findViewById(R.id.recycleView_change_price);
        assertEquals(5, names(list).size());
        // Here search takes the activity, because the search box sits in the screen itself, not in
        // a tab.
        search(prices, "可乐");
        View pepsi = row(list, "百事可乐 330ml");
        assertEquals(1, names(list).size());
        assertEquals("¥ 3.00", text(pepsi, R.id.tv_goods_price));
        pepsi.findViewById(R.id.tv_up_goods).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        assertEquals("百事可乐 330ml", text(input, R.id.tv_dialog_input_title));
        ((EditText) input.findViewById(R.id.et_dialog_input_text)).setText("3.50");
        // Confirming sends 3.50. The row is looked up again afterwards so its current view is
        // read.
        input.findViewById(R.id.tv_dialog_input_confirm).performClick();
        Host.settle();
        assertEquals("价格修改成功", text(ShadowDialog.getLatestDialog(), R.id.tv_dialog_toast_message));
        assertEquals("¥ 3.50", text(row(list, "百事可乐 330ml"), R.id.tv_goods_price));
    }

    @Test
    public void stockQueryNumbersTheRowsAndTotalsTheQuantity() {
        Activity stock = openTile("库存查询");
        assertTrue(stock instanceof SearchStockActivity);
        pickDevice(stock, "科技园A座 编号：10231");
        RecyclerView list = stock.findViewById(R.id.recycleView_change_price);
        // The total sums the quantities shown: 49 over seven goods for device 10231, and 3 for the
        // single cola row once filtered.
        assertEquals("商品库存总计: 49", text(stock.getWindow().getDecorView(), R.id.tv_total));
        assertEquals(7, names(list).size());
        // On this screen tv_num holds the row's position with a dot and tv_up_goods the quantity.
        View water = row(list, "农夫山泉 550ml");
        assertEquals(asList("1.", "¥ 2.00", "12"),
                asList(text(water, R.id.tv_num), text(water, R.id.tv_goods_price), text(water, R.id.tv_up_goods)));
        search(stock, "可乐");
        View cola = row(list, "可口可乐 330ml");
        // Numbering restarts at "1." after the search filters the list.
        assertEquals(asList("1.", "¥ 3.00", "3"),
                asList(text(cola, R.id.tv_num), text(cola, R.id.tv_goods_price), text(cola, R.id.tv_up_goods)));
        assertEquals(1, names(list).size());
        assertEquals("商品库存总计: 3", text(stock.getWindow().getDecorView(), R.id.tv_total));
    }

    @Test
    public void stockWarningListsGoodsUnderTheirLevelForOneOrAllDevices() {
        Activity warning = openTile("库存预警");
        assertTrue(warning instanceof WarningActivity);
        // The screen opens on the first device without a pick.
        RecyclerView list = warning.findViewById(R.id.recycleView_change_price);
        assertEquals("设备：10231", rightTitle(warning));
        assertEquals(asList("可口可乐 330ml", "乐事 薯片 原味70g", "怡宝 纯净水555ml"), names(list));
        pickDevice(warning, "科技园B座 编号：10232");
        assertEquals("设备：10232", rightTitle(warning));
        assertEquals(asList("德芙 牛奶巧克力43g", "王老吉 凉茶310ml"), names(list));
        // Here tv_up_goods shows the stock and tv_goods_price the level it is under, so the
        // chocolate has 1 against a level of 10.
        View chocolate = row(list, "德芙 牛奶巧克力43g");
        assertEquals(asList("1.", "1", "10"),
                asList(text(chocolate, R.id.tv_num), text(chocolate, R.id.tv_up_goods), text(chocolate, R.id.tv_goods_price)));
        // The all-devices entry lists the first device's warnings, then the second's, then two
        // goods shown for neither device alone.
        pickDevice(warning, "所有 编号：所有设备");
        assertEquals(asList("可口可乐 330ml", "乐事 薯片 原味70g", "怡宝 纯净水555ml", "德芙 牛奶巧克力43g", "王老吉 凉茶310ml",
                "伊利 纯牛奶250ml", "红牛 维生素功能饮料250ml"), names(list));
    }

    @Test
    public void goodsUpAndPipeiScreensWorkWhenStarted() {
        // GoodsUpActivity is started by intent rather than from a tile. The login comes first so
        // the app has already passed its login screen.
        login();
        Activity up = Host.open(new Intent(RuntimeEnvironment.getApplication(), GoodsUpActivity.class));
        pickDevice(up, "科技园B座 编号：10232");
        RecyclerView list = up.findViewById(R.id.recycleView_up_goods);
        // Every row here carries both a bind state and a match state.
        assertEquals(12, names(list).size());
        View cola = row(list, "可口可乐 330ml");
        assertEquals(asList("未绑定", "已匹配"), asList(text(cola, R.id.tv_up_goods), text(cola, R.id.tv_up_pipei)));
        // This screen reports results in toasts, not in the toast dialog that GoodsUpActivity2
        // uses.
        confirm(cola, R.id.tv_up_goods, "确定要绑定商品？");
        assertEquals("商品上架成功", toast());
        assertEquals("已绑定", text(row(list, "可口可乐 330ml"), R.id.tv_up_goods));

        View pepsi = row(list, "百事可乐 330ml");
        confirm(pepsi, R.id.tv_up_goods, "确定要解绑此商品？");
        assertEquals("商品下架成功", toast());
        // Read again after the release so the row's current texts are seen.
        pepsi = row(list, "百事可乐 330ml");
        assertEquals(asList("未绑定", "未匹配"), asList(text(pepsi, R.id.tv_up_goods), text(pepsi, R.id.tv_up_pipei)));
        // Here the match link goes straight to the partner list, with no input dialog in between.
        pepsi.findViewById(R.id.tv_up_pipei).performClick();
        Host.settle();
        pickListItem("百事可乐330ml罐装");
        assertEquals("商品匹配成功", toast());
        assertEquals("已匹配", text(row(list, "百事可乐 330ml"), R.id.tv_up_pipei));

        // The partner screen shows each partner good's match state, and the Pepsi partner matched
        // above reads as matched.
        Activity pipei = Host.open(new Intent(RuntimeEnvironment.getApplication(), PipeiActivity.class));
        RecyclerView partners = pipei.findViewById(R.id.recycleView_pipei);
        List<String> names = names(partners);
        assertEquals(10, names.size());
        assertEquals("农夫山泉饮用天然水550ml", names.get(0));
        assertEquals("已匹配", text(row(partners, "百事可乐330ml罐装"), R.id.tv_up_pipei));
        assertEquals("未匹配", text(row(partners, "乐事薯片原味70g"), R.id.tv_up_pipei));
    }

    @Test
    public void screensNameTheStoredDeviceOrTakeTheFirstWhenNoneIsStored() {
        Activity home = login();
        // Stored: the second device, not the first one listed.
        PreferenceUtils.setString("deviceId", "8");
        // Both screens name the stored device in their title and load its five goods.
        Activity up = openTile(home, "商品上架");
        assertEquals("设备：10232", rightTitle(up));
        assertEquals(5, names(list(tab(up, GoodBIndFragment.class))).size());
        Activity prices = openTile(home, "商品改价");
        assertEquals("设备：10232", rightTitle(prices));
        assertEquals(5, names(prices.findViewById(R.id.recycleView_change_price)).size());

        // An empty stored id falls back to the first device, 10231, with its seven goods.
        PreferenceUtils.setString("deviceId", "");
        up = openTile(home, "商品上架");
        assertEquals("设备：10231", rightTitle(up));
        assertEquals(7, names(list(tab(up, GoodBIndFragment.class))).size());
        prices = openTile(home, "商品改价");
        assertEquals("设备：10231", rightTitle(prices));
        assertEquals(7, names(prices.findViewById(R.id.recycleView_change_price)).size());
    }

    @Test
    public void screensTakeADeviceListWithoutDevices() {
        Activity home = login();
        for (String tile : asList("商品上架", "商品改价")) {
            // The device list answer carries no data key. The screen still opens, and its picker
            // shows no items.
            server.answerNext("deviceList", NO_DATA);
            Activity screen = openTile(home, tile);
            ((ViewGroup) screen.findViewById(R.id.tb_copy_title)).getChildAt(2).performClick();
            assertEquals(0, ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_list_items)).getChildCount());
        }
        // GoodsUpActivity is started directly and gets the same empty device answer.
        server.answerNext("deviceList", NO_DATA);
        Activity up = Host.open(new Intent(RuntimeEnvironment.getApplication(), GoodsUpActivity.class));
        ((ViewGroup) up.findViewById(R.id.tb_copy_title)).getChildAt(2).performClick();
        assertEquals(0, ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_list_items)).getChildCount());

        // An empty device array still leaves the stock query with seven goods.
        server.answerNext("deviceList", page("data", "{}", 0));
        Activity stock = openTile(home, "库存查询");
        assertEquals(7, names(stock.findViewById(R.id.recycleView_change_price)).size());
    }

    @Test
    public void goodsListsEndAtAPageWithoutAList() {
        Activity home = login();
        // A minimal goods row, repeated 30 times by page.
        String good = "{\"id\":\"9001\",\"sku_id\":\"19001\",\"name\":\"测试商品\",\"image\":\"\",\"price\":\"1.00\","
                + "\"quantity\":\"1\",\"match_status\":\"0\",\"checked\":true}";
        // Each screen gets one full page of 30 and then an answer without data, which ends the
        // list.
        server.answerNext("goodsForDeviceListBind", page("data", good, 30));
        server.answerNext("goodsForDeviceListBind", NO_DATA);
        endsWithoutAList(list(tab(openTile(home, "商品上架"), GoodBIndFragment.class)), 30);
        server.answerNext("goodsForDeviceListBind", page("data", good, 30));
        server.answerNext("goodsForDeviceListBind", NO_DATA);
        endsWithoutAList(openTile(home, "商品改价").findViewById(R.id.recycleView_change_price), 30);
        server.answerNext("goodsForDeviceListBind", page("data", good, 30));
        server.answerNext("goodsForDeviceListBind", NO_DATA);
        // The stock query counts one more item, 31 after the two subtracted.
        endsWithoutAList(openTile(home, "库存查询").findViewById(R.id.recycleView_change_price), 31);
        // This screen loads its first page twice as it starts.
        server.answerNext("goodsForDeviceList", page("data", good, 30));
        // Because of the double load, two full pages are queued before the empty answer, yet 30
        // rows remain, not 60.
        server.answerNext("goodsForDeviceList", page("data", good, 30));
        server.answerNext("goodsForDeviceList", NO_DATA);
        endsWithoutAList(Host.open(new Intent(RuntimeEnvironment.getApplication(), GoodsUpActivity.class))
                .findViewById(R.id.recycleView_up_goods), 30);
    }

    @Test
    public void screensClosedBeforeTheirAnswersArriveDropThem() throws Exception {
        login();
        // Each screen is built straight by closeBeforeAnswers after one login.
        for (Class<?> screen : asList(GoodsChangePriceActivity.class, SearchStockActivity.class, WarningActivity.class)) {
            closeBeforeAnswers(new Intent(RuntimeEnvironment.getApplication(), screen));
        }
    }

    /** Scrolls the list to its end: the page answered without a list ends it, and the rows (headers included) stay. */
    private static void endsWithoutAList(RecyclerView list, int rows) {
        // scrollToEnd runs until the answer without data stops any growth, which shows the toast
        // checked next.
        scrollToEnd(list);
        assertEquals("没有更多了", toast());
        // Two adapter items are subtracted before comparing, so 32 items count as 30 rows.
        assertEquals(rows, list.getAdapter().getItemCount() - 2);
    }

    /** Opens the application tab's tile of that name and returns the screen it starts. */
    protected Activity openTile(String name) {
        // Each call logs in again from the launcher. Tests that open several tiles pass one Home
        // to openTile(home, name) instead.
        return openTile(login(), name);
    }

    /** Types the keyword in the screen's search box and submits it. */
    protected static void search(Object screen, String keyword) {
        // Accepts an activity or a tab fragment, since the search box lives in the tab on some
        // screens and in the activity on others.
        View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : ((Fragment) screen).getView();
        ((SearchView) root.findViewById(R.id.searchview)).setQuery(keyword, true);
        // Submitting the query with true fires the search, and the settle lets its results arrive.
        Host.settle();
    }

    /** Taps the row's view, checks the confirmation's message and confirms. */
    protected static void confirm(View row, int id, String message) {
        row.findViewById(id).performClick();
        // The confirmation is taken as the latest dialog, so the tap must have opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, text(dialog, R.id.tv_dialog_confirm_message));
        dialog.findViewById(R.id.tv_dialog_confirm_confirm).performClick();
        // Settles so the answer and its toast or dialog arrive before the caller reads them.
        Host.settle();
    }

    protected static Fragment tab(Activity screen, Class<? extends Fragment> type) {
        // Returns the first fragment of that type among the activity's current fragments.
        for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    protected static RecyclerView list(Fragment tab) {
        // Both goods tabs use the same list id inside their own view.
        return tab.getView().findViewById(R.id.recycleView_up_goods);
    }

    /** The goods names of the rows shown, in their order. */
    protected static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (View row : rows(list)) {
            // rows keeps only children holding tv_goods_name, so items without it never appear
            // among the names.
            names.add(text(row, R.id.tv_goods_name));
        }
        return names;
    }

    protected static View row(RecyclerView list, String name) {
        for (View row : rows(list)) {
            if (name.equals(text(row, R.id.tv_goods_name))) {
                return row;
            }
        }
        // The message lists the names seen, to show which rows were laid out.
        throw new AssertionError("no row " + name + " in " + names(list));
    }

    private static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        // Only laid-out children are seen, so rows scrolled out of view are missing from names and
        // row.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_goods_name) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }
}
