/*
 * Hashes the string's UTF-8 bytes with MD5 and returns 32 lowercase hex digits.
 */
package cn.dalletia.read.sdk.utils

import java.security.MessageDigest

object MD5Util {
    @JvmStatic
    fun md5(str: String): String =
        MessageDigest.getInstance("MD5").digest(str.toByteArray()).joinToString("") { "%02x".format(it) }
}
