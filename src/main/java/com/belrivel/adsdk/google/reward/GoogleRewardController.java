/*
 * Loads Google rewarded ads and passes each loaded ad to the reward callback, wrapped as a
 * GoogleRewardAd. doInit builds the request that onLoadAd hands to RewardedAd.load, so doInit has
 * to run before any load. After a successful load the ad becomes mReward, gets a full-screen
 * callback from setListener, and is stored in mAdMap under the RewardedAd, so later show and
 * dismiss events map back to the same wrapper. Load and show failures both go out through
 * notifyAdLoadFailed, and a dismissal or show failure clears mReward.
 */
package com.belrivel.adsdk.google.reward;

import android.app.Activity;

import com.belrivel.adsdk.google.reward.entity.GoogleRewardAd;
import com.belrivel.adsdk.support.base.BelrivelBaseRewardAdController;
import com.belrivel.adsdk.support.base.IEcokRewardAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class GoogleRewardController extends BelrivelBaseRewardAdController<RewardedAd> {

    private RewardedAd mReward;
    private AdRequest adRequest;

    public GoogleRewardController(Activity activity, String adId) {
        super(activity, adId);
    }

    @Override
    protected void doInit() {
        // Every load reuses this one request, which has an HTTP timeout of 15000 ms (15 seconds).
        adRequest = new AdRequest.Builder().setHttpTimeoutMillis(15000).build();
    }


    @Override
    public void destroy() {
        super.destroy();
        if (mReward != null) {
            mReward = null;
        }
    }

    @Override
    public void notifyAdLoadFailed(String code, String msg) {
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onAdLoadFailed(code, msg);
        }
    }

    @Override
    protected void onLoadAd() {
        if (mActivity != null) {
            RewardedAd.load(mActivity, posId, adRequest,
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Clearing here means a failed reload leaves no ad from an earlier
                            // successful load in mReward.
                            mReward = null;
                            // The SDK's integer error code is sent as a string, so code 3 becomes
                            // "3", to fit the string-based callback.
                            notifyAdLoadFailed(String.valueOf(loadAdError.getCode()),
                                    loadAdError.getMessage());
                        }

                        @Override
                        public void onAdLoaded(RewardedAd rewardedAd) {
                            // An ad that arrives after the activity is finishing is dropped
                            // without any callback, so the caller gets neither onAdReceive nor a
                            // failure.
                            if (mActivity != null && !mActivity.isFinishing()) {
                                mReward = rewardedAd;
                                // This has to follow the assignment to mReward, because
                                // setListener reads mReward.
                                setListener();
                                GoogleRewardAd tad = new GoogleRewardAd(mActivity, rewardedAd,
                                        mAdLoadCallback);
                                // The key is the raw RewardedAd, so the full-screen callback,
                                // which only knows the ad, can find its wrapper.
                                mAdMap.put(rewardedAd, tad);
                                if (mAdLoadCallback != null) {
                                    mAdLoadCallback.onAdReceive(tad);
                                }
                            }
                        }
                    }
            );
        }
    }

    private void setListener() {
        // Capturing the ad in a local keeps these callbacks tied to this ad even after mReward is
        // cleared or replaced by a newer load.
        final RewardedAd ad = mReward;
        mReward.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                if (mAdLoadCallback != null && mAdMap != null) {
                    // The lookup uses the ad this callback was attached to.
                    IEcokRewardAd rewardAd = mAdMap.get(ad);
                    mAdLoadCallback.onAdExpose(rewardAd);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                mReward = null;
                // A show failure goes out through the load-failure callback, so by the callback
                // alone the caller can't tell it from a load failure.
                notifyAdLoadFailed(String.valueOf(adError.getCode()), adError.getMessage());
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                if (mAdLoadCallback != null && mAdMap != null) {
                    // This lookup uses the ad this callback was attached to, not the current
                    // mReward.
                    IEcokRewardAd rewardAd = mAdMap.get(ad);
                    mAdLoadCallback.onAdClose(rewardAd);
                }
                mReward = null;
            }
        });
    }

    @Override
    public String getAdPlatform() {
        return "google";
    }

    @Override
    protected void onAdItemDestroy(RewardedAd rewardedAd) {
        // 这里不需要处理
    }
}
