/*
 * Pairs a loaded Google interstitial ad with the activity it will be shown over. render shows it
 * only while both are present, and destroy drops just the activity, so any later render does
 * nothing.
 */
package com.belrivel.adsdk.google.interstitial;

import android.app.Activity;

import com.belrivel.adsdk.support.base.IEcokInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class GoogleInterstitialAd implements IEcokInterstitialAd {

    private Activity mActivity;
    private InterstitialAd interstitialAdInfo;

    public GoogleInterstitialAd(Activity activity, InterstitialAd ad) {
        mActivity = activity;
        this.interstitialAdInfo=ad;
    }

    @Override
    public void destroy() {
        // Only the activity reference is cleared; the SDK ad object stays held.
        mActivity = null;
    }

    @Override
    public void render() {
        if (mActivity != null && interstitialAdInfo != null) {
            interstitialAdInfo.show(mActivity);
        }
    }

    @Override
    public String getAdPlatform() {
        return "google";
    }
}
