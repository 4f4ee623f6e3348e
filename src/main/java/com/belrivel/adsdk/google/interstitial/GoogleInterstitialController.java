/*
 * Loads Google interstitial ads for one placement id. doInit builds one request with a 15-second
 * HTTP timeout, and onLoadAd reuses it for each load, so doInit must run first. A new load
 * callback is created per request; on success it wraps the ad in a GoogleInterstitialAd, stores it
 * in mAdMap and reports it ready, and on failure it reports the integer code as a string.
 */
package com.belrivel.adsdk.google.interstitial;

import android.app.Activity;

import com.belrivel.adsdk.support.base.BelrivelBaseInterstitialAdController;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class GoogleInterstitialController extends BelrivelBaseInterstitialAdController<InterstitialAd> {
    /**
     * Built once in doInit and shared by every load; null before doInit runs.
     */
    private AdRequest mAdRequest;

    public GoogleInterstitialController(Activity activity, String posId) {
        super(activity, posId);
    }

    @Override
    protected void onLoadAd() {
        // Loads are skipped while there is no activity to load against.
        if (mActivity != null) {
            InterstitialAd.load(mActivity,posId, mAdRequest,
                    new GoogleInterstitialAdListenerImp());
        }
    }

    @Override
    protected void doInit() {
        mAdRequest = new AdRequest.Builder()
                .setHttpTimeoutMillis(15*1000)
                .build();
    }

    @Override
    public void notifyAdLoadFailed(String code, String message) {
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onAdLoadFailed(code, message);
        }
    }

    @Override
    protected void onAdItemDestroy(InterstitialAd interstitialAd) {
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public String getAdPlatform() {
        return "google";
    }

    class GoogleInterstitialAdListenerImp extends InterstitialAdLoadCallback {
        @Override
        public void onAdLoaded(InterstitialAd ad) {
            super.onAdLoaded(ad);
            // An ad that arrives after the activity is gone or finishing is dropped without any
            // callback.
            if (mActivity == null || mActivity.isFinishing()) return;
            GoogleInterstitialAd temAd = new GoogleInterstitialAd(mActivity, ad);
            mAdMap.put(ad, temAd);
            if (mAdLoadCallback != null) {
                mAdLoadCallback.onAdReady(temAd);
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            notifyAdLoadFailed(String.valueOf(loadAdError.getCode())
                    ,loadAdError.getMessage());
        }
    }
}
