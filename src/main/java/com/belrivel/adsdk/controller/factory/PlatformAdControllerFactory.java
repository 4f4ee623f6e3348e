/*
 * Resolves a platform key to that platform's shared controller factory, which
 * AbsAdController.startLoadAd passes to initConcreteAdController to build the per-position ad
 * controller.
 */
package com.belrivel.adsdk.controller.factory;

import com.belrivel.adsdk.admob.AdMobAdControllerFactory;
import com.belrivel.adsdk.adsuyi.AdSuyiAdControllerFactory;
import com.belrivel.adsdk.gdt.GdtAdControllerFactory;
import com.belrivel.adsdk.google.GoogleAdControllerFactory;
import com.belrivel.adsdk.quying.QuyingAdControllerFactory;
import com.belrivel.adsdk.toutiao.ToutiaoAdControllerFactory;

public class PlatformAdControllerFactory {

    /**
     * Returns the matching factory's instance(); unknown keys yield null, and a null key throws
     * NullPointerException from the switch on a String.
     */
    public static BaseAdControllerFactory getFactory(String platform) {
        BaseAdControllerFactory factory = null;
        switch (platform) {
            case "tt":
                factory = ToutiaoAdControllerFactory.instance();
                break;
            case "gdt":
                factory = GdtAdControllerFactory.instance();
                break;
            case "adSuyi":
                factory = AdSuyiAdControllerFactory.instance();
                break;
            case "google":
                factory = GoogleAdControllerFactory.instance();
                break;
            case "dalletia":
                factory = AdMobAdControllerFactory.instance();
                break;
            case "quying":
                factory = QuyingAdControllerFactory.instance();
                break;
        }
        return factory;
    }
}
