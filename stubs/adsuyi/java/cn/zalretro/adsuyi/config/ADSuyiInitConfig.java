// Stand-in for the ADSuyi ad-aggregation SDK core (not served): the members the app and its Baidu adapter call.
package cn.zalretro.adsuyi.config;

public class ADSuyiInitConfig {
    private final String appId;

    private ADSuyiInitConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isCanUsePhoneState() {
        return false;
    }

    public boolean isCanUseLocation() {
        return false;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public ADSuyiInitConfig build() {
            return new ADSuyiInitConfig(appId);
        }
    }
}
