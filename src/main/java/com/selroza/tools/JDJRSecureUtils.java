/*
 * Splits crypto-layer results into their leading code and their payload, and reads or writes whole
 * files as UTF-8 text. getErrorCode and getRetData use the same length check, so a null or short
 * result gives "99999" together with an empty payload.
 */
package com.selroza.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Results of the crypto layer are framed as a 5-character error code followed by the data.
 */
public class JDJRSecureUtils {
    private static final int CODE_LEN = 5;

    public static byte[] getErrorCode(byte[] ret) {
        if (ret == null || ret.length < CODE_LEN) {
            // Fallback code for a null result or one shorter than five bytes.
            return "99999".getBytes();
        }
        // E.g. "00000abc" gives the bytes of "00000".
        return Arrays.copyOf(ret, CODE_LEN);
    }

    public static byte[] getRetData(byte[] ret) {
        if (ret == null || ret.length < CODE_LEN) {
            return new byte[0];
        }
        // Same example gives "abc"; a result of exactly five bytes gives an empty array.
        return Arrays.copyOfRange(ret, CODE_LEN, ret.length);
    }

    public static String readFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            // Null covers both a missing file and a read failure, so callers cannot tell them
            // apart.
            return null;
        }
        try {
            // Loads the whole file into memory before decoding.
            return new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
        } catch (IOException e) {
            JDJRLog.e("JDJRSecureUtils", "readFile " + e);
            return null;
        }
    }

    public static void writeFile(String path, String content) throws IOException {
        // Replaces any existing file contents; an IOException goes to the caller.
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(content.getBytes("UTF-8"));
        }
    }
}
