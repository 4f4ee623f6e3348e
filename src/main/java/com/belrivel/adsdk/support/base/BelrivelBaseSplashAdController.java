/*
 * Splash controller base. Unlike the map-based controllers it keeps no loaded ads, only the
 * OnSplashAdLoadCallback. Subclasses implement two onLoadAd overloads, one of which takes a flag
 * marking a manual load.
 */
package com.belrivel.adsdk.support.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.belrivel.adsdk.support.callback.OnSplashAdLoadCallback;

public abstract class BelrivelBaseSplashAdController extends BelrivelBaseAdController {
    protected OnSplashAdLoadCallback mAdLoadCallback;

    public BelrivelBaseSplashAdController(Activity activity, String posId) {
        super(activity, posId);
    }

    public void setOnSplashAdLoadCallback(OnSplashAdLoadCallback adLoadCallback) {
        mAdLoadCallback = adLoadCallback;
    }

    public abstract void onLoadAd(ViewGroup container);

    public abstract void onLoadAd(ViewGroup container, boolean isManualLoadAd);
}
