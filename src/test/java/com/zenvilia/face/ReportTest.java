/*
 * Drives the report and chart screens against the stub server's seed data and checks the rows,
 * header totals and chart data they show. Each test logs in: login() opens the plain menu, and
 * profitMenu() logs in the second owner for the profit menu. A test then opens a report with open,
 * which clicks a menu entry and takes the started screen. rows and header scroll the report's
 * RecyclerView and read text views by id. pickDevice and pickDate change the filter in place, so a
 * test reads the same list object again after each change.
 */
package com.zenvilia.face;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.zenvilia.face.chart.BarChartItem;
import com.zenvilia.face.chart.ChartItem;
import com.zenvilia.face.chart.LineChartItem;
import com.zenvilia.face.chart.PieChartItem;
import com.zenvilia.face.ui.activity.AnalysisActivity;
import com.zenvilia.face.ui.activity.AnalysisActivity2;
import com.zenvilia.face.ui.activity.Form1Activity;
import com.zenvilia.face.ui.activity.Form2Activity;
import com.zenvilia.face.ui.activity.Form3Activity;
import com.zenvilia.face.ui.activity.FormNew1Activity;
import com.zenvilia.face.ui.activity.FormNew2Activity;
import com.zenvilia.face.ui.activity.FormNew3Activity;
import com.zenvilia.face.ui.activity.TongjiActivity;
import com.zenvilia.face.utils.PreferenceUtils;
import com.zenvilia.stub.Host;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Sales reports (plain for the first owner, with profit for the second) and the charts, from the seed's paid orders. */
@Config(qualifiers = "h900dp")
public class ReportTest extends AppTest {

    @Test
    public void reportMenuOpensTheThreeReports() {
        // The "统计报表" tile opens the plain menu, whose three entries each open their own report
        // screen.
        Activity menu = openTile(login(), "统计报表");
        assertTrue(menu instanceof AnalysisActivity);
        assertTrue(open(menu, R.id.tv1) instanceof Form1Activity);
        assertTrue(open(menu, R.id.tv2) instanceof Form2Activity);
        assertTrue(open(menu, R.id.tv3) instanceof Form3Activity);
    }

    @Test
    public void profitMenuOpensTheThreeProfitReports() {
        Activity menu = profitMenu();
        assertTrue(menu instanceof AnalysisActivity2);
        assertTrue(open(menu, R.id.tv1) instanceof FormNew1Activity);
        assertTrue(open(menu, R.id.tv2) instanceof FormNew2Activity);
        assertTrue(open(menu, R.id.tv3) instanceof FormNew3Activity);
    }

    @Test
    public void salesReportTotalsTheDaysOfTheDeviceAndPagesAllDevices() {
        Activity form = open(openTile(login(), "统计报表"), R.id.tv1);
        RecyclerView list = form.findViewById(R.id.recycleView);
        // The default filter is the stored device 10231 over yesterday and today, newest day last.
        // Each row reads date | orders | amount | goods. The header sums them: 4 + 3 = 7 orders,
        // 68.0 + 22.5 = 90.50, 17 + 6 = 23.
        assertEquals(asList(day(1) + " | 4 | 68.0 | 17", day(0) + " | 3 | 22.5 | 6"),
                rows(list, R.id.tv_time, R.id.tv_num, R.id.tv_money, R.id.tv_good_num));
        assertEquals(asList("货柜销售统计表 设备：10231", "7", "90.50", "23"),
                header(list, R.id.tv, R.id.tv_number, R.id.tv_money2, R.id.tv_good_num));

        // All devices, from 40 days ago to yesterday, take more than one page. rows scrolls to the
        // end, so the last page's "没有更多了" toast shows that paging stopped. Only the 35 days that
        // have sales appear, oldest first, from day 35 to day 1.
        pickDevice(form, "所有 编号：所有设备");
        pickDate(form, R.id.tv_from, 40);
        pickDate(form, R.id.tv_stop, 1);
        List<String> days = rows(list, R.id.tv_time, R.id.tv_num, R.id.tv_money, R.id.tv_good_num);
        assertEquals("没有更多了", toast());
        assertEquals(35, days.size());
        assertEquals(day(35) + " | 1 | 6.0 | 1", days.get(0));
        assertEquals(day(1) + " | 6 | 111.0 | 27", days.get(34));
        assertEquals(asList("货柜销售统计表 设备：所有设备", "67", "1019.00", "252"),
                header(list, R.id.tv, R.id.tv_number, R.id.tv_money2, R.id.tv_good_num));
    }

