/*
 * Logcat wrappers with a default tag. String.valueOf turns a null message into the text "null"
 * rather than passing null to Log.
 */
package com.brisafen.support.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "brisafen";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
