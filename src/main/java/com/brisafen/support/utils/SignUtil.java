/*
 * Builds a request signature: the map is sorted by key, its non-empty entries are joined as a
 * query string, and that string is hashed with MD5 into lower-case hex.
 */
package com.brisafen.support.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class SignUtil {

    /**
     * MD5 (lower-case hex) of the entries sorted by key and joined as "k1=v1&k2=v2"; entries with
     * an empty value are left out.
     */
    public static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy orders keys by natural String order, so {b=2, a=1, c=""} becomes
        // "a=1&b=2".
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue() == null || entry.getValue().isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return md5(sb.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps the leading zero of small bytes and handles negative ones as
                // unsigned, so 0x0a gives "0a" and -1 gives "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
