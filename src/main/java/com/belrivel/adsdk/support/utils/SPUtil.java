/*
 * SharedPreferences helpers over one private file. Each call looks the file up again through
 * BelrivelAdManager's context, so that manager must already hold a context. A missing string reads
 * as an empty string.
 */
package com.belrivel.adsdk.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrivel.adsdk.BelrivelAdManager;

public class SPUtil {
    private static SharedPreferences sp() {
        return BelrivelAdManager.instance().getContext().getSharedPreferences("belrivel_ad_sdk", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply writes to disk asynchronously, so a read straight afterwards still sees the new
        // value in memory.
        sp().edit().putString(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }
}
