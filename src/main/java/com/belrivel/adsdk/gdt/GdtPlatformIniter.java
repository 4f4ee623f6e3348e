/*
 * Starts the GDT SDK with the context and the server-supplied app id when the base class's init()
 * calls onInit, and reports itself under the tag "gdt".
 */
package com.belrivel.adsdk.gdt;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.belrivel.adsdk.support.base.BaseAdPlatformIniter;
import com.belrivel.adsdk.support.entity.AdConfig;

public class GdtPlatformIniter extends BaseAdPlatformIniter {

    public GdtPlatformIniter(Context context, String thirdPartsSdkAppId, AdConfig adConfig) {
        super(context, thirdPartsSdkAppId, adConfig);
    }

    @Override
    protected void onInit() {
        GDTAdSdk.init(mContext, thirdPartSdkAppId);
    }

    @Override
    public String getPlatformType() {
        return "gdt";
    }
}
