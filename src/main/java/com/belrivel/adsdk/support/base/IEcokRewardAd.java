/*
 * Loaded reward ad handed to callers: render shows it, and destroy releases it.
 */
package com.belrivel.adsdk.support.base;

public interface IEcokRewardAd {
    void destroy();

    void render();

    String getAdPlatform();
}
