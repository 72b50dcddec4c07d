package com.zenvilia.stub;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stub server's data: the records of stubs/seed.json, held in memory and changed by the calls.
 * Seed times are given as days before today plus a clock time, so the data stays current.
 */
class StubState {

    String companyId;
    String storeId;
    List<Account> accounts = new ArrayList<>();
    List<Bank> banks = new ArrayList<>();
    List<Good> goods = new ArrayList<>();
    List<Partner> partnerGoods = new ArrayList<>();
    List<Device> devices = new ArrayList<>();
    List<Member> members = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<Withdrawal> withdrawals = new ArrayList<>();
    /** token -> uid of the logged-in account */
    transient Map<String, String> tokens = new HashMap<>();

    static class Account {
        String uid, phone, password, nickname, balance, salesRatio, bankId, openingBank, bankCard, bankCardUser;
        List<Integer> permissions;
    }

    static class Bank {
        String bank_id, name;
    }

    static class Good {
        String id, sku, name, image, price, cost, match;
        int warn;
    }

    static class Partner {
        String id, name, img, price;
    }

    /** A good on a device: its price there, its stock and its warning level. */
    static class Slot {
        String sku, price;
        int stock, warn;
    }

    static class Device {
        String id, serial, address, position, model, tablet;
        boolean owned, online, locked, tabletOnline;
        /** 1 power on, 2 power off */
        int power;
        /** 1 open, 2 closed */
        int door;
        List<Slot> goods = new ArrayList<>();

        Slot slot(String sku) {
            for (Slot s : goods) {
                if (s.sku.equals(sku)) return s;
            }
            return null;
        }
    }

    static class Member {
        String uid, nickname, phone, openid, time, pigcms;
        int black, daysAgo;

        long secs() {
            return secsOf(daysAgo, time);
        }
    }

    static class Item {
        String sku, price;
        int num;
    }

    static class Order {
        /** status "4" paid, "1" not paid */
        String id, device, time, status, member, pay;
        int daysAgo;
        List<Item> items = new ArrayList<>();
        Item refund;

        long secs() {
            return secsOf(daysAgo, time);
        }

        boolean paid() {
            return "4".equals(status);
        }

        String day() {
            return Instant.ofEpochSecond(secs()).atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.BASIC_ISO_DATE);
        }

        String orderNo() {
            return "ZV" + day() + id;
        }

        String tradeNo() {
            return paid() ? ("weixin".equals(pay) ? "4200" : "2088") + day() + id : "";
        }

        int count() {
            int n = 0;
            for (Item i : items) n += i.num;
            return n;
        }

        BigDecimal total() {
            BigDecimal t = BigDecimal.ZERO;
            for (Item i : items) t = t.add(money(i.price).multiply(BigDecimal.valueOf(i.num)));
            return t;
        }
    }

    static class Withdrawal {
        String uid, amount, fee, status, time, tradeNo, bank;
        int daysAgo;
        /** set for withdrawals applied while the server runs */
        Long at;

        long secs() {
            return at != null ? at : secsOf(daysAgo, time);
        }
    }

    static StubState load(String seedPath) throws IOException {
        try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(seedPath)), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, StubState.class);
        }
    }

    /** Seconds of "hh:mm" on the day daysAgo before today; a time later today than now becomes a minute ago. */
    static long secsOf(int daysAgo, String hhmm) {
        String[] t = (hhmm == null ? "12:00" : hhmm).split(":");
        LocalDate day = LocalDate.now().minusDays(daysAgo);
        long s = day.atTime(Integer.parseInt(t[0]), Integer.parseInt(t[1])).atZone(ZoneId.systemDefault()).toEpochSecond();
        long now = System.currentTimeMillis() / 1000;
        if (s > now) {
            s = Math.max(now - 60, LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
        }
        return s;
    }

    static BigDecimal money(String s) {
        return s == null || s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
    }

    static String fmt(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    Account account(String uid) {
        for (Account a : accounts) {
            if (a.uid.equals(uid)) return a;
        }
        return null;
    }

    Good goodBySku(String sku) {
        for (Good g : goods) {
            if (g.sku.equals(sku)) return g;
        }
        return null;
    }

    Partner partner(String id) {
        for (Partner p : partnerGoods) {
            if (p.id.equals(id)) return p;
        }
        return null;
    }

    Device deviceById(String id) {
        for (Device d : devices) {
            if (d.id.equals(id)) return d;
        }
        return null;
    }

    Device deviceBySerial(String serial) {
        for (Device d : devices) {
            if (d.serial.equals(serial)) return d;
        }
        return null;
    }

    Member member(String uid) {
        for (Member m : members) {
            if (m.uid.equals(uid)) return m;
        }
        return null;
    }

    Order order(String id) {
        for (Order o : orders) {
            if (o.id.equals(id)) return o;
        }
        return null;
    }

    /** Profit of count units of a good sold at price. */
    BigDecimal profit(String sku, String price, int count) {
        Good g = goodBySku(sku);
        BigDecimal cost = g == null ? BigDecimal.ZERO : money(g.cost);
        return money(price).subtract(cost).multiply(BigDecimal.valueOf(count));
    }

    BigDecimal profit(Order o) {
        BigDecimal p = BigDecimal.ZERO;
        for (Item i : o.items) p = p.add(profit(i.sku, i.price, i.num));
        return p;
    }

    String goodName(String sku) {
        Good g = goodBySku(sku);
        return g == null ? sku : g.name;
    }
}
