/*
 * Splash results: success or failure, plus a separate notice that loading has finished.
 */
package com.belrivel.adsdk.support.callback;

public interface OnSplashAdLoadCallback {
    void onAdLoadFinished();

    void onAdLoadSuccess();

    void onAdLoadFailed(String code, String message);
}
