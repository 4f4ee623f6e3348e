/*
 * loadAd starts the inherited position-list load. initConcreteAdController builds the
 * rewarded-video controller for one position, wires its events and starts loading. Receiving an ad
 * registers the controller as successful. Reward, expose and close events are passed to the app as
 * they come. A load failure destroys the controller and returns the position and list to
 * onLoadAdFailed. Failures reported by the base class reach the app through notifyAdLoadFailed.
 */
package cn.brisafen.adadapter_controller.reward;

import android.app.Activity;

import com.belrivel.adsdk.controller.base.AbsAdController;
import com.belrivel.adsdk.controller.factory.BaseAdControllerFactory;
import com.belrivel.adsdk.support.base.BelrivelBaseAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseRewardAdController;
import com.belrivel.adsdk.support.base.IEcokRewardAd;
import com.belrivel.adsdk.support.callback.OnRewardAdLoadCallback;
import com.belrivel.adsdk.support.entity.AdPositionBean;

import java.util.List;

/**
 * Rewarded-video waterfall: each loadAd walks the slot's positions until one platform delivers an ad.
 */
public class BaseRewardAdStrategy extends AbsAdController {
    /**
     * May stay null; every forward checks it when the event arrives.
     */
    private OnAdLoadResultCallback mCallback;

    public BaseRewardAdStrategy(Activity activity, int index) {
        super(activity, index);
    }

    public void setAdLoadResultCallback(OnAdLoadResultCallback callback) {
        mCallback = callback;
    }

    public void loadAd() {
        loadAdPosIdLists();
    }

    @Override
    protected BelrivelBaseAdController initConcreteAdController(Activity activity, BaseAdControllerFactory factory,
                                                             final int position, final List<AdPositionBean> adPositionLists) {
        // The position must be a valid index into adPositionLists; the controller comes from the
        // factory by that entry's position id.
        final BelrivelBaseRewardAdController<?> adController =
                factory.getRewardAdController(activity, adPositionLists.get(position).getPositionId());
        adController.setAdIndex(getAdIndex());
        adController.init();
        // Attached after init and before loadAd, so load results are not missed.
        adController.setOnRewardAdLoadCallback(new OnRewardAdLoadCallback() {
            @Override
            public void onReward(IEcokRewardAd ad) {
                // Reward is forwarded on its own and does not mark success; only onAdReceive does.
                if (mCallback != null) mCallback.onReward(ad);
            }

            @Override
            public void onAdLoadFailed(String code, String message) {
                // Destroys the failed controller first, then reports the failure with its platform
                // so the base class can handle the next position.
                adController.destroy();
                onLoadAdFailed(adController.getAdPlatform(), position, adPositionLists, code, message);
            }

            @Override
            public void onAdReceive(IEcokRewardAd ad) {
                // Receiving the ad, not the reward, is what registers this controller as
                // successful.
                addSuccessAdController(adController);
                if (mCallback != null) mCallback.onAdReceive(ad);
            }

            @Override
            public void onAdExpose(IEcokRewardAd ad) {
                if (mCallback != null) mCallback.onAdExpose(ad);
            }

            @Override
            public void onAdClose(IEcokRewardAd ad) {
                if (mCallback != null) mCallback.onAdClose(ad);
            }
        });
        adController.loadAd();
        return adController;
    }

    @Override
    protected void notifyAdLoadFailed(String code, String msg) {
        if (mCallback != null) {
            mCallback.onAdLoadFailed(msg);
        }
    }

    @Override
    public String getAdType() {
        // Type tag identifying this controller as rewarded video.
        return "reward";
    }

    public interface OnAdLoadResultCallback {
        void onAdLoadFailed(String error);

        void onAdReceive(IEcokRewardAd ad);

        void onAdExpose(IEcokRewardAd ad);

        void onReward(IEcokRewardAd ad);

        void onAdClose(IEcokRewardAd ad);

        void onVideoCache(IEcokRewardAd ad);

        void onVideoComplete(IEcokRewardAd ad);

        void onVideoError(IEcokRewardAd ad);

        void onAdClick(IEcokRewardAd ad);
    }
}
