/*
 * One server entry that pairs a platform name with the app id SDKIniter passes to that platform's
 * initer.
 */
package com.belrivel.adsdk.support.entity;

public class AdPlatformBean {
    private String platform;
    private String appId;

    public String getPlatform() {
        return platform;
    }

    public String getAppId() {
        return appId;
    }
}
