/*
 * Feed-ad controller base whose inherited map pairs each platform object with the
 * EcokInformationAd handed out. On destroy, each wrapper's onDestroy runs right after the subclass
 * frees the matching platform object. Load results reach the OnInformationAdLoadCallback set here.
 */
package com.belrivel.adsdk.support.base;

import android.app.Activity;

import com.belrivel.adsdk.support.callback.OnInformationAdLoadCallback;

public abstract class BelrivelBaseCacheInformationAdController<T> extends BelrivelBaseMapAdController<T, EcokInformationAd> {
    protected OnInformationAdLoadCallback mAdLoadCallback;

    public BelrivelBaseCacheInformationAdController(Activity activity, String posId) {
        super(activity, posId);
    }

    public void setOnInformationAdLoadCallback(OnInformationAdLoadCallback adLoadCallback) {
        mAdLoadCallback = adLoadCallback;
    }

    @Override
    protected void onAdWrapperDestroy(EcokInformationAd ad) {
        ad.onDestroy();
    }
}
