/*
 * Loads a banner ad by walking the ordered position list prepared by AbsAdController. For each
 * position it asks the platform factory for a banner controller, wires that controller's events
 * and starts loading into the container given to loadAd. Platform events are relayed to the single
 * callback set through setOnBannerAdLoadCallback. A successful controller is recorded in the base
 * class so destroy can release it, while a failure destroys that controller and hands control back
 * to the base class to try the next position.
 */
package com.belrivel.adsdk.controller.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.belrivel.adsdk.controller.base.AbsAdController;
import com.belrivel.adsdk.controller.factory.BaseAdControllerFactory;
import com.belrivel.adsdk.support.base.BelrivelBaseAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseBannerAdController;
import com.belrivel.adsdk.support.callback.OnBannerAdLoadCallback;
import com.belrivel.adsdk.support.entity.AdPositionBean;
import com.belrivel.adsdk.support.utils.LogUtils;

import java.util.List;

public class BannerController extends AbsAdController {

    private final static String TAG = "BannerController==>>";
    /**
     * Set by loadAd and reused for every fallback attempt; it must be assigned before
     * loadAdPosIdLists runs, because a matching local position list reaches
     * initConcreteAdController synchronously.
     */
    private ViewGroup mAdContainer;
    /**
     * Read at the moment each event fires, so events arriving while it is null are only logged.
     */
    private OnBannerAdLoadCallback mAdLoadCallback;

    public BannerController(Activity activity) {
        super(activity);
    }

    public BannerController(Activity activity, int index) {
        super(activity, index);
    }

    public void loadAd(ViewGroup adContainer) {
        mAdContainer = adContainer;
        loadAdPosIdLists();
    }

    @Override
    protected BelrivelBaseAdController initConcreteAdController(Activity activity,
                                                             BaseAdControllerFactory factory,
                                                             final int position,
                                                             final List<AdPositionBean> adPositionLists) {
        // position indexes into the list the base class is walking, and that entry's positionId
        // picks the concrete ad slot on the platform.
        final BelrivelBaseBannerAdController adController = factory.getBannerAdController(activity, adPositionLists.get(position).getPositionId());
        adController.setAdIndex(getAdIndex());
        adController.init();
        // The listener is attached before loadAd so that results reported during loading reach
        // this handler.
        adController.setOnBannerAdLoadCallback(new OnBannerAdLoadCallback() {
            @Override
            public void onAdExposure() {
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onAdExposure();
                }
                LogUtils.i(TAG, "onAdExposure");
            }

            @Override
            public void onAdLoadSuccess() {
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onAdLoadSuccess();
                }
                // Recording the controller lets AbsAdController.destroy release it later.
                addSuccessAdController(adController);
                LogUtils.i(TAG, "onAdLoadSuccess");
            }

            @Override
            public void onAdLoadFailed(String code, String message) {
                // The failed controller is destroyed and never recorded, then the base class
                // either moves to the next position or reports the final failure.
                adController.destroy();
                BannerController.this.onLoadAdFailed(adController.getAdPlatform(), position, adPositionLists, code, message);
            }

            @Override
            public void onAdClick() {
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onAdClick();
                }
                LogUtils.i(TAG, "onAdClick");
            }

            @Override
            public void onADClosed() {
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onADClosed();
                }
                LogUtils.i(TAG, "onADClosed");
            }
        });
        adController.loadAd(mAdContainer);
        return adController;
    }

    @Override
    protected void notifyAdLoadFailed(String code, String message) {
        // The base implementation is an empty hook, so this override is the only place the final
        // failure, after the position list is used up, reaches the caller's callback.
        super.notifyAdLoadFailed(code, message);
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onAdLoadFailed(code, message);
        }
        LogUtils.i(TAG, "onAdLoadFailed");
    }

    @Override
    public String getAdType() {
        // Used as the ad type when matching local position keys and when requesting or reporting
        // position lists through AdApi.
        return "banner";
    }

    public void setOnBannerAdLoadCallback(OnBannerAdLoadCallback adLoadCallback) {
        mAdLoadCallback = adLoadCallback;
    }
}
