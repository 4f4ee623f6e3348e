/*
 * Reads boolean settings through one shared instance, using the context held by ADSuyiSdk.
 */
package cn.zalretro.adsuyi.adapter.baidu.config;

import android.content.Context;

import cn.zalretro.adsuyi.ADSuyiSdk;

/**
 * Adapter settings kept in the app's preferences ("adsuyi_baidu_config").
 */
class ConfigCache {
    private static final ConfigCache INSTANCE = new ConfigCache();

    static ConfigCache getInstance() {
        return INSTANCE;
    }

    boolean getBoolean(String key, boolean defaultValue) {
        Context context = ADSuyiSdk.getInstance().getContext();
        // Until the SDK holds a context, every key reads as its default.
        if (context == null) {
            return defaultValue;
        }
        return context.getSharedPreferences("adsuyi_baidu_config", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
