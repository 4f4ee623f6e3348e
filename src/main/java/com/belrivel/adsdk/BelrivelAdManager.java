package com.belrivel.adsdk;

import android.content.Context;

import com.belrivel.adsdk.support.SDKIniter;
import com.belrivel.adsdk.support.entity.AdConfig;

/**
 * Entry of the ad SDK: keeps the config and initialises the platform SDKs named by the ad server.
 */
public class BelrivelAdManager {
    private static final BelrivelAdManager INSTANCE = new BelrivelAdManager();
    private Context mContext;
    private AdConfig mAdConfig;

    public static BelrivelAdManager instance() {
        return INSTANCE;
    }

    public void init(Context context, AdConfig adConfig) {
        mContext = context.getApplicationContext();
        mAdConfig = adConfig;
        SDKIniter.instance().init(mContext, adConfig);
    }

    public Context getContext() {
        return mContext;
    }

    public AdConfig getAdConfig() {
        return mAdConfig;
    }
}
