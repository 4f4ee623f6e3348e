/*
 * loadAd starts the inherited position-list load. For one position, initConcreteAdController
 * builds that platform's interstitial controller, attaches a listener and starts loading. A ready
 * ad registers the controller as successful and reaches the app through two callbacks. A failure
 * destroys the controller and returns the position and list to onLoadAdFailed. Expose, click and
 * close events pass straight through, and each forward checks that mCallback is set.
 */
package cn.brisafen.adadapter_controller.interstitial;

import android.app.Activity;

import com.belrivel.adsdk.controller.base.AbsAdController;
import com.belrivel.adsdk.controller.factory.BaseAdControllerFactory;
import com.belrivel.adsdk.support.base.BelrivelBaseAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseInterstitialAdController;
import com.belrivel.adsdk.support.base.IEcokInterstitialAd;
import com.belrivel.adsdk.support.callback.OnInterstitialAdLoadCallback;
import com.belrivel.adsdk.support.entity.AdPositionBean;

import java.util.List;

/**
 * Interstitial waterfall: each loadAd walks the slot's positions until one platform delivers an ad.
 */
public class BaseInterstitialAdStrategy extends AbsAdController {
    /**
     * May stay null; it is read at event time, so a callback set after loadAd still gets later
     * events.
     */
    private OnAdLoadResultCallback mCallback;

    public BaseInterstitialAdStrategy(Activity activity, int index) {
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
        // position must index into adPositionLists; the factory picks the platform controller by
        // that entry's position id.
        final BelrivelBaseInterstitialAdController<?> adController =
                factory.getInterstitialAdController(activity, adPositionLists.get(position).getPositionId());
        // The slot index is copied onto the controller before init, and the listener is attached
        // before loadAd so no early result is lost.
        adController.setAdIndex(getAdIndex());
        adController.init();
        adController.setOnInterstitialAdLoadCallback(new OnInterstitialAdLoadCallback() {
            @Override
            public void onAdReady(IEcokInterstitialAd ad) {
                // Marks this controller as the one that delivered, before the app hears of the ad.
                addSuccessAdController(adController);
                if (mCallback != null) {
                    // Both app callbacks fire at ready time with the same ad: onAdReceive first,
                    // then onAdReady.
                    mCallback.onAdReceive(ad);
                    mCallback.onAdReady(ad);
                }
            }

            @Override
            public void onAdLoadFailed(String code, String message) {
                // Destroys the failed platform controller before handing back the position, so it
                // is released before another is tried.
                adController.destroy();
                onLoadAdFailed(adController.getAdPlatform(), position, adPositionLists, code, message);
            }

            @Override
            public void onAdExpose(IEcokInterstitialAd ad) {
                if (mCallback != null) mCallback.onAdExpose(ad);
            }

            @Override
            public void onAdClick(IEcokInterstitialAd ad) {
                if (mCallback != null) mCallback.onAdClick(ad);
            }

            @Override
            public void onAdClose(IEcokInterstitialAd ad) {
                if (mCallback != null) mCallback.onAdClose(ad);
            }
        });
        adController.loadAd();
        return adController;
    }

    @Override
    protected void notifyAdLoadFailed(String code, String msg) {
        // A failure passed up by the base class reaches the app only as its message; the code is
        // dropped.
        if (mCallback != null) {
            mCallback.onAdLoadFailed(msg);
        }
    }

    @Override
    public String getAdType() {
        // Type tag identifying this controller as interstitial to the inherited logic.
        return "interstitial";
    }

    public interface OnAdLoadResultCallback {
        void onAdReady(IEcokInterstitialAd ad);

        void onAdReceive(IEcokInterstitialAd ad);

        void onAdLoadFailed(String error);

        void onAdExpose(IEcokInterstitialAd ad);

        void onAdClick(IEcokInterstitialAd ad);

        void onAdClose(IEcokInterstitialAd ad);
    }
}
