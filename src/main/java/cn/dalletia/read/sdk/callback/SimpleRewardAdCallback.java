/*
 * Gives an empty body to every method of the reward ad load callback, so a caller can subclass it
 * and override only the events it needs. Events it does not override, including load failures and
 * rewards, are ignored.
 */
package cn.dalletia.read.sdk.callback;

import cn.brisafen.adadapter_controller.reward.BaseRewardAdStrategy;

import com.belrivel.adsdk.support.base.IEcokRewardAd;

public class SimpleRewardAdCallback implements BaseRewardAdStrategy.OnAdLoadResultCallback {
    @Override
    public void onAdLoadFailed(String s) {

    }

    @Override
    public void onAdReceive(IEcokRewardAd iEcokRewardAd) {

    }

    @Override
    public void onAdExpose(IEcokRewardAd iEcokRewardAd) {

    }

    /**
     * Left empty, a reward event has no effect unless a subclass overrides this.
     */
    @Override
    public void onReward(IEcokRewardAd iEcokRewardAd) {

    }

    @Override
    public void onAdClose(IEcokRewardAd iEcokRewardAd) {

    }

    @Override
    public void onVideoCache(IEcokRewardAd iEcokRewardAd) {

    }

    @Override
    public void onVideoComplete(IEcokRewardAd iEcokRewardAd) {

    }

    @Override
    public void onVideoError(IEcokRewardAd iEcokRewardAd) {

    }

    @Override
    public void onAdClick(IEcokRewardAd iEcokRewardAd) {

    }
}
