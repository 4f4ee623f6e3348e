/*
 * Events from one banner load, from load result through exposure, click and close.
 */
package com.belrivel.adsdk.support.callback;

public interface OnBannerAdLoadCallback {
    void onAdExposure();

    void onAdLoadSuccess();

    void onAdLoadFailed(String code, String message);

    void onAdClick();

    void onADClosed();
}
