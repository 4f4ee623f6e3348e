/*
 * Stateless singleton that builds Google Mobile Ads controllers, and AdMobAdControllerFactory
 * returns this same instance. Each override creates a new controller bound to the given activity
 * and position id. Banner is not overridden, so asking for a Google banner throws the base class's
 * UnsupportedOperationException.
 */
package com.belrivel.adsdk.google;

import android.app.Activity;

import com.belrivel.adsdk.controller.factory.BaseAdControllerFactory;
import com.belrivel.adsdk.google.information.GoogleInformationAdController;
import com.belrivel.adsdk.google.interstitial.GoogleInterstitialController;
import com.belrivel.adsdk.google.reward.GoogleRewardController;
import com.belrivel.adsdk.support.base.BelrivelBaseCacheInformationAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseInterstitialAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseRewardAdController;

public class GoogleAdControllerFactory extends BaseAdControllerFactory {
    /**
     * Created eagerly; the factory holds no fields, so one object serves every position.
     */
    private static final GoogleAdControllerFactory INSTANCE = new GoogleAdControllerFactory();

    public static BaseAdControllerFactory instance() {
        return INSTANCE;
    }

    @Override
    public BelrivelBaseInterstitialAdController<?> getInterstitialAdController(Activity activity, String posId) {
        // A new controller on each call, so loaded ads and the activity are never shared between
        // two requests.
        return new GoogleInterstitialController(activity, posId);
    }

    @Override
    public BelrivelBaseRewardAdController<?> getRewardAdController(Activity activity, String posId) {
        return new GoogleRewardController(activity, posId);
    }

    @Override
    public BelrivelBaseCacheInformationAdController<?> getInformationAdController(Activity activity, String posId) {
        return new GoogleInformationAdController(activity, posId);
    }
}
