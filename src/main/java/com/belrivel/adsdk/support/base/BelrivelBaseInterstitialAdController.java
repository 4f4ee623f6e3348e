/*
 * Interstitial controller base whose inherited map pairs each platform object with its
 * IEcokInterstitialAd wrapper. On destroy, each wrapper's destroy runs right after the subclass
 * frees the platform object. Events reach the OnInterstitialAdLoadCallback set here.
 */
package com.belrivel.adsdk.support.base;

import android.app.Activity;

import com.belrivel.adsdk.support.callback.OnInterstitialAdLoadCallback;

public abstract class BelrivelBaseInterstitialAdController<T> extends BelrivelBaseMapAdController<T, IEcokInterstitialAd> {
    protected OnInterstitialAdLoadCallback mAdLoadCallback;

    public BelrivelBaseInterstitialAdController(Activity activity, String posId) {
        super(activity, posId);
    }

    public void setOnInterstitialAdLoadCallback(OnInterstitialAdLoadCallback adLoadCallback) {
        mAdLoadCallback = adLoadCallback;
    }

    @Override
    protected void onAdWrapperDestroy(IEcokInterstitialAd ad) {
        ad.destroy();
    }
}
