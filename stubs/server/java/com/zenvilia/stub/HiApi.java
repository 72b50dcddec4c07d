package com.zenvilia.stub;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The actions of the device gateway hiApi/NAME: signed form posts, answers with returnCode,
 * resultCode and resultMsg. "666"/"666" is success; returnCode "1" a bad request, "3" a refusal;
 * an accepted openDeviceDoor refused by the device answers returnCode "666" with its resultCode.
 */
class HiApi {

    private final StubState st;

    HiApi(StubState st) {
        this.st = st;
    }

    Map<String, Object> handle(String action, Map<String, String> p) {
        String sign = p.get("sign");
        if (sign == null || sign.isEmpty()) return answer("1", "1", "缺少签名");
        if (!sign.equals(sign(p))) return answer("1", "1", "签名错误");
        for (String key : new String[] {"deviceCode", "nonceStr", "requestSerial", "timeStamp"}) {
            if (empty(p.get(key))) return answer("1", "1", "缺少参数：" + key);
        }
        StubState.Device d = st.deviceBySerial(p.get("deviceCode"));
        switch (action) {
            case "getDevicesInfo":
            case "forbiddenDevice":
                if (!st.companyId.equals(p.get("companyId"))) return answer("3", "3", "公司编号错误");
                if (d == null || !d.owned) return answer("3", "3", "设备不存在");
                if (action.equals("getDevicesInfo")) return answer("666", "666", status(d));
                String type = p.get("type");
                if (!"0".equals(type) && !"1".equals(type)) return answer("1", "1", "参数错误：type");
                d.locked = type.equals("1");
                return answer("666", "666", "success");
            case "openDeviceDoor":
                if (empty(p.get("type"))) return answer("1", "1", "缺少参数：type");
                if (st.account(p.get("userId")) == null) return answer("3", "3", "用户不存在");
                if (d == null || !d.owned) return answer("3", "3", "无权操作该设备");
                if (d.power == 2) return answer("666", "305", "设备断电");
                if (!d.online) return answer("666", "304", "设备断网");
                if (d.locked) return answer("666", "301", "设备已锁定");
                if (d.door == 1) return answer("666", "401", "设备门已打开");
                d.door = 1;
                return answer("666", "666", "开门成功");
            default:
                return answer("1", "1", "未知的接口：" + action);
        }
    }

    /** resultMsg of getDevicesInfo: a JSON text holding an array with the device's state. */
    private static String status(StubState.Device d) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("deviceCode", d.serial);
        m.put("netStatus", d.online ? 1 : 0);
        m.put("eleStatus", d.power);
        m.put("isOpend", d.door);
        m.put("isForbidden", d.locked ? 1 : 0);
        return new Gson().toJson(Collections.singletonList(m));
    }

    private static Map<String, Object> answer(String returnCode, String resultCode, String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("returnCode", returnCode);
        r.put("resultCode", resultCode);
        r.put("resultMsg", msg);
        return r;
    }

    /** MD5 (upper-case hex) of "k1=v1&k2=v2..." over the non-empty parameters but sign, in key order. */
    static String sign(Map<String, String> p) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (e.getKey().equals("sign") || empty(e.getValue())) continue;
            text.append(text.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