    @Test
    public void profitSalesReportAddsTheProfitForTheChosenDevice() {
        Activity form = open(profitMenu(), R.id.tv1);
        RecyclerView list = form.findViewById(R.id.recycleView);
        // The profit column adds up the same way: 27.90 + 9.60 = 37.50.
        assertEquals(asList(day(1) + " | 4 | 68.0 | 17 | 27.90", day(0) + " | 3 | 22.5 | 6 | 9.60"),
                rows(list, R.id.tv_time, R.id.tv_num, R.id.tv_money, R.id.tv_good_num, R.id.tv_profit));
        assertEquals(asList("7", "90.50", "23", "37.50"),
                header(list, R.id.tv_number, R.id.tv_money2, R.id.tv_good_num, R.id.tv_profit));

        // Choosing 10232 reloads the same list for that device: 20.0 + 24.5 = 44.50 and 8.30 +
        // 10.80 = 19.10.
        pickDevice(form, "科技园B座 编号：10232");
        assertEquals(asList(day(1) + " | 1 | 20.0 | 4 | 8.30", day(0) + " | 1 | 24.5 | 4 | 10.80"),
                rows(list, R.id.tv_time, R.id.tv_num, R.id.tv_money, R.id.tv_good_num, R.id.tv_profit));
        assertEquals(asList("货柜销售统计表 设备：10232", "2", "44.50", "8", "19.10"),
                header(list, R.id.tv, R.id.tv_number, R.id.tv_money2, R.id.tv_good_num, R.id.tv_profit));
    }

    @Test
    public void productRankingOrdersTheGoodsByQuantityWithTotals() {
        Activity form = open(openTile(login(), "统计报表"), R.id.tv2);
        RecyclerView list = form.findViewById(R.id.recycleView);
        // Goods are ordered by quantity, highest first. The four tied at 4 follow by amount:
        // 18.00, 14.00, 12.00, 8.00. Totals: 5+4+4+4+4+1+1 = 23 pieces and 90.50 in money.
        assertEquals(asList("红牛 维生素功能饮料250ml | 5 | 30.00", "康师傅 红烧牛肉面 | 4 | 18.00", "伊利 纯牛奶250ml | 4 | 14.00",
                "可口可乐 330ml | 4 | 12.00", "怡宝 纯净水555ml | 4 | 8.00", "乐事 薯片 原味70g | 1 | 6.50", "农夫山泉 550ml | 1 | 2.00"),
                rows(list, R.id.tv_time, R.id.tv_num, R.id.tv_money));
        assertEquals(asList("商品销售排行榜 设备：10231", "23", "90.50"), header(list, R.id.tv, R.id.tv_number, R.id.tv_money2));

        pickDevice(form, "所有 编号：所有设备");
        // Only the start date moves, to 7 days ago; the end date keeps its default.
        pickDate(form, R.id.tv_from, 7);
        List<String> goods = rows(list, R.id.tv_time, R.id.tv_num, R.id.tv_money);
        assertEquals(12, goods.size());
        assertEquals(asList("可口可乐 330ml | 14 | 42.00", "农夫山泉 550ml | 14 | 28.00"), goods.subList(0, 2));
        assertEquals(asList("商品销售排行榜 设备：所有设备", "94", "398.00"), header(list, R.id.tv, R.id.tv_number, R.id.tv_money2));

        // profitMenu logs in a second time, so this report is a fresh screen with its own device
        // filter.
        Activity profit = open(profitMenu(), R.id.tv2);
        pickDevice(profit, "科技园B座 编号：10232");
        list = profit.findViewById(R.id.recycleView);
        assertEquals(asList("奥利奥 夹心饼干97g | 3 | 22.50 | 9.90", "王老吉 凉茶310ml | 3 | 12.00 | 5.10",
                "德芙 牛奶巧克力43g | 1 | 8.00 | 3.20", "农夫山泉 550ml | 1 | 2.00 | 0.90"),
                rows(list, R.id.tv_time, R.id.tv_num, R.id.tv_money, R.id.tv_profit));
        assertEquals(asList("商品销售排行榜 设备：10232", "8", "44.50", "19.10"),
                header(list, R.id.tv, R.id.tv_number, R.id.tv_money2, R.id.tv_profit));
    }

