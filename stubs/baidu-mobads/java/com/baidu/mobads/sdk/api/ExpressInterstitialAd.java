// Stand-in for Baidu Mobads (vendor AAR, not served): the members the app calls; ads load from nothing and show as labelled placeholders.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A full-screen placeholder over the activity: tapping the label is a click, "关闭" closes it. */
public class ExpressInterstitialAd {
    private final Activity activity;
    private final String adPlaceId;
    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Activity activity, String adPlaceId) {
        this.activity = activity;
        this.adPlaceId = adPlaceId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing is fetched: any non-empty ad place id loads after one main-looper turn, where the
     * real SDK requests an ad from Baidu's servers and can fail when none is available.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adPlaceId)) {
                listener.onAdFailed(1, "无广告位");
            } else {
                listener.onADLoaded();
            }
        });
    }

    public void show() {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(Color.parseColor("#E0303030"));
        TextView label = new TextView(activity);
        label.setText("百度插屏广告");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setOnClickListener(v -> listener.onAdClick());
        overlay.addView(label, new FrameLayout.LayoutParams(-1, -1));
        Button close = new Button(activity);
        close.setText("关闭");
        close.setOnClickListener(v -> {
            content.removeView(overlay);
            listener.onAdClose();
        });
        overlay.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        content.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
        listener.onADExposed();
    }

    public interface ExpressInterstitialListener {
        void onADLoaded();

        void onADExposed();

        void onAdClick();

        void onAdClose();

        void onAdFailed(int code, String message);
    }
}
