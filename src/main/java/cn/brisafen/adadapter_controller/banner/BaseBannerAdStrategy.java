/*
 * Adapts the SDK banner controller to the app. The container is fixed at construction, so the app
 * can call loadAd without arguments. setAdLoadResultCallback translates the SDK's banner events
 * into the app's own interface.
 */
package cn.brisafen.adadapter_controller.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.belrivel.adsdk.controller.banner.BannerController;
import com.belrivel.adsdk.support.callback.OnBannerAdLoadCallback;

public class BaseBannerAdStrategy extends BannerController {
    /**
     * Container the banner is loaded into, supplied once and reused by every loadAd call.
     */
    private final ViewGroup mAdContainer;

    public BaseBannerAdStrategy(Activity activity, ViewGroup adContainer, int index) {
        super(activity, index);
        mAdContainer = adContainer;
    }

    public void loadAd() {
        loadAd(mAdContainer);
    }

    /**
     * The callback must not be null, because the listener calls it without a check on every event.
     */
    public void setAdLoadResultCallback(final OnAdLoadResultCallback callback) {
        setOnBannerAdLoadCallback(new OnBannerAdLoadCallback() {
            @Override
            public void onAdExposure() {
                callback.onAdExposure();
            }

            @Override
            public void onAdLoadSuccess() {
                callback.onAdLoadSuccess();
            }

            @Override
            public void onAdLoadFailed(String code, String message) {
                // Only the message reaches the app; the SDK's error code is dropped here.
                callback.onAdLoadFailed(message);
            }

            @Override
            public void onAdClick() {
                callback.onClick();
            }

            @Override
            public void onADClosed() {
                callback.onAdClose();
            }
        });
    }

    public interface OnAdLoadResultCallback {
        void onAdLoadSuccess();

        void onAdLoadFailed(String error);

        void onAdClose();

        void onClick();

        void onAdExposure();
    }
}
