package com.zenvilia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static com.zenvilia.stub.StubState.fmt;
import static com.zenvilia.stub.StubState.money;

/**
 * The actions of the backend user.php?c=deviceapp&a=ACTION: each answer is computed from the state
 * and the request; errors come back as err_code non-zero with a Chinese err_msg.
 */
class DeviceApp {

    /** An error answer: err_code and err_msg. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");
    private static final DateTimeFormatter DAY_OUT = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private final StubState st;

    DeviceApp(StubState st) {
        this.st = st;
    }

    Map<String, Object> handle(String action, Map<String, String> p) {
        if ("login".equals(action)) {
            return login(p);
        }
        StubState.Account me = auth(p);
        switch (action) {
            case "deviceList": return deviceList(p);
            case "appIndex": return appIndex();
            case "memberInfo": return memberInfo(p);
            case "blacklist_member": return blacklistMember(p);
            case "getOrderlist": return orderList(p);
            case "getOrderDetail": return orderDetail(p);
            case "bindContainerIpad": return bindIpad(p);
            case "goodsForDeviceListBind": return goodsOfDevice(p, 1);
            case "goodsForDeviceListUnBind": return goodsOfDevice(p, 0);
            case "goodsForDeviceList": return goodsOfDevice(p, 2);
            case "deviceBindGoods": return bindGoods(p, true);
            case "deviceReleaseGoods": return bindGoods(p, false);
            case "searchHaibianliGoods": return searchPartner(p);
            case "matchingHaibianliGoods": return matchPartner(p);
            case "editProducPrice": return editPrice(p);
            case "editProducStok": return editStock(p);
            case "warn_stock_list": return warnStock(p);
            case "getInoutList": return inoutList(p);
            case "getUserInfo": return userInfo(me);
            case "getBankInfo": return bankInfo();
            case "settingwithdrawal": return setCard(me, p);
            case "applywithdrawal": return applyWithdrawal(me, p);
            case "getWithdrawal": return withdrawalList(me, p);
            case "reportFormSaleSum": return reportSum(p);
            case "productSalePostionList": return productSales(p);
            case "deviceSalePostionList": return deviceSales(p);
            default: throw new Fail(404, "未知的接口：" + action);
        }
    }

    // ---- login and token

    private Map<String, Object> login(Map<String, String> p) {
        String phone = need(p, "name", "请输入手机号");
        String pass = need(p, "pass", "请输入密码");
        StubState.Account acc = null;
        for (StubState.Account a : st.accounts) {
            if (a.phone.equals(phone)) acc = a;
        }
        if (acc == null) throw new Fail(1, "该账号不存在");
        if (!acc.password.equals(pass)) throw new Fail(1, "密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        st.tokens.put(token, acc.uid);
        StringBuilder codes = new StringBuilder();
        for (Integer c : acc.permissions) codes.append(codes.length() > 0 ? "," : "").append(c);
        Map<String, Object> r = ok();
        r.put("uid", acc.uid);
        r.put("token", token);
        r.put("modify_permissions", codes.toString());
        r.put("modify_permissions_arr", acc.permissions);
        return r;
    }

    private StubState.Account auth(Map<String, String> p) {
        String uid = p.get("uid");
        String token = p.get("token");
        if (uid == null || token == null || !uid.equals(st.tokens.get(token))) {
            throw new Fail(401, "token已失效，请重新登录");
        }
        return st.account(uid);
    }

    // ---- devices and home

    private Map<String, Object> deviceList(Map<String, String> p) {
        List<StubState.Device> own = ownDevices();
        List<Object> rows = new ArrayList<>();
        for (StubState.Device d : page(own, p, 200)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", d.id);
            m.put("serial_num", d.serial);
            m.put("address", d.address);
            m.put("position", d.position);
            m.put("container_status", d.online ? "1" : "0");
            m.put("ipad_status", d.tablet == null || d.tablet.isEmpty() ? "" : d.tabletOnline ? "1" : "0");
            m.put("model_number", d.model);
            rows.add(m);
        }
        Map<String, Object> r = ok();
        r.put("data", rows);
        return r;
    }

    private Map<String, Object> appIndex() {
        long[] yesterday = dayRange(LocalDate.now().minusDays(1));
        int orders = 0;
        int pending = 0;
        BigDecimal money = BigDecimal.ZERO;
        for (StubState.Order o : ownOrders(null)) {
            if (!o.paid()) {
                pending++;
            } else if (in(o.secs(), yesterday)) {
                orders++;
                money = money.add(o.total());
            }
        }
        int newMembers = 0;
        for (StubState.Member m : st.members) {
            if (in(m.secs(), yesterday)) newMembers++;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("yestoday_order_num", String.valueOf(orders));
        data.put("yestoday_order_money", fmt(money));
        data.put("yestoday_member_num", String.valueOf(newMembers));
        data.put("product_total", String.valueOf(st.goods.size()));
        data.put("pending_order", String.valueOf(pending));
        Map<String, Object> r = ok();
        r.put("data", data);
        return r;
    }

    private Map<String, Object> bindIpad(Map<String, String> p) {
        StubState.Device d = ownDevice(need(p, "device_id", "缺少货柜编号"));
        String pad = need(p, "serial_num", "请输入平板编号");
        if (d.tablet != null && !d.tablet.isEmpty()) throw new Fail(1, "该货柜已绑定平板");
        for (StubState.Device other : st.devices) {
            if (pad.equals(other.tablet)) throw new Fail(1, "该平板已绑定其他货柜");
        }
        d.tablet = pad;
        d.tabletOnline = true;
        return ok();
    }

    // ---- members

    private Map<String, Object> memberInfo(Map<String, String> p) {
        String black = opt(p, "blacklist_status");
        if (!black.isEmpty() && !black.equals("0") && !black.equals("1")) throw new Fail(1, "拉黑状态参数错误");
        String nickname = opt(p, "nickname");
        String phone = opt(p, "phone");
        long[] yesterday = dayRange(LocalDate.now().minusDays(1));
        int newMembers = 0;
        List<StubState.Member> found = new ArrayList<>();
        for (StubState.Member m : st.members) {
            if (in(m.secs(), yesterday)) newMembers++;
            if ((black.isEmpty() || black.equals(String.valueOf(m.black)))
                    && m.nickname.toLowerCase(Locale.ROOT).contains(nickname.toLowerCase(Locale.ROOT))
                    && m.phone.contains(phone)) {
                found.add(m);
            }
        }
        Collections.sort(found, (a, b) -> Long.compare(b.secs(), a.secs()));
        List<Object> rows = new ArrayList<>();
        for (StubState.Member m : page(found, p, 30)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("uid", m.uid);
            row.put("nickname", m.nickname);
            row.put("phone", m.phone);
            row.put("applet_openid", m.openid);
            row.put("blacklist_status", String.valueOf(m.black));
            row.put("add_time", String.valueOf(m.secs()));
            row.put("store_id", st.storeId);
            row.put("pigcms_id", m.pigcms);
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("member_num", String.valueOf(st.members.size()));
        data.put("yestoday_member_num", String.valueOf(newMembers));
        Map<String, Object> r = ok();
        r.put("data", data);
        r.put("member_list", rows);
        return r;
    }

    private Map<String, Object> blacklistMember(Map<String, String> p) {
        List<String> ids = idList(need(p, "member_ids", "请选择会员"));
        String type = need(p, "type", "缺少操作类型");
        if (!type.equals("0") && !type.equals("1")) throw new Fail(1, "操作类型错误");
        if (ids.isEmpty()) throw new Fail(1, "请选择会员");
        List<StubState.Member> list = new ArrayList<>();
        for (String id : ids) {
            StubState.Member m = st.member(id);
            if (m == null) throw new Fail(1, "会员不存在：" + id);
            list.add(m);
        }
        // type is the member's current state: 0 puts the member on the blacklist, 1 takes it off
        for (StubState.Member m : list) m.black = type.equals("0") ? 1 : 0;
        return ok();
    }

    // ---- orders

    private Map<String, Object> orderList(Map<String, String> p) {
        String deviceId = opt(p, "device_id");
        if (!deviceId.isEmpty()) ownDevice(deviceId);
        long[] range = optRange(p);
        List<StubState.Order> found = new ArrayList<>();
        long[] today = dayRange(LocalDate.now());
        BigDecimal todayMoney = BigDecimal.ZERO;
        int todayCount = 0;
        for (StubState.Order o : ownOrders(deviceId.isEmpty() ? null : deviceId)) {
            if (range == null || in(o.secs(), range)) found.add(o);
            if (o.paid() && in(o.secs(), today)) {
                todayCount++;
                todayMoney = todayMoney.add(o.total());
            }
        }
        Collections.sort(found, (a, b) -> Long.compare(b.secs(), a.secs()));
        List<Object> rows = new ArrayList<>();
        for (StubState.Order o : page(found, p, 30)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("order_id", o.id);
            m.put("order_no", o.orderNo());
            m.put("total", fmt(o.total()));
            m.put("paid_time", String.valueOf(o.secs()));
            m.put("status", o.status);
            rows.add(m);
        }
        Map<String, Object> r = ok();
        r.put("total_price_today", fmt(todayMoney));
        r.put("deal_num_today", String.valueOf(todayCount));
        r.put("data", rows);
        return r;
    }

    private Map<String, Object> orderDetail(Map<String, String> p) {
        StubState.Order o = st.order(need(p, "order_id", "缺少订单编号"));
        if (o == null || !isOwn(o.device)) throw new Fail(1, "订单不存在");
        List<Object> rows = new ArrayList<>();
        for (StubState.Item i : o.items) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("pro_name", st.goodName(i.sku));
            m.put("pro_num", String.valueOf(i.num));
            m.put("pro_price", i.price);
            rows.add(m);
        }
        Map<String, Object> r = ok();
        r.put("data", rows);
        return r;
    }

    // ---- goods

    /** which: 1 goods bound to the device, 0 goods not bound, 2 all goods. */
    private Map<String, Object> goodsOfDevice(Map<String, String> p, int which) {
        StubState.Device d = ownDevice(need(p, "device_id", "请选择设备"));
        String name = opt(p, "product_name").toLowerCase(Locale.ROOT);
        List<Object> rows = new ArrayList<>();
        for (StubState.Good g : st.goods) {
            StubState.Slot s = d.slot(g.sku);
            if ((which == 1 && s == null) || (which == 0 && s != null)) continue;
            if (!g.name.toLowerCase(Locale.ROOT).contains(name)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", g.id);
            m.put("sku_id", g.sku);
            m.put("name", g.name);
            m.put("image", "upload/" + g.image);
            m.put("price", s != null ? s.price : g.price);
            m.put("quantity", String.valueOf(s != null ? s.stock : 0));
            m.put("match_status", g.match == null || g.match.isEmpty() ? "0" : "1");
            m.put("checked", s != null);
            rows.add(m);
        }
        Map<String, Object> r = ok();
        r.put("data", page(rows, p, 30));
        return r;
    }

    private Map<String, Object> bindGoods(Map<String, String> p, boolean bind) {
        StubState.Device d = ownDevice(need(p, "device_id", "请选择设备"));
        JsonArray info;
        try {
            JsonElement e = JsonParser.parseString(need(p, "goods_info", "请选择商品"));
            info = e.getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail(1, "商品信息格式错误");
        }
        if (info.size() == 0) throw new Fail(1, "请选择商品");
        List<StubState.Slot> changes = new ArrayList<>();
        for (JsonElement e : info) {
            JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            String sku = str(o, "sku_id");
            StubState.Good g = st.goodBySku(sku);
            if (g == null || !g.id.equals(str(o, "product_id"))) throw new Fail(1, "商品不存在");
            StubState.Slot s = d.slot(sku);
            if (bind) {
                if (s != null) throw new Fail(1, "该商品已绑定此设备：" + g.name);
                s = new StubState.Slot();
                s.sku = sku;
                s.price = str(o, "price").isEmpty() ? g.price : price(str(o, "price"));
                s.warn = g.warn;
            } else if (s == null) {
                throw new Fail(1, "该商品未绑定此设备：" + g.name);
            }
            changes.add(s);
        }
        for (StubState.Slot s : changes) {
            if (bind) d.goods.add(s); else d.goods.remove(s);
        }
        return ok();
    }

    private Map<String, Object> searchPartner(Map<String, String> p) {
        String[] words = opt(p, "keyword").toLowerCase(Locale.ROOT).split("\\s+");
        List<Object> rows = new ArrayList<>();
        for (StubState.Partner h : st.partnerGoods) {
            boolean all = true;
            for (String w : words) all &= h.name.toLowerCase(Locale.ROOT).contains(w);
            if (!all) continue;
            boolean matched = false;
            for (StubState.Good g : st.goods) matched |= h.id.equals(g.match);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", h.id);
            m.put("name", h.name);
            m.put("img_url", h.img);
            m.put("price", h.price);
            m.put("match_status", matched ? "1" : "0");
            rows.add(m);
        }
        Map<String, Object> r = ok();
        r.put("goods", p.containsKey("pageNo") ? page(rows, p, 10) : rows);
        return r;
    }

    private Map<String, Object> matchPartner(Map<String, String> p) {
        String productId = need(p, "product_id", "缺少商品编号");
        StubState.Good g = st.goodBySku(need(p, "sku_id", "缺少商品规格编号"));
        if (g == null || !g.id.equals(productId)) throw new Fail(1, "商品不存在");
        StubState.Partner h = st.partner(need(p, "hbl_good_id", "请选择要匹配的商品"));
        if (h == null) throw new Fail(1, "匹配的商品不存在");
        g.match = h.id;
        return ok();
    }

    /** product_id carries the sku id here, as the price and stock screens send it. */
    private Map<String, Object> editPrice(Map<String, String> p) {
        StubState.Device d = ownDevice(need(p, "device_id", "请选择设备"));
        StubState.Slot s = d.slot(need(p, "product_id", "缺少商品编号"));
        if (s == null) throw new Fail(1, "该商品未绑定此设备");
        s.price = price(need(p, "price", "请输入商品价格"));
        return ok();
    }

    private Map<String, Object> editStock(Map<String, String> p) {
        StubState.Device d = ownDevice(need(p, "device_id", "请选择设备"));
        StubState.Slot s = d.slot(need(p, "product_id", "缺少商品编号"));
        if (s == null) throw new Fail(1, "该商品未绑定此设备");
        int change;
        try {
            change = Integer.parseInt(need(p, "quantity", "请输入库存数量"));
        } catch (NumberFormatException e) {
            throw new Fail(1, "库存数量格式错误");
        }
        String type = opt(p, "type");
        if (!type.isEmpty() && !type.equals("addgood") && !type.equals("reducegood")) throw new Fail(1, "操作类型错误");
        if (type.equals("reducegood")) {
            String remark = opt(p, "remark_type");
            if (!remark.matches("[1-5]")) throw new Fail(1, "请选择撤货原因");
            if (remark.equals("5") && opt(p, "remark_str").isEmpty()) throw new Fail(1, "请输入撤货原因");
        }
        if (s.stock + change < 0) throw new Fail(1, "库存不足，当前库存" + s.stock);
        s.stock += change;
        return ok();
    }

    /** On success err_msg holds the list, as the stock warning screen reads it. */
    private Map<String, Object> warnStock(Map<String, String> p) {
        String deviceId = opt(p, "physical_id");
        List<StubState.Device> list = deviceId.isEmpty() ? ownDevices() : Collections.singletonList(ownDevice(deviceId));
        List<Object> rows = new ArrayList<>();
        for (StubState.Device d : list) {
            for (StubState.Slot s : d.goods) {
                if (s.stock >= s.warn) continue;
                int sold = 0;
                for (StubState.Order o : ownOrders(d.id)) {
                    if (!o.paid()) continue;
                    for (StubState.Item i : o.items) if (i.sku.equals(s.sku)) sold += i.num;
                }
                StubState.Good g = st.goodBySku(s.sku);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("image", g.image);
                m.put("name", g.name);
                m.put("phy_quantity", String.valueOf(s.stock));
                m.put("sales", String.valueOf(sold));
                rows.add(m);
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("err_code", 0);
        r.put("err_msg", rows);
        return r;
    }

    // ---- money

    private Map<String, Object> inoutList(Map<String, String> p) {
        String deviceId = opt(p, "device_id");
        if (!deviceId.isEmpty()) ownDevice(deviceId);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (StubState.Order o : ownOrders(deviceId.isEmpty() ? null : deviceId)) {
            if (!o.paid()) continue;
            rows.add(inout(o, "商品销售", o.total(), st.profit(o), o.secs()));
            if (o.refund != null) {
                String price = "0";
                for (StubState.Item i : o.items) if (i.sku.equals(o.refund.sku)) price = i.price;
                BigDecimal back = money(price).multiply(BigDecimal.valueOf(o.refund.num));
                rows.add(inout(o, "退款", back.negate(), st.profit(o.refund.sku, price, o.refund.num).negate(), o.secs() + 600));
            }
        }
        Collections.sort(rows, (a, b) -> Long.compare(Long.parseLong((String) b.get("add_time")), Long.parseLong((String) a.get("add_time"))));
        Map<String, Object> r = ok();
        r.put("data", page(rows, p, 30));
        return r;
    }

    private Map<String, Object> inout(StubState.Order o, String type, BigDecimal income, BigDecimal profit, long secs) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("income", fmt(income));
        m.put("payment_method", o.pay);
        m.put("add_time", String.valueOf(secs));
        m.put("order_no", o.orderNo());
        m.put("trade_no", o.tradeNo());
        m.put("profit", fmt(profit));
        return m;
    }

    private Map<String, Object> userInfo(StubState.Account a) {
        Map<String, Object> r = ok();
        r.put("balance", a.balance);
        r.put("nickname", a.nickname);
        r.put("bank_id", a.bankId);
        r.put("bank_card", a.bankCard);
        r.put("bank_card_user", a.bankCardUser);
        r.put("opening_bank", a.openingBank);
        r.put("sales_ratio", a.salesRatio);
        return r;
    }

    private Map<String, Object> bankInfo() {
        Map<String, Object> r = ok();
        r.put("data", st.banks);
        return r;
    }

    private StubState.Bank bank(String id) {
        for (StubState.Bank b : st.banks) {
            if (b.bank_id.equals(id)) return b;
        }
        return null;
    }

    private Map<String, Object> setCard(StubState.Account a, Map<String, String> p) {
        String bankId = need(p, "bank_id", "请选择开户银行");
        if (bank(bankId) == null) throw new Fail(1, "请选择开户银行");
        String branch = need(p, "opening_bank", "请输入开户支行");
        String user = need(p, "bank_card_user", "请输入持卡人姓名");
        String card = need(p, "bank_card", "请输入银行卡号");
        if (!card.matches("\\d{12,19}")) throw new Fail(1, "银行卡号格式不正确");
        a.bankId = bankId;
        a.openingBank = branch;
        a.bankCardUser = user;
        a.bankCard = card;
        return ok();
    }

    private Map<String, Object> applyWithdrawal(StubState.Account a, Map<String, String> p) {
        if (a.bankCard == null || a.bankCard.isEmpty()) throw new Fail(1, "请先绑定银行卡");
        if (!a.bankCard.equals(opt(p, "bank_card")) || !a.bankId.equals(opt(p, "bank_id"))) {
            throw new Fail(1, "银行卡信息有误，请重新进入提现页面");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(need(p, "amount", "请输入提现金额"));
        } catch (NumberFormatException e) {
            throw new Fail(1, "提现金额格式不正确");
        }
        if (amount.compareTo(new BigDecimal("500")) < 0) throw new Fail(1, "每次提现金额不能低于500元");
        BigDecimal balance = money(a.balance);
        if (amount.compareTo(balance) > 0) throw new Fail(1, "提现金额不能大于可提现余额" + a.balance + "元");
        StubState.Withdrawal w = new StubState.Withdrawal();
        w.uid = a.uid;
        w.amount = fmt(amount);
        w.fee = fmt(amount.multiply(money(a.salesRatio)).divide(new BigDecimal("100")));
        w.status = "1";
        w.at = System.currentTimeMillis() / 1000;
        w.tradeNo = "TX" + w.at + st.withdrawals.size();
        w.bank = bank(a.bankId).name;
        st.withdrawals.add(w);
        a.balance = fmt(balance.subtract(amount));
        return error(0, "提现申请已提交，请等待审核");
    }

    private Map<String, Object> withdrawalList(StubState.Account a, Map<String, String> p) {
        List<StubState.Withdrawal> mine = new ArrayList<>();
        for (StubState.Withdrawal w : st.withdrawals) {
            if (w.uid.equals(a.uid)) mine.add(w);
        }
        Collections.sort(mine, (x, y) -> Long.compare(y.secs(), x.secs()));
        List<Object> rows = new ArrayList<>();
        for (StubState.Withdrawal w : page(mine, p, 15)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("amount", w.amount);
            m.put("status", w.status);
            m.put("add_time", String.valueOf(w.secs()));
            m.put("trade_no", w.tradeNo);
            m.put("bank", w.bank);
            rows.add(m);
        }
        Map<String, Object> r = ok();
        r.put("data", rows);
        return r;
    }

    // ---- reports

    /** Paid orders between start_time and end_time on the devices of device_id ("[7, 9]", "7" or empty for all). */
    private List<StubState.Order> reportOrders(Map<String, String> p) {
        long[] range = range(need(p, "start_time", "请选择开始时间"), need(p, "end_time", "请选择结束时间"));
        List<String> ids = idList(opt(p, "device_id"));
        for (String id : ids) ownDevice(id);
        List<StubState.Order> found = new ArrayList<>();
        for (StubState.Order o : ownOrders(null)) {
            if (o.paid() && in(o.secs(), range) && (ids.isEmpty() || ids.contains(o.device))) found.add(o);
        }
        return found;
    }

    private Map<String, Object> reportSum(Map<String, String> p) {
        String type = opt(p, "type");
        if (!type.isEmpty() && !type.equals("1") && !type.equals("2")) throw new Fail(1, "报表类型错误");
        List<StubState.Order> orders = reportOrders(p);
        Totals all = new Totals();
        List<Object> rows = new ArrayList<>();
        if (type.equals("2")) {
            List<String> ids = idList(opt(p, "device_id"));
            for (StubState.Device d : ownDevices()) {
                if (!ids.isEmpty() && !ids.contains(d.id)) continue;
                Totals t = new Totals();
                for (StubState.Order o : orders) if (o.device.equals(d.id)) t.add(o);
                all.add(t);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("device_name", d.address);
                m.put("order_num", t.orders);
                m.put("order_amount", fmt(t.amount));
                m.put("order_pro_num", String.valueOf(t.goods));
                m.put("order_current_profit", fmt(t.profit));
                rows.add(m);
            }
        } else {
            TreeMap<String, Totals> days = new TreeMap<>();
            for (StubState.Order o : orders) {
                String day = Instant.ofEpochSecond(o.secs()).atZone(ZoneId.systemDefault()).format(DAY_OUT);
                if (!days.containsKey(day)) days.put(day, new Totals());
                days.get(day).add(o);
                all.add(o);
            }
            for (Map.Entry<String, Totals> e : days.entrySet()) {
                Totals t = e.getValue();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", e.getKey().replace("-", ""));
                m.put("add_time", e.getKey());
                m.put("sub_store_id", st.storeId);
                m.put("order_num", t.orders);
                m.put("order_amount", t.amount.doubleValue());
                m.put("order_pro_num", String.valueOf(t.goods));
                m.put("order_current_profit", fmt(t.profit));
                rows.add(m);
            }
            if (p.containsKey("pageNo")) rows = page(rows, p, 30);
        }
        Map<String, Object> sum = new LinkedHashMap<>();
        sum.put("order_num", String.valueOf(all.orders));
        sum.put("order_amount", fmt(all.amount));
        sum.put("order_pro_num", String.valueOf(all.goods));
        sum.put("order_current_profit", fmt(all.profit));
        Map<String, Object> r = ok();
        r.put("list", rows);
        r.put("listSum", Collections.singletonList(sum));
        return r;
    }

    private Map<String, Object> productSales(Map<String, String> p) {
        Map<String, Totals> bySku = new LinkedHashMap<>();
        Totals all = new Totals();
        for (StubState.Order o : reportOrders(p)) {
            for (StubState.Item i : o.items) {
                if (!bySku.containsKey(i.sku)) bySku.put(i.sku, new Totals());
                Totals t = bySku.get(i.sku);
                BigDecimal amount = money(i.price).multiply(BigDecimal.valueOf(i.num));
                BigDecimal profit = st.profit(i.sku, i.price, i.num);
                t.goods += i.num;
                t.amount = t.amount.add(amount);
                t.profit = t.profit.add(profit);
                all.goods += i.num;
                all.amount = all.amount.add(amount);
                all.profit = all.profit.add(profit);
            }
        }
        List<Map.Entry<String, Totals>> ranked = new ArrayList<>(bySku.entrySet());
        Collections.sort(ranked, (a, b) -> a.getValue().goods != b.getValue().goods
                ? b.getValue().goods - a.getValue().goods : b.getValue().amount.compareTo(a.getValue().amount));
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, Totals> e : ranked) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", st.goodName(e.getKey()));
            m.put("pro_num", e.getValue().goods);
            m.put("amount", fmt(e.getValue().amount));
            m.put("order_current_profit", fmt(e.getValue().profit));
            rows.add(m);
        }
        Map<String, Object> sum = new LinkedHashMap<>();
        sum.put("order_pro_num", String.valueOf(all.goods));
        sum.put("order_amount", fmt(all.amount));
        sum.put("order_current_profit", fmt(all.profit));
        Map<String, Object> r = ok();
        r.put("list", p.containsKey("pageNo") ? page(rows, p, 30) : rows);
        r.put("listSum", Collections.singletonList(sum));
        return r;
    }

