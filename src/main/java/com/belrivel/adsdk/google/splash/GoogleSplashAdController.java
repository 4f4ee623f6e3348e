/*
 * Loads a Google app-open ad as a splash ad and shows it as soon as it arrives, reporting progress
 * through the splash callback. doInit must build the request before onLoadAd, which loads with the
 * application context in portrait orientation. isShowingAd is set just before show and cleared on
 * dismiss or show failure, so an ad that finishes loading while another is on screen is discarded.
 * A successful display is reported as onAdLoadSuccess and a dismissal as onAdLoadFinished.
 */
package com.belrivel.adsdk.google.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.belrivel.adsdk.support.base.BelrivelBaseSplashAdController;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class GoogleSplashAdController extends BelrivelBaseSplashAdController {

    private AdRequest request;
    /**
     * True from just before show until dismiss or show failure, and changed only inside the SDK
     * callbacks.
     */
    private boolean isShowingAd;

    public GoogleSplashAdController(Activity activity, String adId) {
        super(activity, adId);
    }

    @Override
    public void onLoadAd(ViewGroup container) {
        AppOpenAd.AppOpenAdLoadCallback appOpenAdLoadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // A loaded ad is dropped without any failure report when one is already
                        // showing or the activity is finishing.
                        if (!isShowingAd && mActivity != null && !mActivity.isFinishing()) {
                            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    isShowingAd = false;
                                    if (mAdLoadCallback != null) {
                                        mAdLoadCallback.onAdLoadFinished();
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(
                                        AdError adError) {
                                    isShowingAd = false;
                                    // A fixed code "-1" and fixed message are sent, and the
                                    // AdError details are not used.
                                    notifyAdLoadFailed("-1",
                                            "google onAdFailedToShowFullScreenContent failed");
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    if (mAdLoadCallback != null) {
                                        mAdLoadCallback.onAdLoadSuccess();
                                    }
                                }
                            });
                            // Set before show, so a load that completes while this ad is being
                            // shown sees the flag and is skipped.
                            isShowingAd = true;
                            ad.show(mActivity);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        if (mAdLoadCallback != null) {
                            // The LoadAdError details are dropped, so callers always get code "-1"
                            // and the same message.
                            notifyAdLoadFailed("-1", "google load failed");
                        }
                    }
                };
        // Loading uses the application context. With a null activity nothing is loaded and no
        // callback fires.
        if (mActivity != null && mActivity.getApplicationContext() != null) {
            AppOpenAd.load(mActivity.getApplicationContext(), posId, request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, appOpenAdLoadCallback);
        }
    }

    @Override
    public void onLoadAd(ViewGroup container, boolean isManualLoadAd) {
        onLoadAd(container);
    }

    @Override
    protected void doInit() {
        request = getAdRequest();
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().setHttpTimeoutMillis(15000).build();
    }

    @Override
    public void notifyAdLoadFailed(String code, String msg) {
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onAdLoadFailed(code, msg);
        }
    }

    @Override
    public String getAdPlatform() {
        return "google";
    }
}
