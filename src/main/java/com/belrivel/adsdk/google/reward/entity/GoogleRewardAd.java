/*
 * Wraps one loaded Google rewarded ad with the activity and reward callback it was created with,
 * so callers can show it through the IEcokRewardAd interface. render shows the ad and forwards the
 * earned reward, and destroy drops all three references, after which render does nothing.
 */
package com.belrivel.adsdk.google.reward.entity;

import android.app.Activity;

import com.belrivel.adsdk.support.base.IEcokRewardAd;
import com.belrivel.adsdk.support.callback.OnRewardAdLoadCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

public class GoogleRewardAd implements IEcokRewardAd {

    private Activity mActivity;
    private OnRewardAdLoadCallback mAdLoadCallback;
    private RewardedAd rewardInfo;

    public GoogleRewardAd(Activity activity, RewardedAd rewardInfo,
                          OnRewardAdLoadCallback loadCallback) {
        this.mActivity = activity;
        this.rewardInfo = rewardInfo;
        this.mAdLoadCallback = loadCallback;
    }

    @Override
    public void destroy() {
        mActivity = null;
        rewardInfo = null;
        mAdLoadCallback = null;
    }

    @Override
    public void render() {
        if (rewardInfo != null && mActivity != null) {
            rewardInfo.show(mActivity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    if (mAdLoadCallback != null) {
                        // The RewardItem's type and amount are not passed on, so the callback only
                        // learns that a reward was earned.
                        mAdLoadCallback.onReward(null);
                    }
                }
            });
        }
    }

    @Override
    public String getAdPlatform() {
        return "google";
    }
}
