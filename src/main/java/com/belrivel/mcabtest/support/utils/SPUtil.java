/*
 * Reads and writes strings in a private preferences file named "mc_ab_test", fetched from the
 * library's context on every call.
 */
package com.belrivel.mcabtest.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrivel.mcabtest.MCABTestManager;

public class SPUtil {
    private static SharedPreferences sp() {
        return MCABTestManager.context().getSharedPreferences("mc_ab_test", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A missing key yields the empty string, not null.
        return sp().getString(key, "");
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
