/*
 * Banner controller base. loadAd stores the container before handing it to onLoadAd, so the
 * subclass and its later notifyAdLoadSuccess can reach it. Results go to whatever
 * OnBannerAdLoadCallback was set through setOnBannerAdLoadCallback.
 */
package com.belrivel.adsdk.support.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.belrivel.adsdk.support.callback.OnBannerAdLoadCallback;

public abstract class BelrivelBaseBannerAdController extends BelrivelBaseAdController {
    protected ViewGroup mAdContainer;
    protected OnBannerAdLoadCallback mAdLoadCallback;

    public BelrivelBaseBannerAdController(Activity activity, String posId) {
        super(activity, posId);
    }

    public void loadAd(ViewGroup adContainer) {
        mAdContainer = adContainer;
        onLoadAd(adContainer);
    }

    public void setOnBannerAdLoadCallback(OnBannerAdLoadCallback adLoadCallback) {
        mAdLoadCallback = adLoadCallback;
    }

    protected abstract void onLoadAd(ViewGroup container);

    public abstract void notifyAdLoadSuccess();
}
