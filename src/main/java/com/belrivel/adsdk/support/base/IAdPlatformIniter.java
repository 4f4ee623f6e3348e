/*
 * Contract for a platform initer: init starts the SDK, and isInit reports whether that completed.
 */
package com.belrivel.adsdk.support.base;

public interface IAdPlatformIniter {
    void init();

    boolean isInit();
}