    @Test
    public void summaryHasOneRowPerDeviceWithTotals() {
        Activity form = open(openTile(login(), "统计报表"), R.id.tv3);
        RecyclerView list = form.findViewById(R.id.recycleView);
        // Every device gets a row, including those without sales (zeros). Totals: 7+2+1 = 10
        // orders, 90.50+44.50+23.00 = 158.00, 23+8+6 = 37.
        assertEquals(asList("科技园A座 | 7 | 90.50 | 23", "科技园B座 | 2 | 44.50 | 8", "创业大厦 | 1 | 23.00 | 6",
                "阳光公寓 | 0 | 0.00 | 0", "南山体育馆 | 0 | 0.00 | 0"),
                rows(list, R.id.tv_name, R.id.tv_num, R.id.tv_money, R.id.tv_goods));
        assertEquals(asList("10", "158.00", "37"), header(list, R.id.tv_number, R.id.tv_money, R.id.tv_goods));
        pickDate(form, R.id.tv_from, 40);
        pickDate(form, R.id.tv_stop, 1);
        // Row 3 is the device that had nothing in the default range. The new totals match the
        // all-devices sales report over the same 40-to-1 range: 67, 1019.00, 252.
        assertEquals("阳光公寓 | 5 | 28.00 | 14", rows(list, R.id.tv_name, R.id.tv_num, R.id.tv_money, R.id.tv_goods).get(3));
        assertEquals(asList("67", "1019.00", "252"), header(list, R.id.tv_number, R.id.tv_money, R.id.tv_goods));

        Activity profit = open(profitMenu(), R.id.tv3);
        list = profit.findViewById(R.id.recycleView);
        assertEquals(asList("科技园A座 | 7 | 90.50 | 23 | 37.50", "科技园B座 | 2 | 44.50 | 8 | 19.10", "创业大厦 | 1 | 23.00 | 6 | 9.30",
                "阳光公寓 | 0 | 0.00 | 0 | 0.00", "南山体育馆 | 0 | 0.00 | 0 | 0.00"),
                rows(list, R.id.tv_name, R.id.tv_num, R.id.tv_money, R.id.tv_goods, R.id.tv_profit));
        // Profit totals: 37.50 + 19.10 + 9.30 = 65.90.
        assertEquals(asList("10", "158.00", "37", "65.90"), header(list, R.id.tv_number, R.id.tv_money, R.id.tv_goods, R.id.tv_profit));
    }

