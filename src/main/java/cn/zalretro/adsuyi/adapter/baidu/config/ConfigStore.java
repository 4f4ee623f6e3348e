/*
 * Lazily created singleton, built on first getInstance through holder-class initialization, that
 * reads boolean settings by delegating to ConfigCache with the caller's default.
 */
package cn.zalretro.adsuyi.adapter.baidu.config;

/**
 * 描述：百度配置
 */

public class ConfigStore {

    public static final ConfigStore getInstance(){
        return ConfigStore.Holder.INSTANCE;
    }

    private static class Holder{
        private static final ConfigStore INSTANCE = new ConfigStore();
    }

    private ConfigStore (){
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return ConfigCache.getInstance().getBoolean(key, defaultValue);
    }
}
