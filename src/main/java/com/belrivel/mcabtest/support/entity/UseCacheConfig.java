/*
 * Immutable settings for reading a cached result: whether using the cache is allowed, whether a
 * cached value exists, and the key it is stored under.
 */
package com.belrivel.mcabtest.support.entity;

public class UseCacheConfig {
    private final boolean useCacheEnable;
    private final boolean hasCache;
    private final String cacheKey;

    public UseCacheConfig(boolean useCacheEnable, boolean hasCache, String cacheKey) {
        this.useCacheEnable = useCacheEnable;
        this.hasCache = hasCache;
        this.cacheKey = cacheKey;
    }

    public boolean isUsCacheEnable() {
        return useCacheEnable;
    }

    public boolean isHasCache() {
        return hasCache;
    }

    public String getCacheKey() {
        return cacheKey;
    }
}
