package com.belrivel.adsdk.gdt;

import com.belrivel.adsdk.controller.factory.BaseAdControllerFactory;

/**
 * The SDK holds no Gdt ad controllers: every kind is unsupported and the waterfall skips it.
 */
public class GdtAdControllerFactory extends BaseAdControllerFactory {
    private static final GdtAdControllerFactory INSTANCE = new GdtAdControllerFactory();

    public static BaseAdControllerFactory instance() {
        return INSTANCE;
    }
}
