package com.belrivel.adsdk.toutiao;

import com.belrivel.adsdk.controller.factory.BaseAdControllerFactory;

/**
 * The SDK holds no Toutiao ad controllers: every kind is unsupported and the waterfall skips it.
 */
public class ToutiaoAdControllerFactory extends BaseAdControllerFactory {
    private static final ToutiaoAdControllerFactory INSTANCE = new ToutiaoAdControllerFactory();

    public static BaseAdControllerFactory instance() {
        return INSTANCE;
    }
}
