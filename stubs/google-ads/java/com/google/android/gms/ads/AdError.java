// Stand-in for Google Mobile Ads (play-services-ads, not served): the members the app calls; ads load from nothing and show as labelled placeholders.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
