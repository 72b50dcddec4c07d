/*
 * Robolectric tests for the application tab of the home screen. Each test logs in and switches to
 * the tab by clicking home_found. It then collects the visible tiles from the CopyAppFragment
 * grid, checks their names and order, clicks them and reads the next started activity from the
 * application's shadow. login, launch and submit come from AppTest, and Host performs the clicks
 * and returns the next activity.
 */
package com.zenvilia.face;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenvilia.face.ui.activity.AccountActivity;
import com.zenvilia.face.ui.activity.AnalysisActivity;
import com.zenvilia.face.ui.activity.AnalysisActivity2;
import com.zenvilia.face.ui.activity.GoodsChangePriceActivity;
import com.zenvilia.face.ui.activity.GoodsUpActivity2;
import com.zenvilia.face.ui.activity.MemberListActivity;
import com.zenvilia.face.ui.activity.OrderActivity;
import com.zenvilia.face.ui.activity.ScanCodeActivity;
import com.zenvilia.face.ui.activity.SearchStockActivity;
import com.zenvilia.face.ui.activity.WarningActivity;
import com.zenvilia.face.ui.fragment.CopyAppFragment;
import com.zenvilia.stub.Host;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The application tab: its tiles follow the login's permission codes and each opens its screen.
 * The screen is tall so that every tile is laid out.
 */
@Config(qualifiers = "h1200dp")
public class AppTabTest extends AppTest {

    @Test
    public void ownersTilesFollowItsCodesAndEachOpensItsScreen() {
        // login() signs in the default account and returns the home screen.
        Activity home = login();
        Host.click(home, R.id.home_found);
        Map<String, View> tiles = tiles(home);
        // The names are compared as a list, so a missing, extra or reordered tile fails.
        assertEquals(Arrays.asList("商品上架", "商品改价", "库存盘点", "库存预警", "库存查询", "订单详情", "统计报表", "会员列表",
                "账户收支明细", "库存补货", "库存撤货"), new ArrayList<>(tiles.keySet()));
        // Matched to the names above by index; three tiles share ScanCodeActivity. When a started
        // intent carries a flag extra, that extra must equal the tile's name.
        Class<?>[] screens = {GoodsUpActivity2.class, GoodsChangePriceActivity.class, ScanCodeActivity.class, WarningActivity.class,
                SearchStockActivity.class, OrderActivity.class, AnalysisActivity.class, MemberListActivity.class,
                AccountActivity.class, ScanCodeActivity.class, ScanCodeActivity.class};
        int i = 0;
        for (Map.Entry<String, View> tile : tiles.entrySet()) {
            tile.getValue().performClick();
            // getNextStartedActivity removes the intent it returns, so each click's intent is read
            // exactly once.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The tile name is the assertion message, so a failure names the tile.
            assertEquals(tile.getKey(), screens[i++].getName(), started.getComponent().getClassName());
            if (started.hasExtra("flag")) {
                assertEquals(tile.getKey(), started.getStringExtra("flag"));
            }
        }
    }

    @Test
    public void code4ReplacesTheReportByTheProfitReport() {
        // Logs in as the account whose permissions carry code 4, and Host.next() returns the
        // screen started after login.
        submit(launch(), "13800000001", "654321");
        Activity home = Host.next();
        Host.click(home, R.id.home_found);
        Map<String, View> tiles = tiles(home);
        // 统计报表 is gone and 统计利润报表 sits after 会员列表; the other tiles keep their order.
        assertEquals(Arrays.asList("商品上架", "商品改价", "库存盘点", "库存预警", "库存查询", "订单详情", "会员列表", "统计利润报表",
                "账户收支明细", "库存补货", "库存撤货"), new ArrayList<>(tiles.keySet()));
        tiles.get("统计利润报表").performClick();
        assertEquals(AnalysisActivity2.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The tiles shown on the application tab, by name in their order, each with its tappable view. */
    private static Map<String, View> tiles(Activity home) {
        // Stays null if no CopyAppFragment is attached, and the loop below then throws.
        RecyclerView grid = null;
        for (Fragment fragment : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CopyAppFragment) {
                grid = fragment.getView().findViewById(R.id.recycleView);
            }
        }
        Map<String, View> tiles = new LinkedHashMap<>();
        // Only children that are laid out are visited, which is why the class asks for a 1200dp
        // screen.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.name);
            // Children with no name view are skipped.
            if (name != null) {
                // The click target is the tile's linerLayout, not its name text.
                tiles.put(name.getText().toString(), grid.getChildAt(i).findViewById(R.id.linerLayout));
            }
        }
        return tiles;
    }
}
