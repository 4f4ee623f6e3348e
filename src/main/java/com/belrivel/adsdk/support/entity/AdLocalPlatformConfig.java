/*
 * Holder for the key type that AdConfig uses to look up locally configured position lists.
 */
package com.belrivel.adsdk.support.entity;

/**
 * Locally configured ad positions.
 */
public class AdLocalPlatformConfig {
    /**
     * Pairs an ad type name with a slot index, so one type can have several local position lists.
     */
    public static class AdPositionLocalKey {
        private final String adType;
        private final int adIndex;

        public AdPositionLocalKey(String adType, int adIndex) {
            this.adType = adType;
            this.adIndex = adIndex;
        }

        public String getAdType() {
            return adType;
        }

        public int getAdIndex() {
            return adIndex;
        }
    }
}
