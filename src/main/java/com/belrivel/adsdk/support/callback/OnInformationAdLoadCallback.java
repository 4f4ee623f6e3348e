/*
 * Feed-ad events; each event except a failure carries the wrapper it concerns, so a caller can
 * tell several loaded ads apart.
 */
package com.belrivel.adsdk.support.callback;

import com.belrivel.adsdk.support.base.EcokInformationAd;

public interface OnInformationAdLoadCallback {
    void onAdLoadSuccess(EcokInformationAd ad);

    void onAdClick(EcokInformationAd ad);

    void onAdExposure(EcokInformationAd ad);

    void onAdLoadFailed(String code, String message);
}