    private Map<String, Object> deviceSales(Map<String, String> p) {
        List<StubState.Order> orders = reportOrders(p);
        List<String> ids = idList(opt(p, "device_id"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (StubState.Device d : ownDevices()) {
            if (!ids.isEmpty() && !ids.contains(d.id)) continue;
            int n = 0;
            for (StubState.Order o : orders) if (o.device.equals(d.id)) n += o.count();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("device_name", d.address);
            m.put("pro_num", n);
            rows.add(m);
        }
        Collections.sort(rows, (a, b) -> (Integer) b.get("pro_num") - (Integer) a.get("pro_num"));
        Map<String, Object> r = ok();
        r.put("list", rows);
        return r;
    }

    /** Order count, goods count, amount and profit of a set of orders. */
    private class Totals {
        int orders, goods;
        BigDecimal amount = BigDecimal.ZERO, profit = BigDecimal.ZERO;

        void add(StubState.Order o) {
            orders++;
            goods += o.count();
            amount = amount.add(o.total());
            profit = profit.add(st.profit(o));
        }

        void add(Totals t) {
            orders += t.orders;
            goods += t.goods;
            amount = amount.add(t.amount);
            profit = profit.add(t.profit);
        }
    }

    // ---- helpers

    static Map<String, Object> ok() {
        return error(0, "success");
    }

    static Map<String, Object> error(int code, String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("err_code", code);
        r.put("err_msg", msg);
        return r;
    }

    private static String opt(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static String need(Map<String, String> p, String key, String msg) {
        String v = opt(p, key);
        if (v.isEmpty()) throw new Fail(1, msg);
        return v;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static String price(String text) {
        try {
            BigDecimal d = new BigDecimal(text);
            if (d.signum() < 0) throw new NumberFormatException();
            return fmt(d);
        } catch (NumberFormatException e) {
            throw new Fail(1, "商品价格格式不正确");
        }
    }

    /** Page pageNo (from 1) of pageSize rows, as the list screens ask. */
    private static <T> List<T> page(List<T> all, Map<String, String> p, int defaultSize) {
        int no;
        int size;
        try {
            no = p.containsKey("pageNo") ? Integer.parseInt(opt(p, "pageNo")) : 1;
            size = p.containsKey("pageSize") ? Integer.parseInt(opt(p, "pageSize")) : defaultSize;
        } catch (NumberFormatException e) {
            throw new Fail(1, "分页参数错误");
        }
        if (no < 1 || size < 1) throw new Fail(1, "分页参数错误");
        long from = (long) (no - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    /** "[7, 9]", "[7]", "7", "[]" or "" -> the ids. */
    private static List<String> idList(String text) {
        List<String> ids = new ArrayList<>();
        for (String s : text.replace("[", "").replace("]", "").replace("\"", "").split(",")) {
            if (!s.trim().isEmpty()) ids.add(s.trim());
        }
        return ids;
    }

    private List<StubState.Device> ownDevices() {
        List<StubState.Device> own = new ArrayList<>();
        for (StubState.Device d : st.devices) {
            if (d.owned) own.add(d);
        }
        return own;
    }

    private StubState.Device ownDevice(String id) {
        StubState.Device d = st.deviceById(id);
        if (d == null || !d.owned) throw new Fail(1, "设备不存在");
        return d;
    }

    private boolean isOwn(String id) {
        StubState.Device d = st.deviceById(id);
        return d != null && d.owned;
    }

    /** Orders of the owner's devices, or of one device. */
    private List<StubState.Order> ownOrders(String deviceId) {
        List<StubState.Order> list = new ArrayList<>();
        for (StubState.Order o : st.orders) {
            if (deviceId == null ? isOwn(o.device) : o.device.equals(deviceId)) list.add(o);
        }
        return list;
    }

    private static long[] dayRange(LocalDate day) {
        ZoneId z = ZoneId.systemDefault();
        return new long[] {day.atStartOfDay(z).toEpochSecond(), day.plusDays(1).atStartOfDay(z).toEpochSecond()};
    }

    private static boolean in(long secs, long[] range) {
        return secs >= range[0] && secs < range[1];
    }

    /** From the start of the start day to the end of the end day. */
    private static long[] range(String start, String end) {
        LocalDate from = day(start);
        LocalDate to = day(end);
        if (from.isAfter(to)) throw new Fail(1, "起始时间不能大于终止时间");
        return new long[] {dayRange(from)[0], dayRange(to)[1]};
    }

    private static long[] optRange(Map<String, String> p) {
        String start = opt(p, "start_time");
        String end = opt(p, "end_time");
        if (start.isEmpty() && end.isEmpty()) return null;
        return range(start.isEmpty() ? "1970-01-01" : start, end.isEmpty() ? LocalDate.now().format(DAY_OUT) : end);
    }

    private static LocalDate day(String text) {
        try {
            return LocalDate.parse(text.length() > 10 ? text.substring(0, 10).trim() : text, DAY);
        } catch (DateTimeParseException e) {
            throw new Fail(1, "日期格式不正确：" + text);
        }
    }
}
