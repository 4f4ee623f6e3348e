/*
 * Adapts ShareSDK's PlatformActionListener callbacks to OnLoginResultListener. Each callback reads
 * what it needs on the thread it is called on, then posts the listener call to the activity's UI
 * thread. If the activity is null, no result is delivered at all.
 */
package com.brisafen.thirdpartadapter.support;

import androidx.fragment.app.FragmentActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.brisafen.thirdpartadapter.support.bean.ThirdLoginMessage;
import com.brisafen.thirdpartadapter.support.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class DefaultPlatformActionListener implements PlatformActionListener {

    private OnLoginResultListener mCallback;

    private FragmentActivity activity;

    /**
     * Replaces the callback. Each posted runnable reads mCallback only when it runs, so a callback
     * set after a result arrives but before the runnable executes still receives it.
     */
    public void setOnLoginResultCallback(OnLoginResultListener callback) {
        mCallback = callback;
    }

    public DefaultPlatformActionListener(FragmentActivity activity, OnLoginResultListener callback) {
        this.activity = activity;
        this.mCallback = callback;
    }

    @Override
    public void onComplete(Platform platform, int i, final HashMap<String, Object> hashMap) {
        final String token = platform.getDb().getToken();
        final String userId = platform.getDb().getUserId();
        final long expiresTime = platform.getDb().getExpiresTime();
        // Token, user id, expiry and union id are all read from the platform's stored account
        // data, not from hashMap, which is only printed below.
        String unionId = platform.getDb().get("unionid");

        for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            System.out.println(key + "： " + value);
        }
        LogUtils.d("userId = " + userId + " expiresTime = " + expiresTime + " unionId = " + unionId);

        // The stored expiry is the current time in milliseconds plus the platform's expiresTime;
        // for example, a clock of 1,000,000 and an expiresTime of 7,200 give 1,007,200.
        final ThirdLoginMessage bean = new ThirdLoginMessage(token, userId, System.currentTimeMillis() + expiresTime);
        bean.setUnionId(unionId);
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onSuccess(bean);
                    }
                }
            });
        }
    }

    @Override
    public void onError(Platform platform, int i, final Throwable throwable) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        // A null throwable is passed on as an empty message rather than as null.
                        mCallback.onError(throwable != null ? throwable.getMessage() : "");
                    }
                }
            });
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onCancel();
                    }
                }
            });
        }
    }
}
