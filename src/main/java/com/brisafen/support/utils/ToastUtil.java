/*
 * Shows short toasts with the application context, and re-posts the call to the main looper when
 * it comes from another thread.
 */
package com.brisafen.support.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.brisafen.base.BaseApplication;

public class ToastUtil {

    /**
     * Shows a short toast from any thread; empty text shows nothing.
     */
    public static void show(String msg) {
        if (TextUtils.isEmpty(msg) || BaseApplication.getAppContext() == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The re-post runs this same method on the main thread, where the checks pass and it
            // goes straight on to makeText.
            new Handler(Looper.getMainLooper()).post(() -> show(msg));
            return;
        }
        Toast.makeText(BaseApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        if (BaseApplication.getAppContext() != null) {
            show(BaseApplication.getAppContext().getString(resId));
        }
    }
}
