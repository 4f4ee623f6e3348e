// Stand-in for Google Mobile Ads (play-services-ads, not served): the members the app calls; ads load from nothing and show as labelled placeholders.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public Builder setHttpTimeoutMillis(int millis) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
