// Stand-in for the ADSuyi ad-aggregation SDK core (not served): the members the app and its Baidu adapter call.
package cn.zalretro.adsuyi.ad.data;

import android.text.TextUtils;

public class ADSuyiPlatform {
    private final String name;
    private final String appId;

    public ADSuyiPlatform(String name, String appId) {
        this.name = name;
        this.appId = appId;
    }

    public boolean check() {
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(appId);
    }

    public String getAppId() {
        return appId;
    }
}
