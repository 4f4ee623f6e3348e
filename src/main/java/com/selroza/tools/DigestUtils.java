/*
 * Returns the SHA-1 of a byte array as 40 lower-case hex characters, turning a missing algorithm
 * into an unchecked exception.
 */
package com.selroza.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
    public static String sha1Hex(byte[] data) {
        try {
            return StringTools.toHex(MessageDigest.getInstance("SHA-1").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
