/*
 * Starts demo screens and parts directly by class or constructor, since nothing in the app opens
 * them, and checks what each shows and does. Dialog checks read ShadowDialog's latest dialog. So
 * dialog() must be called again after each click that shows a new one, and tap clicks and settles
 * before a toast is read. Launches are checked through the intents Robolectric records, and the
 * share dialog's cells are reached through the RecyclerView at the root of the dialog's content.
 */
package com.zenvilia.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.zenvilia.face.mvp.copy.CopyMvpActivity;
import com.zenvilia.face.ui.activity.AboutActivity;
import com.zenvilia.face.ui.activity.CopyActivity;
import com.zenvilia.face.ui.activity.DialogActivity;
import com.zenvilia.face.ui.activity.LoginActivity;
import com.zenvilia.face.ui.activity.PasswordForgetActivity;
import com.zenvilia.face.ui.activity.RegisterActivity;
import com.zenvilia.face.ui.activity.SettingActivity;
import com.zenvilia.face.ui.activity.WebActivity;
import com.zenvilia.face.ui.adapter.ItemAdapter;
import com.zenvilia.face.ui.adapter.PhotoPagerAdapter;
import com.zenvilia.face.ui.fragment.TestFragmentD;
import com.zenvilia.face.ui.share.ShareDialog;
import com.zenvilia.stub.Host;
import com.zenvilia.umeng.Platform;
import com.zenvilia.umeng.UmengShare;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The sample screens and parts that nothing in the app starts, started directly. */
public class SampleScreensTest extends AppTest {

