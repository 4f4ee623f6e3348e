package com.belrivel.adsdk.support.base;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps every loaded platform ad (key) with the wrapper handed out (value) and releases both on
 * destroy.
 */
public abstract class BelrivelBaseMapAdController<T, A> extends BelrivelBaseAdController {
    protected Map<T, A> mAdMap = new HashMap<>();

    public BelrivelBaseMapAdController(Activity activity, String posId) {
        super(activity, posId);
    }

    public void loadAd() {
        onLoadAd();
    }

    @Override
    protected void onDestroy() {
        for (Map.Entry<T, A> entry : mAdMap.entrySet()) {
            onAdItemDestroy(entry.getKey());
            onAdWrapperDestroy(entry.getValue());
        }
        mAdMap.clear();
    }

    protected abstract void onAdWrapperDestroy(A ad);

    protected abstract void onLoadAd();

    protected abstract void onAdItemDestroy(T t);
}
