// Stand-in for Google Mobile Ads (play-services-ads, not served): the members the app calls; ads load from nothing and show as labelled placeholders.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** Answers on the main thread: an empty ad unit id fails, any other loads. */
    public static <T> void deliver(String adUnitId, final T ad, final AdLoadCallback<T> callback) {
        final boolean fill = !TextUtils.isEmpty(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                callback.onAdLoaded(ad);
            } else {
                callback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id"));
            }
        });
    }
}
