/*
 * Exercises the orders and members screens opened from Home's application tab: the date range,
 * paging and its failures, the device picker, order detail, member search, the blacklist filter,
 * and the blacklist toggle on member detail. Because lists load page by page, rows() scrolls from
 * the top to the end and collects texts until scrolling neither moves nor adds items, and row()
 * scrolls until it finds a given text. tap() clicks a row and returns the screen it opened.
 * orderNo() rebuilds the order number the server gives for a day offset and an id.
 */
package com.zenvilia.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.zenvilia.face.ui.activity.MemberDetailActivity;
import com.zenvilia.face.ui.activity.MemberListActivity;
import com.zenvilia.face.ui.activity.OrderActivity;
import com.zenvilia.face.ui.activity.OrderDetailActivity;
import com.zenvilia.face.ui.fragment.CopyAppFragment;
import com.zenvilia.stub.Host;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Orders and their detail, members and their detail with the blacklist, from the application tab. */
public class OrderMemberTest extends AppTest {

    @Test
    public void ordersOfTheDeviceInThePickedRangeComePagedWithTheirStatus() {
        // Every order check starts from the screen behind the grid's order tile.
        Activity orders = openTileByScrolling(login(), "订单详情");
        // The default range runs from yesterday (TimeFormatUtils.getYesterday) to today.
        assertEquals("起：" + day(1), text(orders, R.id.tv_from));
        assertEquals("止：" + day(0), text(orders, R.id.tv_stop));
        RecyclerView list = orders.findViewById(R.id.recycleView_up_goods);
        // The device is the one Home saved, its first (10231), until another is picked.
        assertEquals(8, rows(list, R.id.tv_id).size());

        // The range runs from 40 days ago to yesterday; its 40 orders span more than one page.
        pickDate(orders, R.id.tv_from, LocalDate.now().minusDays(40));
        pickDate(orders, R.id.tv_stop, LocalDate.now().minusDays(1));
        assertEquals("起：" + day(40), text(orders, R.id.tv_from));
        assertEquals("止：" + day(1), text(orders, R.id.tv_stop));
        List<String> numbers = rows(list, R.id.tv_id);
        // 40 rows with the end-of-list toast means every page was fetched and the last one ended
        // the list.
        assertEquals(40, numbers.size());
        assertEquals("没有更多了", toast());
        // Rows are newest first: index 0 is yesterday's order 5006, and index 39 is from 35 days
        // ago.
        assertEquals("订单编号：" + orderNo(1, "5006"), numbers.get(0));
        assertEquals("订单编号：" + orderNo(35, "5042"), numbers.get(39));
        assertEquals("支付完成", ((TextView) row(list, numbers.get(0)).findViewById(R.id.tv_status)).getText().toString());
        // The status column gives each order its own text, so paid and unpaid rows differ.
        assertEquals("未支付", ((TextView) row(list, "订单编号：" + orderNo(9, "5044")).findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void ordersPageAgainAfterAFailedPageAndEndAtAPageWithoutAList() {
        Activity orders = openTileByScrolling(login(), "订单详情");
        RecyclerView list = orders.findViewById(R.id.recycleView_up_goods);
        pickDate(orders, R.id.tv_from, LocalDate.now().minusDays(40));
        pickDate(orders, R.id.tv_stop, LocalDate.now().minusDays(1));
        // The second page is refused once; scrolling on asks for it again.
        server.answerNext("getOrderlist", "{\"err_code\":1,\"err_msg\":\"服务器繁忙\"}");
        // Still all 40 rows: the refusal only shows its message, and scrolling on fetches the page
        // again.
        assertEquals(40, rows(list, R.id.tv_id).size());
        assertTrue(ShadowToast.showedToast("服务器繁忙"));

        // Picking the stop date again reloads the list from its first page.
        pickDate(orders, R.id.tv_stop, LocalDate.now().minusDays(1));
        server.answerNext("getOrderlist", NO_DATA);
        // The second page answered NO_DATA, so the list ends with the first page's 30 rows.
        assertEquals(30, rows(list, R.id.tv_id).size());
        assertEquals("没有更多了", toast());
    }

    @Test
    public void screensClosedBeforeTheirAnswersArriveDropThem() throws Exception {
        Activity orders = openTileByScrolling(login(), "订单详情");
        row(orders.findViewById(R.id.recycleView_up_goods), "订单编号：" + orderNo(0, "5001")).findViewById(R.id.linerLayout).performClick();
        closeBeforeAnswers(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Orders and members are then closed the same way, each launched from a fresh intent.
        closeBeforeAnswers(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class));
        closeBeforeAnswers(new Intent(RuntimeEnvironment.getApplication(), MemberListActivity.class));
    }

    @Test
    public void startDateAfterTheEndWarns() {
        Activity orders = openTileByScrolling(login(), "订单详情");
        // The default start, yesterday, lies before the end, today: no warning.
        assertFalse(ShadowToast.showedToast("起始时间不能大于终止时间哦～"));
        // A start of tomorrow lies after the end, which is still today.
        pickDate(orders, R.id.tv_from, LocalDate.now().plusDays(1));
        assertTrue(ShadowToast.showedToast("起始时间不能大于终止时间哦～"));
    }

    @Test
    public void orderRowOpensItsDetailWithItsItems() {
        Activity orders = openTileByScrolling(login(), "订单详情");
        // Switches the screen from the first device to 10232, whose orders include 5059.
        pickDevice(orders, "科技园B座", "10232");
        Activity detail = tap(row(orders.findViewById(R.id.recycleView_up_goods), "订单编号：" + orderNo(1, "5059")));
        assertTrue(detail instanceof OrderDetailActivity);
        assertEquals("订单编号：" + orderNo(1, "5059"), text(detail, R.id.tv_id));
        assertEquals("支付时间：" + day(1) + " 11:47:00", text(detail, R.id.tv_time));
        // The total is 8.00 × 1 + 2.00 × 1 + 3.00 × 3 = 19.00, the sum of the three item lines
        // below.
        assertEquals("金额：¥ 19.00", text(detail, R.id.tv_price));
        assertEquals("支付状态：未支付", text(detail, R.id.tv_status));
        assertEquals("订单详情：【 商品名：德芙 牛奶巧克力43g   单价：8.00   数量：1 】"
                + "【 商品名：农夫山泉 550ml   单价：2.00   数量：1 】"
                + "【 商品名：百事可乐 330ml   单价：3.00   数量：3 】", text(detail, R.id.tv_detail));

        // An answer without item lines shows the order without details.
        server.answerNext("getOrderDetail", NO_DATA);
        // The tap opens a new detail screen, and this time its detail request gets the NO_DATA
        // answer.
        detail = tap(row(orders.findViewById(R.id.recycleView_up_goods), "订单编号：" + orderNo(1, "5059")));
        assertEquals("金额：¥ 19.00", text(detail, R.id.tv_price));
        assertEquals("订单详情：", text(detail, R.id.tv_detail));
    }

    @Test
    public void membersCountSearchAndBlacklistFilterComePaged() {
        Activity members = openTileByScrolling(login(), "会员列表");
        // The totals come with the member answer: 42 members in all, 3 of them registered
        // yesterday.
        assertEquals("42", text(members, R.id.tv_total));
        assertEquals("3", text(members, R.id.tv_yesterday));
        RecyclerView list = members.findViewById(R.id.recycleView_member_list);
        assertEquals(42, rows(list, R.id.tv_nickname).size());
        assertEquals("没有更多了", toast());

        // The second page fails once and comes with the next load; a page without its member list ends the list.
        Host.click(members, R.id.tv_black);
        // Picking "全部" again reloads the list from its first page.
        pick("全部");
        server.dropNext("memberInfo");
        // With the second page dropped, the first pass stops at 30; the next call to rows()
        // scrolls again and reaches all 42.
        assertEquals(30, rows(list, R.id.tv_nickname).size());
        assertEquals(42, rows(list, R.id.tv_nickname).size());
        Host.click(members, R.id.tv_black);
        pick("全部");
        // This answer has the totals but no member list, which ends the list after the first page.
        server.answerNext("memberInfo", "{\"err_code\":0,\"err_msg\":\"success\",\"data\":{\"member_num\":\"42\",\"yestoday_member_num\":\"3\"}}");
        assertEquals(30, rows(list, R.id.tv_nickname).size());
        assertEquals("没有更多了", toast());

        Host.click(members, R.id.tv_black);
        pick("已拉黑");
        assertEquals(Arrays.asList("王磊", "韩梅", "董丽", "郑爽"), rows(list, R.id.tv_nickname));
        Host.click(members, R.id.tv_black);
        pick("全部");
        SearchView search = members.findViewById(R.id.searchview);
        // true submits the query, so the search runs without a separate button.
        search.setQuery("小明", true);
        Host.settle();
        assertEquals(Arrays.asList("小明"), rows(list, R.id.tv_nickname));

        Host.click(members, R.id.tv_sraech);
        // Switches the search field from nickname to phone, and the label changes to match.
        pick("电话");
        assertEquals("电话:", text(members, R.id.tv_sraech));
        search.setQuery("13985", true);
        Host.settle();
        // A partial number matches every member whose phone contains it, here three members.
        assertEquals(Arrays.asList("大熊", "橙子", "曾可"), rows(list, R.id.tv_nickname));
    }

    @Test
    public void memberDetailBlacklistsAfterConfirmationAndTakesOffAgain() {
        Activity members = openTileByScrolling(login(), "会员列表");
        RecyclerView list = members.findViewById(R.id.recycleView_member_list);
        // Opens the detail of member 大熊, who is not yet blacklisted.
        Activity detail = tap(row(list, "大熊"));
        assertTrue(detail instanceof MemberDetailActivity);
        assertEquals("昵称：大熊", text(detail, R.id.tv1));
        assertEquals("电话：13985375642", text(detail, R.id.tv2));
        assertEquals("openid：oAb00074xYz002", text(detail, R.id.tv3));
        assertEquals("拉黑：未拉黑", text(detail, R.id.tv4));
        assertEquals("注册时间：" + day(1) + " 13:34:00", text(detail, R.id.tv5));
        assertEquals("用户id：20003", text(detail, R.id.tv6));
        assertEquals("店铺id：88", text(detail, R.id.tv7));
        assertEquals("平台id：550002", text(detail, R.id.tv8));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.button).getVisibility());
        assertEquals("拉黑会员", text(detail, R.id.button));

        // After the confirmed action, the detail screen updates the status line and the button
        // text in place.
        confirm(detail, "确定要拉黑该会员？");
        assertEquals("该会员已被拉黑！", toast());
        assertEquals("拉黑：已拉黑", text(detail, R.id.tv4));
        assertEquals("移除黑名单", text(detail, R.id.button));
        Host.click(members, R.id.tv_black);
        pick("已拉黑");
        // The blacklist filter now lists 大熊 ahead of the four members blacklisted before.
        assertEquals(Arrays.asList("大熊", "王磊", "韩梅", "董丽", "郑爽"), rows(list, R.id.tv_nickname));

        // The same detail screen, still open, now asks the removal question and reverts both
        // texts.
        confirm(detail, "确定把该会员移除黑名单？");
        assertEquals("该会员已被移除黑名单！", toast());
        assertEquals("拉黑：未拉黑", text(detail, R.id.tv4));
        assertEquals("拉黑会员", text(detail, R.id.button));
    }

    /** Taps the blacklist button, checks the question asked and confirms it. */
    private static void confirm(Activity detail, String question) {
        Host.click(detail, R.id.button);
        // The latest dialog is the confirmation that the button click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(R.id.tv_dialog_confirm_message)).getText().toString());
        dialog.findViewById(R.id.tv_dialog_confirm_confirm).performClick();
        // Settles so that the answer's toast and the updated texts are in place before the caller
        // checks them.
        Host.settle();
    }

    /**
     * Opens the application tab of Home, scrolls its grid to the tile and taps it
     * (unlike {@link AppTest#openTile}, it scrolls the grid and settles before opening).
     */
    private static Activity openTileByScrolling(Activity home, String name) {
        // Switches Home to the application tab first, so the grid's fragment has a view.
        Host.click(home, R.id.home_found);
        RecyclerView grid = null;
        for (Fragment fragment : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            // The grid is taken from the last CopyAppFragment found among the fragments.
            if (fragment instanceof CopyAppFragment) {
                grid = fragment.getView().findViewById(R.id.recycleView);
            }
        }
        return tap(row(grid, name));
    }

    /** Taps the device's line in the picker opened from the title bar's right text (the first device's number). */
    private static void pickDevice(Activity orders, String address, String serial) {
        View title = orders.findViewById(R.id.tb_copy_title);
        // The title's right text shows the current device, here the first one, 10231; tapping it
        // opens the picker.
        find(title, "设备：10231").performClick();
        Host.settle();
        // Each picker line reads "address 编号：serial", so the address and number must both match.
        pick(address + " 编号：" + serial);
        // After the pick, the title's text names the chosen device.
        assertTrue(find(title, "设备：" + serial) != null);
    }

    /**
     * Scrolls the list from its top to its end, pages loading on the way, and returns the texts of the rows' view id.
     * It stops where a scroll moves the list no further and brings no rows (a page that failed).
     */
    private static List<String> rows(RecyclerView list, int id) {
        // Starts from the top, so rows above the current scroll position are not missed.
        list.scrollToPosition(0);
        Host.settle();
        Set<String> texts = new LinkedHashSet<>();
        // The -1 starting values can never equal a real offset or item count, so the loop body
        // always runs at least once.
        int offset = -1;
        int count = -1;
        // Keeps going while the last scroll moved the list or a page added items; when neither
        // changes, the list has ended or a page failed.
        while (list.computeVerticalScrollOffset() != offset || list.getAdapter().getItemCount() != count) {
            offset = list.computeVerticalScrollOffset();
            count = list.getAdapter().getItemCount();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView view = list.getChildAt(i).findViewById(id);
                if (view != null) {
                    // A LinkedHashSet drops rows seen again in overlapping passes and keeps
                    // first-seen order, so rows with identical text are counted once.
                    texts.add(view.getText().toString());
                }
            }
            // At the bottom no further scroll is tried, so the last page's texts have already been
            // collected.
            if (!list.canScrollVertically(1)) {
                break;
            }
            // Scrolling by half the list's height makes each pass overlap the previous one, so no
            // row falls between two passes.
            list.scrollBy(0, list.getHeight() / 2);
            Host.settle();
        }
        return new ArrayList<>(texts);
    }

