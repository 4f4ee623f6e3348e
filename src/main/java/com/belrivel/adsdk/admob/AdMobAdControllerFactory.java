package com.belrivel.adsdk.admob;

import com.belrivel.adsdk.controller.factory.BaseAdControllerFactory;
import com.belrivel.adsdk.google.GoogleAdControllerFactory;

/**
 * AdMob is Google Mobile Ads: the same controllers as "google".
 */
public class AdMobAdControllerFactory {
    public static BaseAdControllerFactory instance() {
        return GoogleAdControllerFactory.instance();
    }
}
