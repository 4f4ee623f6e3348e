// Stand-in for Baidu Mobads (vendor AAR, not served): the members the app calls; ads load from nothing and show as labelled placeholders.
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {
    public static void setPermissionReadDeviceID(boolean allow) {
    }

    public static void setPermissionStorage(boolean allow) {
    }

    public static void setPermissionAppList(boolean allow) {
    }

    public static void setPermissionLocation(boolean allow) {
    }

    public static void setLimitPersonalAds(boolean limit) {
    }
}