    @Test
    public void chartsGetTheSalesOfTheChosenDeviceAndDates() {
        login();
        // The chart screen is started directly by class, not through a menu tile.
        Activity tongji = Host.open(new Intent(RuntimeEnvironment.getApplication(), TongjiActivity.class));
        Chart<?> line = tongji.findViewById(R.id.lineChart);
        Chart<?> bar = tongji.findViewById(R.id.barChart);
        Chart<?> pie = tongji.findViewById(R.id.pieChart);
        // The line chart has two data sets, amount and order count, with one entry per day. They
        // hold the same numbers as the sales report rows.
        assertEquals(asList("货柜销售金额 (元) 68.0 22.5", "货柜订单数量  (单) 4.0 3.0"), sets(line));
        // Bar entries follow the ranking order. tv_desc maps each bar's index to the good's name.
        assertEquals(asList("商品销售数量(个) 5.0 4.0 4.0 4.0 4.0 1.0 1.0"), sets(bar));
        assertEquals("0:红牛 维生素功能饮料250ml  1:康师傅 红烧牛肉面  2:伊利 纯牛奶250ml  3:可口可乐 330ml  "
                + "4:怡宝 纯净水555ml  5:乐事 薯片 原味70g  6:农夫山泉 550ml  ", ((TextView) tongji.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals(asList("科技园A座：23", "科技园B座：8", "创业大厦：6", "阳光公寓：0", "南山体育馆：0"), slices(pie));

        pickDevice(tongji, "科技园B座 编号：10232");
        pickDate(tongji, R.id.tv_from, 7);
        // Over the last 7 days, 10232 sold on six days, one order each.
        assertEquals(asList("货柜销售金额 (元) 21.5 23.0 13.5 25.0 20.0 24.5", "货柜订单数量  (单) 1.0 1.0 1.0 1.0 1.0 1.0"), sets(line));
        assertEquals(asList("商品销售数量(个) 9.0 6.0 4.0 4.0 2.0"), sets(bar));
        // The pie chart asks for no device: all devices over the dates.
        assertEquals(asList("科技园A座：47", "科技园B座：25", "创业大厦：15", "阳光公寓：6", "南山体育馆：1"), slices(pie));

        // A device without sales in the range: its charts show no data, not the last ones.
        pickDate(tongji, R.id.tv_from, 1);
        pickDevice(tongji, "阳光公寓 编号：10234");
        assertNull(line.getData());
        assertNull(bar.getData());
        // Device and range are restored so the chart rows below get data that is not null.
        pickDevice(tongji, "科技园B座 编号：10232");
        pickDate(tongji, R.id.tv_from, 7);

        // The chart rows nothing starts yet hand the same data to their chart.
        assertSame(line.getData(), chart(new LineChartItem(line.getData(), tongji), tongji).getData());
        // getView(0, null, ...) builds a new row view; the test checks it holds the very data
        // object passed to the item.
        assertSame(bar.getData(), chart(new BarChartItem(bar.getData(), tongji), tongji).getData());
        assertSame(pie.getData(), chart(new PieChartItem(pie.getData(), tongji), tongji).getData());
    }

    @Test
    public void reportsNameTheStoredDevice() {
        // The stored device is set after the menu opens but before each report opens, so each
        // report reads it when it starts.
        Activity menu = openTile(login(), "统计报表");
        // Stored: the second device, not the first one listed.
        PreferenceUtils.setString("deviceId", "8");
        Activity form = open(menu, R.id.tv1);
        RecyclerView list = form.findViewById(R.id.recycleView);
        // Both the title bar and the list header name 10232, and the order count is that device's
        // 2.
        assertEquals("设备：10232", rightTitle(form));
        assertEquals(asList("货柜销售统计表 设备：10232", "2"), header(list, R.id.tv, R.id.tv_number));
        form = open(menu, R.id.tv2);
        assertEquals("设备：10232", rightTitle(form));
        assertEquals(asList("商品销售排行榜 设备：10232", "8"), header(form.findViewById(R.id.recycleView), R.id.tv, R.id.tv_number));

        Activity profit = profitMenu();
        // It is set again after the second login, before that report opens.
        PreferenceUtils.setString("deviceId", "8");
        form = open(profit, R.id.tv2);
        assertEquals("设备：10232", rightTitle(form));
        assertEquals(asList("商品销售排行榜 设备：10232", "8"), header(form.findViewById(R.id.recycleView), R.id.tv, R.id.tv_number));
    }

    @Test
    public void reportsEndAtAPageWithoutAList() {
        Activity menu = openTile(login(), "统计报表");
        // One raw row for the daily reports and one for the goods ranking. Each carries the fields
        // those lists read, with the profit included.
        String day = "{\"add_time\":\"2026-01-01\",\"order_num\":1,\"order_amount\":1.0,\"order_pro_num\":\"1\",\"order_current_profit\":\"0.50\"}";
        String good = "{\"pro_num\":1,\"amount\":\"1.00\",\"name\":\"测试商品\",\"order_current_profit\":\"0.50\"}";
        endsWithoutAList(menu, R.id.tv1, "reportFormSaleSum", day);
        endsWithoutAList(menu, R.id.tv2, "productSalePostionList", good);
        Activity profit = profitMenu();
        endsWithoutAList(profit, R.id.tv1, "reportFormSaleSum", day);
        endsWithoutAList(profit, R.id.tv2, "productSalePostionList", good);
    }

    /** Opens the report with a first page of 30 rows; the next page, answered without a list, ends it. */
    private void endsWithoutAList(Activity menu, int report, String action, String row) {
        // The two answers are queued in order: the first request gets 30 rows and the next gets no
        // list.
        server.answerNext(action, page("list", row, 30));
        server.answerNext(action, NO_DATA);
        RecyclerView list = open(menu, report).findViewById(R.id.recycleView);
        scrollToEnd(list);
        assertEquals("没有更多了", toast());
        // The adapter holds the 30 rows plus three items that are not rows.
        assertEquals(30, list.getAdapter().getItemCount() - 3);
    }

    @Test
    public void reportsClosedBeforeTheirAnswersArriveDropThem() throws Exception {
        login();
        // Every report screen, the chart screen included, goes through the same
        // close-before-answer check.
        for (Class<?> report : asList(Form1Activity.class, Form2Activity.class, Form3Activity.class, FormNew1Activity.class,
                FormNew2Activity.class, FormNew3Activity.class, TongjiActivity.class)) {
            closeBeforeAnswers(new Intent(RuntimeEnvironment.getApplication(), report));
        }
    }

    @Test
    public void startDateAfterTheEndWarns() {
        Activity form = open(openTile(login(), "统计报表"), R.id.tv1);
        // The default range is yesterday to today. No warning shows at opening, but an end two
        // days ago falls before the start.
        assertFalse(ShadowToast.showedToast("起始时间不能大于终止时间哦～"));
        pickDate(form, R.id.tv_stop, 2);
        assertTrue(ShadowToast.showedToast("起始时间不能大于终止时间哦～"));
    }

    /** Logs the second owner (permission code 4) in and opens the profit report menu. */
    private Activity profitMenu() {
        // Logs in with the second owner's phone and password; Host.next() is the screen that login
        // opened.
        submit(launch(), "13800000001", "654321");
        return openTile(Host.next(), "统计利润报表");
    }

    private static Activity open(Activity menu, int id) {
        Host.click(menu, id);
        return Host.next();
    }

    /** Taps a date label, sets the day so many days ago in the picker and confirms it. */
    private static void pickDate(Activity screen, int label, int daysAgo) {
        // Days are counted back from the test machine's current date.
        pickDate(screen, label, LocalDate.now().minusDays(daysAgo));
    }

    /** Scrolls the list from its top to its end, pages loading on the way; each row that has the key view, its texts joined. */
    private static List<String> rows(RecyclerView list, int key, int... ids) {
        // Reading starts at the top, so an earlier scroll cannot hide the first rows.
        list.scrollToPosition(0);
        Host.settle();
        // Rows are keyed by the key view's text. Rows seen again in overlapping passes count once
        // and keep their first-seen order. Two rows with the same key text would merge into one.
        Map<String, String> rows = new LinkedHashMap<>();
        while (true) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // Only rows that have the key view count; the header and the other items are
                // skipped.
                if (row.findViewById(key) != null) {
                    StringBuilder text = new StringBuilder(text(row, key));
                    for (int id : ids) {
                        text.append(" | ").append(text(row, id));
                    }
                    rows.put(text(row, key), text.toString());
                }
            }
            // The loop ends once the list cannot scroll further down, after the last page has
            // loaded.
            if (!list.canScrollVertically(1)) {
                return new ArrayList<>(rows.values());
            }
            // Scrolling half a height makes consecutive passes overlap, so no row slips between
            // two reads.
            list.scrollBy(0, list.getHeight() / 2);
            Host.settle();
        }
    }

