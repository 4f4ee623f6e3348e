// Stand-in for Google Mobile Ads (play-services-ads, not served): the members the app calls; ads load from nothing and show as labelled placeholders.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdImpression() {
    }
}
