/*
 * Starts the Google Mobile Ads SDK when the base class's init() calls onInit. The app id given to
 * the constructor is kept by the base class, but MobileAds.initialize takes only the context.
 */
package com.belrivel.adsdk.admob;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.belrivel.adsdk.support.base.BaseAdPlatformIniter;
import com.belrivel.adsdk.support.entity.AdConfig;

public class AdMobPlatformIniter extends BaseAdPlatformIniter {

    public AdMobPlatformIniter(Context context, String thirdPartsSdkAppId, AdConfig adConfig) {
        super(context, thirdPartsSdkAppId, adConfig);
    }

    @Override
    protected void onInit() {
        MobileAds.initialize(mContext);
    }

    @Override
    public String getPlatformType() {
        // This fixed tag is what the base class's completion log prints for this platform.
        return "dalletia";
    }
}
