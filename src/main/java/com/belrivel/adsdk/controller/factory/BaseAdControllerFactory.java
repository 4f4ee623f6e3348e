/*
 * Default per-platform controller factory in which each of the four getters throws
 * UnsupportedOperationException. A platform subclass overrides only the kinds it can build:
 * GoogleAdControllerFactory covers interstitial, reward and feed, and QuyingAdControllerFactory
 * covers banner and feed. Any caller has to expect the exception for a kind that is not
 * overridden.
 */
package com.belrivel.adsdk.controller.factory;

import android.app.Activity;

import com.belrivel.adsdk.support.base.BelrivelBaseBannerAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseCacheInformationAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseInterstitialAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseRewardAdController;

/**
 * Builds one platform's controllers; a kind the platform has no controller for throws, so the
 * waterfall moves on to the next position.
 */
public abstract class BaseAdControllerFactory {

    public BelrivelBaseBannerAdController getBannerAdController(Activity activity, String posId) {
        throw unsupported("banner");
    }

    public BelrivelBaseInterstitialAdController<?> getInterstitialAdController(Activity activity, String posId) {
        throw unsupported("interstitial");
    }

    public BelrivelBaseRewardAdController<?> getRewardAdController(Activity activity, String posId) {
        throw unsupported("reward");
    }

    public BelrivelBaseCacheInformationAdController<?> getInformationAdController(Activity activity, String posId) {
        throw unsupported("information");
    }

    /**
     * Builds the exception rather than throwing it, so each getter reads as throw
     * unsupported(...). The message is the concrete subclass's simple name followed by the ad
     * kind.
     */
    private UnsupportedOperationException unsupported(String adType) {
        return new UnsupportedOperationException(getClass().getSimpleName() + " 不支持 " + adType);
    }
}
