/*
 * Static getters and setters over one private SharedPreferences file of the application context,
 * with false, 0 and "" as the defaults.
 */
package com.brisafen.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brisafen.base.BaseApplication;

public class SPUtil {

    private static final String SP_NAME = "brisafen_sp";

    private static SharedPreferences sp() {
        // Looked up on every call, so BaseApplication's context must be available before any
        // method here runs.
        return BaseApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply writes to disk asynchronously, but the next get sees the new value in memory at
        // once.
        sp().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
