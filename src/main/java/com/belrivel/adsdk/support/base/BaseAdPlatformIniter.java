/*
 * Template for platform initers. Subclasses supply onInit, which starts the vendor SDK, and a
 * platform tag. init runs onInit, then marks the initer done and logs the tag, so if onInit
 * throws, isInit stays false.
 */
package com.belrivel.adsdk.support.base;

import android.content.Context;

import com.belrivel.adsdk.support.entity.AdConfig;
import com.belrivel.adsdk.support.utils.LogUtils;

public abstract class BaseAdPlatformIniter implements IAdPlatformIniter {
    protected Context mContext;
    protected String thirdPartSdkAppId;
    protected AdConfig mAdConfig;
    private boolean isInit;

    public BaseAdPlatformIniter(Context context, String thirdPartSdkAppId, AdConfig adConfig) {
        mContext = context;
        this.thirdPartSdkAppId = thirdPartSdkAppId;
        mAdConfig = adConfig;
    }

    @Override
    public void init() {
        onInit();
        // Set only after onInit returns, so isInit never reports a platform whose start call
        // failed partway.
        isInit = true;
        LogUtils.i("AdPlatformIniter", getPlatformType() + " 初始化完成");
    }

    @Override
    public boolean isInit() {
        return isInit;
    }

    protected abstract void onInit();

    public abstract String getPlatformType();
}