    @Test
    public void dialogDemoShowsEachKindAndTellsWhatWasChosen() {
        Activity demo = open(DialogActivity.class);
        Host.click(demo, R.id.btn_dialog_message);
        assertEquals("我是标题", text(dialog(), R.id.tv_dialog_confirm_title));
        // Confirming or cancelling each dialog shows a toast naming the choice.
        tap(dialog(), R.id.tv_dialog_confirm_confirm);
        assertEquals("确定了", toast());

        Host.click(demo, R.id.btn_dialog_update);
        assertEquals("检查更新", text(dialog(), R.id.tv_dialog_confirm_title));
        tap(dialog(), R.id.tv_dialog_confirm_cancel);
        assertEquals("取消了", toast());

        Host.click(demo, R.id.btn_dialog_input);
        ((EditText) dialog().findViewById(R.id.et_dialog_input_text)).setText("你好");
        tap(dialog(), R.id.tv_dialog_input_confirm);
        assertEquals("确定了：你好", toast());

        // The bottom menu has 5 entries. Entry 1 is the second one: the toast shows the zero-based
        // position next to the text "选择2".
        Host.click(demo, R.id.btn_dialog_bottom_menu);
        assertEquals(Gravity.BOTTOM, dialog().getWindow().getAttributes().gravity);
        ViewGroup items = dialog().findViewById(R.id.ll_dialog_list_items);
        assertEquals(5, items.getChildCount());
        items.getChildAt(1).performClick();
        Host.settle();
        assertEquals("位置：1，文本：选择2", toast());
        Host.click(demo, R.id.btn_dialog_center_menu);
        assertEquals(Gravity.CENTER, dialog().getWindow().getAttributes().gravity);
        tap(dialog(), R.id.tv_dialog_list_cancel);
        assertEquals("取消了", toast());

        // Each row holds the button id, the icon resource the toast dialog must be built from, and
        // its message.
        Object[][] toasts = {{R.id.btn_dialog_succeed_toast, R.drawable.ic_dialog_toast_finish, "完成"},
                {R.id.btn_dialog_fail_toast, R.drawable.ic_dialog_toast_error, "错误"},
                {R.id.btn_dialog_warn_toast, R.drawable.ic_dialog_toast_warn, "警告"}};
        for (Object[] kind : toasts) {
            Host.click(demo, (Integer) kind[0]);
            ImageView icon = dialog().findViewById(R.id.iv_dialog_toast_icon);
            assertEquals(kind[1], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(kind[2], text(dialog(), R.id.tv_dialog_toast_message));
            // After 1.5 s the toast dialog is no longer showing.
            Host.advance(1500);
            assertFalse(dialog().isShowing());
        }

        Host.click(demo, R.id.btn_dialog_wait);
        assertEquals("加载中...", text(dialog(), R.id.tv_dialog_loading_message));
        // The wait dialog closes itself after 2 s.
        Host.advance(2000);
        assertFalse(dialog().isShowing());

        Host.click(demo, R.id.btn_dialog_date);
        ((DatePicker) dialog().findViewById(R.id.dp_dialog_date)).updateDate(2024, 2, 5);
        tap(dialog(), R.id.tv_dialog_date_confirm);
        assertEquals("2024-03-05", toast());

        Host.click(demo, R.id.btn_dialog_share);
        // Cell 0 is the first platform; the demo's listener reports success with its name.
        shareItem(dialog(), 0).performClick();
        Host.settle();
        assertEquals("分享成功：WEIXIN", toast());

        Host.click(demo, R.id.btn_dialog_custom);
        assertTrue(dialog().isShowing());
        assertEquals(Gravity.BOTTOM, dialog().getWindow().getAttributes().gravity);
        // The custom dialog's content is a single TextView, shown at the bottom.
        assertEquals("示例条目", ((TextView) content(dialog())).getText().toString());
        assertFalse(demo.findViewById(R.id.btn_dialog_pay).isEnabled());
        assertFalse(demo.findViewById(R.id.btn_dialog_address).isEnabled());
    }

    @Test
    public void testPageOpensTheScreensAndShowsTheHintsInTurn() {
        CopyActivity host = (CopyActivity) open(CopyActivity.class);
        TestFragmentD page = new TestFragmentD();
        // commitNow adds the fragment at once, so its view exists before the buttons are clicked.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        Host.settle();
        Object[][] opens = {{R.id.btn_test_dialog, DialogActivity.class}, {R.id.btn_test_login, LoginActivity.class},
                {R.id.btn_test_register, RegisterActivity.class}, {R.id.btn_test_forget, PasswordForgetActivity.class},
                {R.id.btn_test_setting, SettingActivity.class}, {R.id.btn_test_about, AboutActivity.class},
                {R.id.btn_test_browser, WebActivity.class}};
        for (Object[] button : opens) {
            page.getView().findViewById((Integer) button[0]).performClick();
            Host.settle();
            // getNextStartedActivity takes the intent off the recorded queue, so each pass reads
            // the intent its own button started.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<?>) button[1]).getName(), started.getComponent().getClassName());
            // Only the browser button passes an address, in the extra WebActivity reads.
            if (button[1] == WebActivity.class) {
                assertEquals("https://www.example.com", started.getStringExtra(WebActivity.EXTRA_URL));
            }
        }
        for (int off : new int[]{R.id.btn_test_reset, R.id.btn_test_verify, R.id.btn_test_change,
                R.id.btn_test_personal, R.id.btn_test_image, R.id.btn_test_pay}) {
            assertFalse(page.getView().findViewById(off).isEnabled());
        }

        // The hint button plays a sequence. First comes a loading dialog; 2 s later it is gone and
        // the empty hint shows. After 2 more seconds one of two error hints shows, and after 2
        // more, none of them.
        page.getView().findViewById(R.id.btn_test_hint).performClick();
        Host.settle();
        Dialog loading = dialog();
        assertEquals("加载中...", text(loading, R.id.tv_dialog_loading_message));
        Host.advance(2000);
        assertFalse(loading.isShowing());
        assertTrue(Host.texts(host).contains("暂无数据"));
        Host.advance(2000);
        assertTrue(Host.texts(host).contains("网络连接失败，请检查网络设置")
                || Host.texts(host).contains("请求出错，请稍后再试"));
        Host.advance(2000);
        assertFalse(Host.texts(host).contains("暂无数据"));
        assertFalse(Host.texts(host).contains("网络连接失败，请检查网络设置"));
        assertFalse(Host.texts(host).contains("请求出错，请稍后再试"));
    }

    @Test
    public void registerChecksEachFieldAndSendsNothing() {
        Activity register = open(RegisterActivity.class);
        EditText phone = register.findViewById(R.id.et_register_phone);
        TextView countdown = register.findViewById(R.id.cv_register_countdown);
        // A 7-digit number is rejected, and the countdown keeps its label.
        phone.setText("1380000");
        Host.click(register, R.id.cv_register_countdown);
        assertEquals("请输入正确的手机号", toast());
        assertEquals("获取验证码", countdown.getText().toString());
        phone.setText("13800000000");
        Host.click(register, R.id.cv_register_countdown);
        // An 11-digit number starts the countdown at 60 seconds and disables it until it runs out.
        assertEquals("60 秒", countdown.getText().toString());
        assertFalse(countdown.isEnabled());

        // Commit checks in order: code, password, then that both passwords match. Even with all
        // fields valid it only shows a toast and starts no screen.
        Host.click(register, R.id.btn_register_commit);
        assertEquals("请输入验证码", toast());
        ((EditText) register.findViewById(R.id.et_register_code)).setText("123456");
        Host.click(register, R.id.btn_register_commit);
        assertEquals("请输入密码", toast());
        ((EditText) register.findViewById(R.id.et_register_password1)).setText("abc123");
        ((EditText) register.findViewById(R.id.et_register_password2)).setText("abc124");
        Host.click(register, R.id.btn_register_commit);
        assertEquals("两次输入的密码不一致", toast());
        ((EditText) register.findViewById(R.id.et_register_password2)).setText("abc123");
        Host.click(register, R.id.btn_register_commit);
        assertEquals("暂不支持注册，请联系管理员开通账号", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void browserLoadsTheAddressFollowsProgressAndGoesBackInHistoryFirst() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra(WebActivity.EXTRA_URL, "https://www.example.com/a");
        Activity web = Host.open(intent);
        WebView view = web.findViewById(R.id.wv_web_view);
        ProgressBar bar = web.findViewById(R.id.pb_web_progress);
        ShadowWebView shadow = shadowOf(view);
        assertEquals("https://www.example.com/a", shadow.getLastLoadedUrl());
        // Progress is fed to the page's chrome client by hand. At 40 the bar shows the value; at
        // 100 it hides.
        shadow.getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(40, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadow.getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, bar.getVisibility());

        // With history, back goes back in the page and keeps the screen. Without history, back
        // closes the screen and the go-back count stays at 1.
        shadow.setCanGoBack(true);
        web.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(web.isFinishing());
        shadow.setCanGoBack(false);
        web.onBackPressed();
        Host.settle();
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(web.isFinishing());
    }

    @Test
    public void blankPageOpensAndMvpSampleLogsInThroughPresenterAndModel() {
        Activity blank = open(CopyActivity.class);
        assertFalse(blank.isFinishing());
        assertTrue(blank.findViewById(R.id.tb_copy_title) instanceof com.hjq.bar.TitleBar);

        CopyMvpActivity mvp = (CopyMvpActivity) open(CopyMvpActivity.class);
        // The sample view's login goes through the presenter and model. Any argument here gives
        // the success toast, while the presenter with these credentials gives the error toast.
        mvp.onLogin(null);
        Host.settle();
        assertEquals("登录成功了", toast());
        mvp.getPresenter().login("账户", "错的");
        Host.settle();
        assertEquals("账户或密码不对哦", toast());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void shareDialogHandsTheDataOfTheTappedPlatformToTheListener() {
        Activity host = open(CopyActivity.class);
        final List<Object> shared = new ArrayList<>();
        // The listener collects the chosen platform and the share data in order, for the checks
        // below.
        new ShareDialog.ShareDialogBuilder((CopyActivity) host)
                .setTitle("智能货柜")
                .setText("智能货柜管理")
                .setTargetUrl("https://www.example.com")
                .setShareListener(new UmengShare.OnShareListener() {
                    @Override
                    public void onSucceed(Platform platform, UmengShare.ShareData data) {
                        shared.add(platform);
                        shared.add(data);
                    }
                })
                .show();
        Host.settle();
        Dialog dialog = dialog();
        List<String> names = new ArrayList<>();
        // The dialog's row has four platform cells, read by adapter position.
        for (int i = 0; i < 4; i++) {
            names.add(((TextView) shareItem(dialog, i)).getText().toString());
        }
        // 5sp at twice the base density: 10 pixels.
        assertEquals(10f, ((TextView) shareItem(dialog, 0)).getTextSize(), 0.01f);
        assertEquals(Arrays.asList(host.getString(R.string.dialog_share_platform_wx),
                host.getString(R.string.dialog_share_platform_wx_pyq), host.getString(R.string.dialog_share_platform_qq),
                host.getString(R.string.dialog_share_platform_qq_kj)), names);
        // Cell 3 is the last label, so the listener gets QZONE. Its data carries the builder's
        // title, text and address, and the activity that built it. Choosing closes the dialog.
        shareItem(dialog, 3).performClick();
        Host.settle();
        assertFalse(dialog.isShowing());
        assertEquals(Platform.QZONE, shared.get(0));
        UmengShare.ShareData data = (UmengShare.ShareData) shared.get(1);
        assertEquals("智能货柜", data.getTitle());
        assertEquals("智能货柜管理", data.getText());
        assertEquals("https://www.example.com", data.getTargetUrl());
        assertSame(host, data.getActivity());
    }

    @Test
    public void itemListShowsItsRowsAndPhotoPagerClosesItsScreenOnATap() {
        Activity lister = open(CopyActivity.class);
        RecyclerView list = new RecyclerView(lister);
        list.setLayoutManager(new LinearLayoutManager(lister));
        // The adapter is tried in a bare list on a blank screen, with no layout of its own.
        list.setAdapter(new ItemAdapter(lister));
        lister.setContentView(list);
        Host.settle();
        assertTrue(list.getChildCount() > 0);
        assertEquals("示例条目", ((TextView) list.getChildAt(0)).getText().toString());
        // Position 9 must exist, so the adapter holds at least 10 rows, all with the same text.
        list.scrollToPosition(9);
        Host.settle();
        assertEquals("示例条目", ((TextView) list.findViewHolderForAdapterPosition(9).itemView).getText().toString());

        Activity viewer = open(CopyActivity.class);
        ViewPager pager = new ViewPager(viewer);
        // A generated id gives the pager, built in code, an id it would otherwise lack.
        pager.setId(View.generateViewId());
        pager.setAdapter(new PhotoPagerAdapter(viewer,
                Arrays.asList(server.url() + "/a.png", server.url() + "/b.png")));
        viewer.setContentView(pager);
        Host.settle();
        assertTrue(pager.getChildAt(0) instanceof PhotoView);
        pager.setCurrentItem(1);
        Host.settle();
        // After moving to page 1, both pages are attached.
        assertEquals(2, pager.getChildCount());
        assertFalse(viewer.isFinishing());
        // Tapping a photo closes the screen that shows it.
        pager.getChildAt(0).performClick();
        assertTrue(viewer.isFinishing());
    }

    private static Activity open(Class<? extends Activity> screen) {
        return Host.open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        Host.settle();
    }

    /** The platform cell at the position of the share dialog's single row. */
    private static View shareItem(Dialog dialog, int position) {
        return ((RecyclerView) content(dialog)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static View content(Dialog dialog) {
        return ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }
}
