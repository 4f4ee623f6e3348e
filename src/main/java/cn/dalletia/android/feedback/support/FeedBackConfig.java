/*
 * Holds the SDK's settings: app id, machine, version, session, provider suffix and a Google flag.
 * Instances come only from the nested Builder, whose setters write straight into one config object
 * and return the builder for chaining.
 */
package cn.dalletia.android.feedback.support;

public class FeedBackConfig {
    private String appId;
    private String machine;

    public boolean isGoogle() {
        return isGoogle;
    }

    private boolean isGoogle;

    public String getProvider() {
        return provider;
    }

    private String provider;

    private String version;


    private String session;

    /**
     * Private so that callers must go through Builder.
     */
    private FeedBackConfig() {

    }

    public String getAppid() {
        return appId;
    }

    public String getMachine() {
        return machine;
    }

    public String getVersion() {
        return version;
    }

    public String getSession() {
        return session;
    }


    /**
     * Creates its config up front and mutates it in place; fields never set stay null or false.
     */
    public static class Builder {
        private FeedBackConfig config = new FeedBackConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder machine(String machine) {
            config.machine = machine;
            return this;
        }

        public Builder version(String version) {
            config.version = version;
            return this;
        }
        public Builder session(String session) {
            config.session = session;
            return this;
        }

        public Builder isGoogle(boolean isGoogle) {
            config.isGoogle = isGoogle;
            return this;
        }

        public Builder provider(String provider) {
            config.provider = provider;
            return this;
        }



        /**
         * Hands out the builder's own instance rather than a copy, so setter calls made on this
         * builder afterwards still change the returned config.
         */
        public FeedBackConfig build() {
            return config;
        }

    }

}
