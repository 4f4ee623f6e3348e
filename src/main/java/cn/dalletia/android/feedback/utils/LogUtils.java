/*
 * Writes debug and error logs, under the FeedBack tag unless a tag is given. String.valueOf turns
 * a null message into the text "null".
 */
package cn.dalletia.android.feedback.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "FeedBack";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