    /** The texts of the list header's views. */
    private static List<String> header(RecyclerView list, int... ids) {
        list.scrollToPosition(0);
        Host.settle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View header = list.getChildAt(i);
            // The header is the child that has tv_number. It is found after scrolling to the top,
            // where it sits; if it is not visible, the helper fails.
            if (header.findViewById(R.id.tv_number) != null) {
                List<String> texts = new ArrayList<>();
                for (int id : ids) {
                    texts.add(text(header, id));
                }
                return texts;
            }
        }
        throw new AssertionError("no header");
    }

    /** Each data set of the chart's data: its label and the y of its entries. */
    private static List<String> sets(Chart<?> chart) {
        List<String> sets = new ArrayList<>();
        // MPAndroidChart returns raw data sets. Each is cast to DataSet to read its label and
        // entries. y values are floats, so counts print as "4.0".
        for (Object set : chart.getData().getDataSets()) {
            DataSet<?> data = (DataSet<?>) set;
            StringBuilder text = new StringBuilder(data.getLabel());
            for (int i = 0; i < data.getEntryCount(); i++) {
                text.append(' ').append(data.getEntryForIndex(i).getY());
            }
            sets.add(text.toString());
        }
        return sets;
    }

    private static List<String> slices(Chart<?> pie) {
        // The pie chart has one data set; each slice's label reads "name：quantity".
        DataSet<?> data = (DataSet<?>) pie.getData().getDataSets().get(0);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < data.getEntryCount(); i++) {
            labels.add(((PieEntry) data.getEntryForIndex(i)).getLabel());
        }
        return labels;
    }

    private static Chart<?> chart(ChartItem item, Activity screen) {
        // The item's view is built without a view to reuse, and its chart is the view with id
        // chart.
        return item.getView(0, null, screen).findViewById(R.id.chart);
    }
}
