package com.belrivel.adsdk.support.entity;

import java.util.Map;

/**
 * Ad SDK settings: debug flag and an optional local position list per (type, index) that replaces
 * the server's.
 */
public class AdConfig {
    private final boolean debug;
    private final Map<AdLocalPlatformConfig.AdPositionLocalKey, AdPositionWrapperBean> adPositionMap;

    public AdConfig(boolean debug, Map<AdLocalPlatformConfig.AdPositionLocalKey, AdPositionWrapperBean> adPositionMap) {
        this.debug = debug;
        this.adPositionMap = adPositionMap;
    }

    public boolean hasAdPositionLocalMap() {
        return adPositionMap != null && !adPositionMap.isEmpty();
    }

    public Map<AdLocalPlatformConfig.AdPositionLocalKey, AdPositionWrapperBean> getAdPositionMap() {
        return adPositionMap;
    }

    public boolean isDebug() {
        return debug;
    }
}
