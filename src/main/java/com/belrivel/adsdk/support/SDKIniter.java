/*
 * Process-wide singleton that drives platform start-up. init asks the server for platform app ids,
 * builds one initer per entry through IniterFactory, runs it and records it by platform name, then
 * marks start-up finished and notifies observers. Success and failure both end in onInitFinished,
 * so waiting loaders are released either way. The HTTP callback delivers on the UI thread, so the
 * vendor SDKs start on the main thread.
 */
package com.belrivel.adsdk.support;

import android.content.Context;

import com.belrivel.adsdk.controller.factory.IniterFactory;
import com.belrivel.adsdk.support.base.IAdPlatformIniter;
import com.belrivel.adsdk.support.entity.AdConfig;
import com.belrivel.adsdk.support.entity.AdPlatformBean;
import com.belrivel.adsdk.support.entity.AdPlatformWrapperBean;
import com.belrivel.adsdk.support.net.AdApi;
import com.belrivel.adsdk.support.net.BaseHttpCallback;
import com.belrivel.adsdk.support.observable.Observable;
import com.belrivel.adsdk.support.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the platform app ids, initialises each platform SDK and then tells the waiting loaders.
 */
public class SDKIniter extends Observable {
    private static final SDKIniter INSTANCE = new SDKIniter();
    /**
     * Static flag that is true once start-up has been attempted, even after a failed request. It
     * means the waiting is over, not that any platform is ready.
     */
    public static boolean isPlatformInit;
    /**
     * Filled only on success. A platform IniterFactory cannot build is left out, and a repeated
     * platform name replaces the earlier initer.
     */
    private final Map<String, IAdPlatformIniter> mIniterMap = new HashMap<>();

    public static SDKIniter instance() {
        return INSTANCE;
    }

    public Map<String, IAdPlatformIniter> getIniterMap() {
        return mIniterMap;
    }

    public void init(final Context context, final AdConfig adConfig) {
        AdApi.getPlatformAppIds(new BaseHttpCallback<AdPlatformWrapperBean>(AdPlatformWrapperBean.class) {
            @Override
            public void success(AdPlatformWrapperBean entity) {
                for (AdPlatformBean bean : entity.getData()) {
                    IAdPlatformIniter initer = IniterFactory.create(context, bean.getPlatform(), bean.getAppId(), adConfig);
                    if (initer != null) {
                        // init runs before put, so every initer in the map has already started its
                        // SDK.
                        initer.init();
                        mIniterMap.put(bean.getPlatform(), initer);
                    }
                }
                onInitFinished();
            }

            @Override
            public void error(int code, String errorMsg) {
                LogUtils.e("SDKIniter", "平台初始化失败 " + code + " " + errorMsg);
                onInitFinished();
            }
        });
    }

    private void onInitFinished() {
        // The flag is set before notifying, so an observer that checks isPlatformInit inside
        // onChanged already sees true.
        isPlatformInit = true;
        notifyAllObservers();
    }
}
