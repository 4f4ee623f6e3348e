/*
 * Starts the Quying SDK through RDManager with the context and the server-supplied app id when the
 * base class's init() calls onInit, and reports itself under the tag "quying".
 */
package com.belrivel.adsdk.quying;

import android.content.Context;

import com.iaalz.tzjyg.ww.sdk.RDManager;
import com.belrivel.adsdk.support.base.BaseAdPlatformIniter;
import com.belrivel.adsdk.support.entity.AdConfig;

public class QuyingPlatformIniter extends BaseAdPlatformIniter {

    public QuyingPlatformIniter(Context context, String thirdPartsSdkAppId, AdConfig adConfig) {
        super(context, thirdPartsSdkAppId, adConfig);
    }

    @Override
    protected void onInit() {
        RDManager.init(mContext, thirdPartSdkAppId);
    }

    @Override
    public String getPlatformType() {
        return "quying";
    }
}
