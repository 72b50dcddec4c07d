/*
 * Drives the wallet features through the running app: the account records with paging and detail,
 * the wallet page and its links, binding a card, withdrawing with its amount checks, and the
 * withdraw history. Tests log in through AppTest, reach pages by tapping views, and take each
 * newly opened activity from Host.next. The server from AppTest is steered per call name:
 * answerNext swaps in an empty answer, dropNext fails one call, and hold and release delay
 * answers. Helpers find the tile grid, open the wallet and withdraw pages, and scroll to and tap
 * rows by their text.
 */
package com.zenvilia.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenvilia.face.ui.activity.AccountActivity;
import com.zenvilia.face.ui.activity.AccountItemActivity;
import com.zenvilia.face.ui.activity.BindCardActivity;
import com.zenvilia.face.ui.activity.ChangeMoneyActivity;
import com.zenvilia.face.ui.activity.WithdrawActivity;
import com.zenvilia.face.ui.activity.WithdrawDetailActivity;
import com.zenvilia.face.ui.activity.WithdrawItemActivity;
import com.zenvilia.stub.Host;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class WalletTest extends AppTest {

    @Test
    public void accountTilePagesTheRowsAndARowOpensItsDetail() {
        Activity home = login();
        Host.click(home, R.id.home_found);
        tap(tiles(home), "账户收支明细");
        Activity account = Host.next();
        assertTrue(account instanceof AccountActivity);
        RecyclerView list = account.findViewById(R.id.recycleView_up_goods);
        // The adapter's count includes two extra items, a header before the rows (hence position +
        // 1 in text) and a footer after them, so 32 items means 30 records on the first page.
        assertEquals(30, list.getAdapter().getItemCount() - 2);
        scrollToEnd(list);
        // Scrolling to the end loads one more page; the toast marks it as the last, yet rows past
        // the first 30 have been added.
        assertEquals("没有更多了", toast());
        assertTrue(list.getAdapter().getItemCount() - 2 > 30);

        // tap scrolls from the top until it finds this amount. The detail then writes the same
        // amount with spaces and a unit, as "+ 14.00元".
        tap(list, "+14.00");
        Activity item = Host.next();
        assertTrue(item instanceof AccountItemActivity);
        assertEquals("金额:  + 14.00元", text(item, R.id.tv_price));
        assertEquals("订单类型：商品销售", text(item, R.id.tv_type));
        assertEquals("支付方式：微信支付", text(item, R.id.tv_mothed));
        assertTrue(text(item, R.id.tv_time).startsWith("支付时间："));
        // Both numbers are matched by pattern: the eight middle digits vary, while the prefix and
        // the 5001 ending stay fixed.
        assertTrue(text(item, R.id.tv_no).matches("流水号：ZV\\d{8}5001"));
        assertTrue(text(item, R.id.tv_trade_no).matches("支付单号：4200\\d{8}5001"));
        assertTrue(text(item, R.id.tv_profit).matches("利润: \\d+\\.\\d\\d元"));
    }

    @Test
    public void accountListTakesAnswersWithoutRows() {
        Activity home = login();
        Host.click(home, R.id.home_found);
        // The first getInoutList answer is empty, so the page shows the no-data hint; the refresh
        // after it gets a normal page of 30.
        server.answerNext("getInoutList", NO_DATA);
        tap(tiles(home), "账户收支明细");
        Activity account = Host.next();
        assertTrue(Host.texts(account).contains("暂无数据"));
        XRecyclerView list = account.findViewById(R.id.recycleView_up_goods);
        list.refresh();
        Host.settle();
        assertEquals(30, list.getAdapter().getItemCount() - 2);

        // An empty answer to load-more ends paging with the no-more toast and leaves the 30 rows
        // as they were.
        server.answerNext("getInoutList", NO_DATA);
        scrollToEnd(list);
        assertEquals("没有更多了", toast());
        assertEquals(30, list.getAdapter().getItemCount() - 2);
    }

    @Test
    public void walletShowsTheBalanceAndLeadsToWithdrawHistoryAndAccount() {
        Activity wallet = wallet(login());
        assertEquals("3260.50", text(wallet, R.id.tv_money));
        // The balance shows twice, bare in tv_money and with the unit on the set_bar_count row.
        assertEquals("3260.50元", value(wallet, R.id.set_bar_count));
        Host.click(wallet, R.id.tv_withdraw);
        // started reads the intent the wallet sent, so only the target class is checked and no
        // page is opened.
        assertEquals(ChangeMoneyActivity.class.getName(), started(wallet));
        Host.click(wallet, R.id.set_bar_withdraw);
        assertEquals(WithdrawDetailActivity.class.getName(), started(wallet));
        Host.click(wallet, R.id.set_bar_outin);
        assertEquals(AccountActivity.class.getName(), started(wallet));
    }

    @Test
    public void ownerWithoutCardBindsOneCheckingEachFieldInOrder() {
        Activity login = launch();
        // This second owner has no card on file, so the withdraw button below opens the bind form,
        // not the withdraw form.
        submit(login, "13800000001", "654321");
        Activity home = Host.next();
        Activity wallet = wallet(home);
        assertEquals("820.00", text(wallet, R.id.tv_money));
        // The next getBankInfo call fails, so the bind form starts with no banks to choose from.
        server.dropNext("getBankInfo");
        Host.click(wallet, R.id.tv_withdraw);
        Activity bind = Host.next();
        assertTrue(bind instanceof BindCardActivity);

        // Each tap of tv_bind_card checks one field and stops at the first one missing, in the
        // order bank, branch, holder name, card number; each field is filled only after its toast
        // has been seen.
        Host.click(bind, R.id.tv_bind_card);
        assertEquals("请选择您的发卡银行", toast());
        // The bank list failed to load: the selector loads it again, then offers the banks.
        Host.click(bind, R.id.tv_id);
        Host.click(bind, R.id.tv_id);
        Dialog picker = ShadowDialog.getLatestDialog();
        tap(picker.findViewById(R.id.ll_dialog_list_items), "招商银行");
        assertEquals("招商银行", text(bind, R.id.tv_id));
        Host.click(bind, R.id.tv_bind_card);
        assertEquals("请输入您的开户行", toast());
        ((EditText) bind.findViewById(R.id.et_openbank)).setText("招商银行深圳南山支行");
        Host.click(bind, R.id.tv_bind_card);
        assertEquals("请输入您的开卡人姓名", toast());
        ((EditText) bind.findViewById(R.id.et_name)).setText("李强");
        Host.click(bind, R.id.tv_bind_card);
        assertEquals("请输入您的银行卡号", toast());
        ((EditText) bind.findViewById(R.id.et_card)).setText("6225880112345678");
        Host.click(bind, R.id.tv_bind_card);
        assertEquals("银行卡绑定成功", toast());
        assertTrue(bind.isFinishing());

        // Reopening the wallet and tapping withdraw now leads to the withdraw form, filled in with
        // the card just bound.
        Host.click(wallet(home), R.id.tv_withdraw);
        Activity withdraw = Host.next();
        assertTrue(withdraw instanceof ChangeMoneyActivity);
        assertEquals("招商银行", text(withdraw, R.id.tv_id));
        assertEquals("6225880112345678", text(withdraw, R.id.et_card));
    }

    @Test
    public void withdrawShowsTheCardChecksTheAmountAndLowersTheBalance() {
        Activity home = login();
        Activity withdraw = withdraw(home);
        // The form shows the first owner's card on file, the fee rate, and a line giving the
        // balance and the 500 minimum.
        assertEquals("费率：0.6%", text(withdraw, R.id.tv_lilv));
        assertEquals("中国工商银行", text(withdraw, R.id.tv_id));
        assertEquals("中国工商银行深圳科技园支行", text(withdraw, R.id.et_openbank));
        assertEquals("张明", text(withdraw, R.id.et_name));
        assertEquals("6222020200112233445", text(withdraw, R.id.et_card));
        assertEquals("可提现余额3260.50元,每次提现不低于500元", text(withdraw, R.id.tv_desc));

        Host.click(withdraw, R.id.btn_send);
        assertEquals("请输入提现金额", toast());
        // A point typed into the empty field becomes "0."; with the 0 deleted, a lone point is left.
        EditText amount = withdraw.findViewById(R.id.tv_money);
        amount.setText(".");
        amount.getText().delete(0, 1);
        Host.click(withdraw, R.id.btn_send);
        assertEquals("请输入提现金额", toast());
        ((EditText) withdraw.findViewById(R.id.tv_money)).setText("499.99");
        Host.click(withdraw, R.id.btn_send);
        assertEquals("每次提现金额不能低于500元", toast());
        ((EditText) withdraw.findViewById(R.id.tv_money)).setText("600");
        // A second tap while the first is under way sends nothing more.
        server.hold();
        withdraw.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        withdraw.findViewById(R.id.btn_send).performClick();
        server.release();
        Host.settle();
        // Success shows a confirm dialog. Confirming finishes the form, and the reopened wallet
        // shows 3260.50 - 600 = 2660.50.
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("提现申请已提交，请等待审核", text(done, R.id.tv_dialog_confirm_message));
        done.findViewById(R.id.tv_dialog_confirm_confirm).performClick();
        Host.settle();
        assertTrue(withdraw.isFinishing());
        assertEquals("2660.50", text(wallet(home), R.id.tv_money));
    }

    @Test
    public void withdrawMoreThanTheBalanceIsRefusedAndTheFormStays() {
        Activity withdraw = withdraw(login());
        ((EditText) withdraw.findViewById(R.id.tv_money)).setText("3260.51");
        Host.click(withdraw, R.id.btn_send);
        assertEquals("提现金额不能大于可提现余额3260.50元", toast());
        assertFalse(withdraw.isFinishing());
    }

    @Test
    public void withdrawHistoryPagesRecordsWithStatusAndARowOpensItsDetail() {
        Activity wallet = wallet(login());
        Host.click(wallet, R.id.set_bar_withdraw);
        Activity history = Host.next();
        assertTrue(history instanceof WithdrawDetailActivity);
        RecyclerView list = history.findViewById(R.id.recycleView);
        // The first page holds 15 records; the first three each show a different status.
        assertEquals(15, list.getAdapter().getItemCount() - 2);
        assertEquals("审核中", text(list, 0, R.id.tv_status));
        assertEquals("银行处理中", text(list, 1, R.id.tv_status));
        assertEquals("提现成功", text(list, 2, R.id.tv_status));
        // The second page fails once; the next load-more asks for it again.
        server.dropNext("getWithdrawal");
        scrollToEnd(list);
        // The failed load adds nothing. Scrolling back half a screen and down again fires
        // load-more anew, and that answer adds 3 records for 18.
        assertEquals(15, list.getAdapter().getItemCount() - 2);
        list.scrollBy(0, -list.getHeight() / 2);
        Host.settle();
        scrollToEnd(list);
        assertEquals(18, list.getAdapter().getItemCount() - 2);
        assertEquals("提现失败", text(list, 11, R.id.tv_status));

        tap(list, "申请提现：¥ 1500.00");
        Activity item = Host.next();
        assertTrue(item instanceof WithdrawItemActivity);
        assertEquals("订单编号：TX0003000131", text(item, R.id.tv_id));
        assertEquals("提现金额：1500.00元", text(item, R.id.tv_price));
        assertEquals("支付状态：银行处理中", text(item, R.id.tv_status));
        assertTrue(text(item, R.id.tv_time).matches("支付时间：.+"));
        assertEquals("银  行：中国工商银行", text(item, R.id.tv_bank));
        assertEquals("手机号：13800000000", text(item, R.id.tv_phone));
    }

    @Test
    public void walletScreensClosedBeforeTheirAnswersArriveDropThem() throws Exception {
        login();
        // login() runs first; each screen is then started from an explicit intent rather than
        // through the tabs.
        closeBeforeAnswers(new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class));
        closeBeforeAnswers(new Intent(RuntimeEnvironment.getApplication(), ChangeMoneyActivity.class));
    }

    /** Opens the wallet from the mine tab. */
    private static Activity wallet(Activity home) {
        // The mine tab must be selected before its wallet entry can be clicked.
        Host.click(home, R.id.home_me);
        Host.click(home, R.id.sb_mine_wallet);
        Activity wallet = Host.next();
        assertTrue(wallet instanceof WithdrawActivity);
        return wallet;
    }

    /** Opens the withdraw form from the wallet of the owner with a card. */
    private static Activity withdraw(Activity home) {
        Host.click(wallet(home), R.id.tv_withdraw);
        Activity withdraw = Host.next();
        assertTrue(withdraw instanceof ChangeMoneyActivity);
        return withdraw;
    }

    private static String started(Activity activity) {
        // Robolectric returns the next started intent it recorded for the activity, and a later
        // call returns the intent after it.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The application tab's tile grid (the page with the banner). */
    private static View tiles(Activity home) {
        // The home pager keeps its tab pages as children. The page that holds a banner is the
        // application tab, and its recycleView is the tile grid; if no page has a banner, the test
        // fails.
        ViewGroup pager = home.findViewById(R.id.vp_home_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.banner) != null) {
                return pager.getChildAt(i).findViewById(R.id.recycleView);
            }
        }
        throw new AssertionError("no application tab");
    }

    /** A text of the list's row at the position (0 is the first record), scrolled into view. */
    private static String text(RecyclerView list, int position, int id) {
        // Position + 1 skips the header item. The row must be scrolled into view first, because
        // findViewHolderForAdapterPosition gives null for a row that is not laid out.
        list.scrollToPosition(position + 1);
        Host.settle();
        return ((TextView) list.findViewHolderForAdapterPosition(position + 1).itemView.findViewById(id)).getText().toString();
    }

    /** Scrolls the list (or group) to the view showing the text and taps the row holding it. */
    private static void tap(View group, String text) {
        // A RecyclerView is scrolled to the top first, so the search always starts from the first
        // row.
        if (group instanceof RecyclerView) {
            ((RecyclerView) group).scrollToPosition(0);
            Host.settle();
        }
        View label;
        // Scrolls down half the view's height at a time until the text appears or the view can
        // scroll no further; if the text is never found, label stays null.
        while ((label = find(group, text)) == null && group.canScrollVertically(1)) {
            group.scrollBy(0, group.getHeight() / 2);
            Host.settle();
        }
        View row = label;
        // Climbs from the label to the first clickable ancestor, stopping at a direct child of
        // group, so the click reaches the row rather than its text.
        while (!row.isClickable() && row.getParent() != group) {
            row = (View) row.getParent();
        }
        row.performClick();
        Host.settle();
    }
}
