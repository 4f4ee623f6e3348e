/*
 * Interstitial events. onAdReady hands over the loaded wrapper, and the later expose, click and
 * close events name that same kind of wrapper.
 */
package com.belrivel.adsdk.support.callback;

import com.belrivel.adsdk.support.base.IEcokInterstitialAd;

public interface OnInterstitialAdLoadCallback {
    void onAdReady(IEcokInterstitialAd ad);

    void onAdLoadFailed(String code, String message);

    void onAdExpose(IEcokInterstitialAd ad);

    void onAdClick(IEcokInterstitialAd ad);

    void onAdClose(IEcokInterstitialAd ad);
}
