/*
 * Builds the sign for a request's parameters. createSign joins the entries into a query-style
 * string, and md5 hashes that string in the given encoding.
 */
package com.zenvilia.face.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.SortedMap;

/**
 * desc   : 设备网关（hiApi）请求的签名工具
 * The sign is the MD5 (upper-case hex) of "k1=v1&k2=v2..." over the parameters in key order,
 * leaving out empty values and the sign itself. Values are taken as String.valueOf(value), the
 * text the form sends. No secret key is added.
 */
public final class Md5SignTools {

    private Md5SignTools() {}

    /**
     * Key order comes from the SortedMap, so the map's own ordering decides it; for example, {a=1,
     * b=2, c=""} is joined as a=1&b=2 before hashing.
     */
    public static String createSign(String characterEncoding, SortedMap<Object, Object> parameters) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<Object, Object> entry : parameters.entrySet()) {
            String key = String.valueOf(entry.getKey());
            Object value = entry.getValue();
            // An existing sign entry is skipped, so signing a map that already holds one gives the
            // same result.
            if (value == null || "".equals(String.valueOf(value)) || "sign".equals(key)) {
                continue;
            }
            // '&' goes only between pairs, never at the start.
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(key).append('=').append(value);
        }
        return md5(text.toString(), characterEncoding);
    }

    private static String md5(String text, String characterEncoding) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(characterEncoding));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0 to 255, so each byte gives two hex digits,
                // 32 in all.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // An unknown encoding name ends up here as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
