/*
 * Wraps android.util.Log and skips null messages. The java.util.logging level name becomes the
 * Android tag, so d logs under "INFO" and e under "WARNING".
 */
package cn.dalletia.read.sdk.utils

import android.util.Log
import java.text.SimpleDateFormat
import java.util.logging.Level

object LogUtils {
    const val TAG = "Ad_read_sdk"
    const val TIME_PATTERN = "yy-MM-dd HH:mm:ss.SSS"

    val logTimeFormat by lazy { SimpleDateFormat(TIME_PATTERN) }

    @JvmStatic
    fun d(tag: String, msg: String?) {
        if (msg != null) {
            Log.d(Level.INFO.toString(), "$tag $msg")
        }
    }

    @JvmStatic
    fun e(tag: String, msg: String?) {
        if (msg != null) {
            Log.e(Level.WARNING.toString(), "$tag $msg")
        }
    }

    @JvmStatic
    fun d(msg: String?) {
        if (msg != null) {
            d(Level.INFO.toString(), "$TAG $msg")
        }
    }

    @JvmStatic
    fun e(msg: String?) {
        if (msg != null) {
            e(Level.WARNING.toString(), "$TAG $msg")
        }
    }
}
