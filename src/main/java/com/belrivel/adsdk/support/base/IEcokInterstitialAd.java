/*
 * Loaded interstitial handed to callers: render shows it, and destroy releases it.
 */
package com.belrivel.adsdk.support.base;

public interface IEcokInterstitialAd {
    void destroy();

    void render();

    String getAdPlatform();
}
