/*
 * Checks that each static page opens from its link, shows its title and body text, and closes from
 * its title bar's back arrow. The login screen's three links are walked first, then the test logs
 * in and walks three mine-tab entries; check does the tap, the assertions and the close for each.
 */
package com.zenvilia.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.zenvilia.face.ui.activity.AboutActivity;
import com.zenvilia.face.ui.activity.MessageActivity;
import com.zenvilia.face.ui.activity.PasswordForgetActivity;
import com.zenvilia.face.ui.activity.PrivacyActivity;
import com.zenvilia.face.ui.activity.QuestionActivity;
import com.zenvilia.face.ui.activity.XieYiActivity;
import com.zenvilia.stub.Host;

import org.junit.Test;

import java.util.List;

/** The static pages, reached from the login screen's links and the mine tab. */
public class StaticPagesTest extends AppTest {

    @Test
    public void staticPagesShowTheirTitleAndTextAndTheirBackArrowCloses() {
        Activity login = launch();
        check(login, R.id.tv_protocol, XieYiActivity.class, "用户协议", login.getString(R.string.xieyi_text));
        check(login, R.id.tv_privacy, PrivacyActivity.class, "隐私条款", login.getString(R.string.privacy_text));
        check(login, R.id.tv_login_forget, PasswordForgetActivity.class, "忘记密码", "暂不支持在应用内找回密码，\n请联系管理员重置密码。");
        // The activity that submit leads to is taken as home, and its mine tab must be shown
        // before its entries can be clicked.
        submit(login, PHONE, PASSWORD);
        Activity home = Host.next();
        Host.click(home, R.id.home_me);
        check(home, R.id.sb_mine_about, AboutActivity.class, "关于我们", home.getString(R.string.about_text));
        // The message and question pages show the no-data hint as their body, so that string is
        // the text expected.
        check(home, R.id.sb_mine_message, MessageActivity.class, "我的消息", home.getString(R.string.hint_layout_no_data));
        check(home, R.id.sb_mine_question, QuestionActivity.class, "常见问题", home.getString(R.string.hint_layout_no_data));
    }

    /** Taps the link, checks the page that opens, and taps its title bar's back arrow. */
    private static void check(Activity from, int link, Class<?> page, String title, String text) {
        Host.click(from, link);
        Activity opened = Host.next();
        assertEquals(page, opened.getClass());
        List<String> texts = Host.texts(opened);
        // The full list of texts is the failure message, so a miss shows what the page did show.
        assertTrue(texts.toString(), texts.contains(title));
        assertTrue(texts.toString(), texts.contains(text));
        ((ViewGroup) opened.findViewById(titleBar(opened))).getChildAt(0).performClick();
        Host.settle();
        assertTrue(opened.isFinishing());
    }

    private static int titleBar(Activity page) {
        // Only the about page has its own title bar id; every other page checked here uses
        // tb_copy_title.
        return page instanceof AboutActivity ? R.id.tb_about_title : R.id.tb_copy_title;
    }
}
