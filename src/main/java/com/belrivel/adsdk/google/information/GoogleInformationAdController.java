/*
 * Requests Google native ads for one placement id and hands each one to the caller as a
 * GoogleInformationAd. doInit must run first: it builds the AdLoader with a loaded-ad listener,
 * muted-video options and an AdListener, and onLoadAd does nothing until that loader exists. Each
 * accepted ad is stored in mAdMap keyed by the SDK ad and reported through mAdLoadCallback;
 * failures are reported with the integer error code turned into a string. Clicks and impressions
 * are forwarded without an ad, and onDestroy destroys the latest ad before the base class cleans
 * up.
 */
package com.belrivel.adsdk.google.information;

import android.app.Activity;

import com.belrivel.adsdk.support.base.BelrivelBaseCacheInformationAdController;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class GoogleInformationAdController extends BelrivelBaseCacheInformationAdController<NativeAd> {
    /**
     * The most recently accepted ad, destroyed by releaseNativeAd when the controller is
     * destroyed.
     */
    private NativeAd mNativeAd;
    /**
     * Stays null if doInit ran without an activity, in which case load requests are silently
     * skipped.
     */
    private AdLoader adLoader;

    public GoogleInformationAdController(Activity activity, String posId) {
        super(activity, posId);
    }

    @Override
    protected void onLoadAd() {
        if(adLoader!=null){
            // Start the request.
            adLoader.loadAd(
                    new AdRequest.Builder()
                            .setHttpTimeoutMillis(15*1000)
                            .build());
        }
    }

    @Override
    protected void onAdItemDestroy(NativeAd nativeAd) {
        if (nativeAd != null) {
            // Errors from destroy are printed and swallowed so this method never throws.
            try {
                nativeAd.destroy();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    protected void doInit() {
        if (mActivity == null) return;
        AdLoader.Builder builder=new AdLoader.Builder(mActivity, posId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // The previously held ad stays in the cache map, which destroys it; only the
                // reference here is dropped before the new one is kept.
                mNativeAd = null;
                // An ad that arrives while the activity is gone, finishing or being recreated is
                // destroyed at once and never reported, so the callback hears neither success nor
                // failure for that request.
                if (mActivity == null ||
                        mActivity.isFinishing() ||
                        mActivity.isChangingConfigurations()) {
                    nativeAd.destroy();
                    return;
                }
                mNativeAd = nativeAd;
                GoogleInformationAd temAd = new GoogleInformationAd(mActivity, mNativeAd);
                // Keyed by the SDK ad object, matching the NativeAd type the base class is
                // parameterised with.
                mAdMap.put(nativeAd, temAd);
                if(mAdLoadCallback!=null){
                    mAdLoadCallback.onAdLoadSuccess(temAd);
                }
            }
        });

        // Video ads start with sound off.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);
        adLoader=builder
                .withAdListener(
                        new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // Handle the failure.
                                notifyAdLoadFailed(String.valueOf(loadAdError.getCode()),loadAdError.getMessage());
                            }

                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                if(mAdLoadCallback!=null){
                                    // AdListener callbacks carry no ad object, so null is passed
                                    // instead of a GoogleInformationAd.
                                    mAdLoadCallback.onAdClick(null);
                                }
                            }

                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                                if(mAdLoadCallback!=null){
                                    // As with clicks, the impression is reported without knowing
                                    // which ad it belongs to.
                                    mAdLoadCallback.onAdExposure(null);
                                }
                            }
                        })
                .build();
    }

    @Override
    public void notifyAdLoadFailed(String code, String message) {
        if(mAdLoadCallback!=null){
            mAdLoadCallback.onAdLoadFailed(code, message);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the held ad before the base class's own cleanup runs.
        releaseNativeAd();
        super.onDestroy();
    }

    private void releaseNativeAd() {
        if (null != mNativeAd) {
            try {
                mNativeAd.destroy();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            mNativeAd = null;
        }
    }
    @Override
    public String getAdPlatform() {
        return "google";
    }
}
