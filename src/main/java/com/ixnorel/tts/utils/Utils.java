/*
 * Computes a keyed HMAC-MD5 digest of a string and renders it as lowercase hexadecimal, with the
 * hex conversion also usable on its own.
 */
package com.ixnorel.tts.utils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Utils {

    public static String getHmacMd5Str(String key, String value) {
        // Stays the empty string when the algorithm is unavailable or the key is rejected, since
        // those exceptions are caught without output.
        String result = "";
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "hmacmd5");
            Mac mac = Mac.getInstance("hmacmd5");
            mac.init(secretKeySpec);
            result = byteArrayToHexString(mac.doFinal(value.getBytes()));
        } catch (NoSuchAlgorithmException e) {
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
        }
        return result;
    }

    public static String byteArrayToHexString(byte[] bytes) {
        StringBuffer sb = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; ++i) {
            int c = bytes[i] & 0xFF;
            // Pads single-digit values so every byte takes two characters, e.g. 0x0A becomes "0a"
            // rather than "a".
            if (c < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(c));
        }
        return sb.toString();
    }
}
