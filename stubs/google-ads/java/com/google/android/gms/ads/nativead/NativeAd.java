// Stand-in for Google Mobile Ads (play-services-ads, not served): the members the app calls; ads load from nothing and show as labelled placeholders.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;

/** A text-only native ad: headline, body and call to action; impressions and clicks go to the loader's listener. */
public class NativeAd {
    private final String headline;
    final AdListener listener;

    public NativeAd(String headline, AdListener listener) {
        this.headline = headline;
        this.listener = listener;
    }

    public void destroy() {
    }

    public String getHeadline() {
        return headline;
    }

    public MediaContent getMediaContent() {
        return null;
    }

    public String getBody() {
        return "广告占位";
    }

    public String getCallToAction() {
        return "查看";
    }

    public Image getIcon() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getAdvertiser() {
        return "Google";
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
