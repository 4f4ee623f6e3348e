/*
 * Starts the AdSuyi SDK when BaseAdPlatformIniter.init() calls onInit. It passes the app id
 * received from the server and the debug switch from AdConfig, and the tag it returns appears in
 * the base class's completion log.
 */
package com.belrivel.adsdk.adsuyi;

import android.content.Context;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;
import com.belrivel.adsdk.support.base.BaseAdPlatformIniter;
import com.belrivel.adsdk.support.entity.AdConfig;

public class AdSuyiPlatformIniter extends BaseAdPlatformIniter {

    public AdSuyiPlatformIniter(Context context, String thirdPartsSdkAppId, AdConfig adConfig) {
        super(context, thirdPartsSdkAppId, adConfig);
    }

    @Override
    protected void onInit() {
        // mAdConfig is read here, so the config passed to the constructor has to be non-null for
        // this platform.
        ADSuyiSdk.getInstance().init(mContext, new ADSuyiInitConfig.Builder()
                .appId(thirdPartSdkAppId)
                .debug(mAdConfig.isDebug())
                .build());
    }

    @Override
    public String getPlatformType() {
        return "adSuyi";
    }
}
