/*
 * Reward-ad events carrying the wrapper they concern, including onReward for the granted reward; a
 * failure gives only a code and a message.
 */
package com.belrivel.adsdk.support.callback;

import com.belrivel.adsdk.support.base.IEcokRewardAd;

public interface OnRewardAdLoadCallback {
    void onReward(IEcokRewardAd ad);

    void onAdLoadFailed(String code, String message);

    void onAdReceive(IEcokRewardAd ad);

    void onAdExpose(IEcokRewardAd ad);

    void onAdClose(IEcokRewardAd ad);
}
