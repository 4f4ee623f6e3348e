/*
 * Static entry points that build ad strategies; each call returns a new strategy, nothing is
 * cached. The overloads without an index use slot 0. The caller then sets a result callback and
 * calls loadAd on the returned object.
 */
package cn.brisafen.adadapter_controller.support;

import android.app.Activity;
import android.view.ViewGroup;

import cn.brisafen.adadapter_controller.banner.BaseBannerAdStrategy;
import cn.brisafen.adadapter_controller.information.BaseInformationAdStrategy;
import cn.brisafen.adadapter_controller.interstitial.BaseInterstitialAdStrategy;
import cn.brisafen.adadapter_controller.reward.BaseRewardAdStrategy;

/**
 * The app's ad entry: one strategy per ad slot (type + index), each walking the slot's position list.
 */
public class AdManger {

    public static BaseInterstitialAdStrategy getInterstitialAd(Activity activity) {
        return getInterstitialAd(activity, 0);
    }

    public static BaseInterstitialAdStrategy getInterstitialAd(Activity activity, int index) {
        return new BaseInterstitialAdStrategy(activity, index);
    }

    /**
     * Banners are always created for slot 0; no index overload exists.
     */
    public static BaseBannerAdStrategy getBannerAd(Activity activity, ViewGroup adContainer) {
        return new BaseBannerAdStrategy(activity, adContainer, 0);
    }

    public static BaseRewardAdStrategy getRewardAd(Activity activity) {
        return getRewardAd(activity, 0);
    }

    public static BaseRewardAdStrategy getRewardAd(Activity activity, int index) {
        return new BaseRewardAdStrategy(activity, index);
    }

    /**
     * Null without an activity. The item type is the class handed in (AdTypeBean).
     */
    public static <T> BaseInformationAdStrategy<T> getInformationAd(Activity activity, int index, Class<T> itemClass,
                                                                    Object extra, ViewGroup adContainer) {
        // Only this factory checks the activity; the others pass it straight to the strategy
        // constructor.
        if (activity == null) {
            return null;
        }
        return new BaseInformationAdStrategy<>(activity, index, itemClass, adContainer);
    }
}