    /** Scrolls the list from its top to the row that shows the text and returns the row. */
    private static View row(RecyclerView list, String text) {
        list.scrollToPosition(0);
        Host.settle();
        View label;
        // Scrolls half a screen at a time until the text appears or the list cannot scroll
        // further.
        while ((label = find(list, text)) == null && list.canScrollVertically(1)) {
            list.scrollBy(0, list.getHeight() / 2);
            Host.settle();
        }
        // Climbs from the matching text view up to the list's direct child, which is the whole
        // row.
        while (label.getParent() != list) {
            label = (View) label.getParent();
        }
        return label;
    }

    /** Taps the tappable part of a row and returns the screen it opens. */
    private static Activity tap(View row) {
        View target = row;
        // Some rows take the click on the row itself; the others take it on their linerLayout
        // child.
        if (!target.hasOnClickListeners()) {
            target = row.findViewById(R.id.linerLayout);
        }
        target.performClick();
        Host.settle();
        // Host.next() returns the activity that the click started.
        return Host.next();
    }

    /** The number the server gives an order: ZV, its day as yyyyMMdd, its id. */
    private static String orderNo(int daysAgo, String id) {
        // For orderNo(1, "5006") this is "ZV", then the eight digits of yesterday's date in
        // BASIC_ISO_DATE form, then "5006".
        return "ZV" + LocalDate.now().minusDays(daysAgo).format(DateTimeFormatter.BASIC_ISO_DATE) + id;
    }
}
