/*
 * Static wrappers that send error and debug messages to Android's Log.
 */
package com.jd.ai.tool;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
