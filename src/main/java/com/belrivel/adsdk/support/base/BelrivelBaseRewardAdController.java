/*
 * Reward controller base whose inherited map pairs each platform object with its IEcokRewardAd
 * wrapper. On destroy, each wrapper is destroyed right after its platform object. Events reach the
 * OnRewardAdLoadCallback set here.
 */
package com.belrivel.adsdk.support.base;

import android.app.Activity;

import com.belrivel.adsdk.support.callback.OnRewardAdLoadCallback;

public abstract class BelrivelBaseRewardAdController<T> extends BelrivelBaseMapAdController<T, IEcokRewardAd> {
    protected OnRewardAdLoadCallback mAdLoadCallback;

    public BelrivelBaseRewardAdController(Activity activity, String posId) {
        super(activity, posId);
    }

    public void setOnRewardAdLoadCallback(OnRewardAdLoadCallback adLoadCallback) {
        mAdLoadCallback = adLoadCallback;
    }

    @Override
    protected void onAdWrapperDestroy(IEcokRewardAd ad) {
        ad.destroy();
    }
}
