/*
 * Starts the Google Mobile Ads SDK for the platform tag "google". MobileAds.initialize takes only
 * the context, so the app id the base class stores is unused here.
 */
package com.belrivel.adsdk.google;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.belrivel.adsdk.support.base.BaseAdPlatformIniter;
import com.belrivel.adsdk.support.entity.AdConfig;

public class GooglePlatformIniter extends BaseAdPlatformIniter {

    public GooglePlatformIniter(Context context, String thirdPartsSdkAppId, AdConfig adConfig) {
        super(context, thirdPartsSdkAppId, adConfig);
    }

    @Override
    protected void onInit() {
        MobileAds.initialize(mContext);
    }

    @Override
    public String getPlatformType() {
        return "google";
    }
}
