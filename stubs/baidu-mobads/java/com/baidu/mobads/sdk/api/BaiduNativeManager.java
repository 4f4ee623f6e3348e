// Stand-in for Baidu Mobads (vendor AAR, not served): the members the app calls; ads load from nothing and show as labelled placeholders.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

/** Feed ads: an empty ad place id fails, any other delivers one ad (on the main thread). */
public class BaiduNativeManager {
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void loadFeedAd(final FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adPlaceId)) {
                listener.onNativeFail(1, "无广告位");
            } else {
                listener.onNativeLoad(Collections.singletonList(new NativeResponse("百度信息流广告")));
            }
        });
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int code, String message);
    }
}
