// Stand-in for Baidu Mobads (vendor AAR, not served): the members the app calls; ads load from nothing and show as labelled placeholders.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.util.Log;

public class BDAdConfig {
    private final String appsid;

    private BDAdConfig(String appsid) {
        this.appsid = appsid;
    }

    public void init() {
        Log.i("BDAdConfig", "init appsid=" + appsid);
    }

    public static class Builder {
        private String appsid;

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public Builder setHttps(boolean https) {
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(appsid);
        }
    }
}
