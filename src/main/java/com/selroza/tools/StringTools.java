/*
 * Small string helpers: a path check that also creates missing folders, an MD5 hex digest of UTF-8
 * text, and the hex encoder shared with DigestUtils.
 */
package com.selroza.tools;

import java.io.File;
import java.security.MessageDigest;

public class StringTools {
    /** True when the path is absolute, names a file and its folder exists or can be made. */
    public static boolean isFileFullPathValid(String path) {
        // Rejects relative paths and folder paths ending in "/", so "/" itself fails.
        if (path == null || !path.startsWith("/") || path.endsWith("/")) {
            return false;
        }
        File dir = new File(path).getParentFile();
        // Has a side effect: for "/a/b/c.txt" a missing /a/b is created, and the result is false
        // only if that fails.
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    /**
     * Returns 32 lower-case hex characters, or null on null input or any failure.
     */
    public static String getMD5(String s) {
        if (s == null) {
            return null;
        }
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")));
        } catch (Exception e) {
            return null;
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // The mask keeps negative bytes from sign-extending, so byte -1 gives "ff" and byte 10
            // gives "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
