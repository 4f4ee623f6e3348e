/*
 * Singleton factory for Quying controllers. Banner and feed requests each build a new controller
 * for the given activity and position id. Interstitial and reward fall through to the base class
 * and throw UnsupportedOperationException.
 */
package com.belrivel.adsdk.quying;

import android.app.Activity;

import com.belrivel.adsdk.controller.factory.BaseAdControllerFactory;
import com.belrivel.adsdk.quying.banner.QuyingBannerAdController;
import com.belrivel.adsdk.quying.information.QuyingInformationAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseBannerAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseCacheInformationAdController;

public class QuyingAdControllerFactory extends BaseAdControllerFactory {
    /**
     * Created eagerly and stateless, so one instance is shared by all callers.
     */
    private static final QuyingAdControllerFactory INSTANCE = new QuyingAdControllerFactory();

    public static BaseAdControllerFactory instance() {
        return INSTANCE;
    }

    @Override
    public BelrivelBaseBannerAdController getBannerAdController(Activity activity, String posId) {
        return new QuyingBannerAdController(activity, posId);
    }

    @Override
    public BelrivelBaseCacheInformationAdController<?> getInformationAdController(Activity activity, String posId) {
        return new QuyingInformationAdController(activity, posId);
    }
}
