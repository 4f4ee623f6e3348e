package com.belrivel.adsdk.adsuyi;

import com.belrivel.adsdk.controller.factory.BaseAdControllerFactory;

/**
 * The SDK holds no AdSuyi ad controllers: every kind is unsupported and the waterfall skips it.
 */
public class AdSuyiAdControllerFactory extends BaseAdControllerFactory {
    private static final AdSuyiAdControllerFactory INSTANCE = new AdSuyiAdControllerFactory();

    public static BaseAdControllerFactory instance() {
        return INSTANCE;
    }
}
