/*
 * loadAd starts the inherited position-list load. For one position, initConcreteAdController
 * builds that platform's feed controller, wires its events and starts it loading. On success the
 * ad is rendered into the container and wrapped for the app. On failure the controller is
 * destroyed, and the position and list are handed back to onLoadAdFailed. Failures that the base
 * class reports arrive through notifyAdLoadFailed as a message to the app callback.
 */
package cn.brisafen.adadapter_controller.information;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.belrivel.adsdk.controller.base.AbsAdController;
import com.belrivel.adsdk.controller.factory.BaseAdControllerFactory;
import com.belrivel.adsdk.support.base.BelrivelBaseAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseCacheInformationAdController;
import com.belrivel.adsdk.support.base.EcokInformationAd;
import com.belrivel.adsdk.support.callback.OnInformationAdLoadCallback;
import com.belrivel.adsdk.support.entity.AdPositionBean;

import java.util.List;

/**
 * Feed-ad waterfall: the first platform that delivers renders its ad into the container.
 */
public class BaseInformationAdStrategy<T> extends AbsAdController {
    /**
     * Used to cast the AdTypeBean for the app. With AdTypeBean.class the cast succeeds; with an
     * unrelated class such as String.class, onAdLoadSuccess throws ClassCastException.
     */
    private final Class<T> mItemClass;
    private final ViewGroup mAdContainer;
    /**
     * May stay null. Every forward checks it at event time, so the callback can be set after
     * loadAd and still receive later events.
     */
    private OnAdLoadResultCallback<T> mCallback;

    public BaseInformationAdStrategy(Activity activity, int index, Class<T> itemClass, ViewGroup adContainer) {
        super(activity, index);
        mItemClass = itemClass;
        mAdContainer = adContainer;
    }

    public void setAdLoadResultCallback(OnAdLoadResultCallback<T> callback) {
        mCallback = callback;
    }

    public void loadAd() {
        loadAdPosIdLists();
    }

    @Override
    protected BelrivelBaseAdController initConcreteAdController(Activity activity, BaseAdControllerFactory factory,
                                                             final int position, final List<AdPositionBean> adPositionLists) {
        // position must lie in 0..adPositionLists.size()-1. The factory chooses the platform
        // controller from that entry's position id.
        final BelrivelBaseCacheInformationAdController<?> adController =
                factory.getInformationAdController(activity, adPositionLists.get(position).getPositionId());
        adController.setAdIndex(getAdIndex());
        adController.init();
        // The listener is attached before loadAd, so results reported while loading reach it.
        adController.setOnInformationAdLoadCallback(new OnInformationAdLoadCallback() {
            @Override
            public void onAdLoadSuccess(EcokInformationAd ad) {
                // Registers the controller as the successful one before the ad is rendered and the
                // app is told.
                addSuccessAdController(adController);
                ad.render(mAdContainer);
                if (mCallback != null) mCallback.onAdLoadSuccess(mItemClass.cast(new AdTypeBean<>(ad)));
            }

            @Override
            public void onAdClick(EcokInformationAd ad) {
                // The app receives the container view, not the ad object.
                if (mCallback != null) mCallback.onAdClick(mAdContainer);
            }

            @Override
            public void onAdExposure(EcokInformationAd ad) {
                if (mCallback != null) mCallback.onAdExposure();
            }

            @Override
            public void onAdLoadFailed(String code, String message) {
                // Destroys the failed controller before the next attempt is made, so it releases
                // its resources first.
                adController.destroy();
                onLoadAdFailed(adController.getAdPlatform(), position, adPositionLists, code, message);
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
        return "information";
    }

    public interface OnAdLoadResultCallback<T> {
        void onAdLoadSuccess(T item);

        void onAdLoadFailed(String error);

        void onADClose(View adView);

        void onAdExposure();

        void onAdClick(View adView);
    }
}
