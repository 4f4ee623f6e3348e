// Stand-in for Google Mobile Ads (play-services-ads, not served): the members the app calls; ads load from nothing and show as labelled placeholders.
package com.google.android.gms.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A full-screen placeholder over the activity's content: tapping the label is a click, the
 * "关闭" button closes it.
 */
public class FullScreenAd {
    private FullScreenContentCallback mCallback;
    private final String mLabel;

    public FullScreenAd(String label) {
        mLabel = label;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mCallback = callback;
    }

    protected void showOverlay(Activity activity, final Runnable onClosed) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(Color.parseColor("#E0202020"));
        TextView label = new TextView(activity);
        label.setText(mLabel);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setOnClickListener(v -> {
            if (mCallback != null) mCallback.onAdClicked();
        });
        overlay.addView(label, new FrameLayout.LayoutParams(-1, -1));
        Button close = new Button(activity);
        close.setText("关闭");
        close.setOnClickListener(v -> {
            content.removeView(overlay);
            if (mCallback != null) mCallback.onAdDismissedFullScreenContent();
            if (onClosed != null) onClosed.run();
        });
        overlay.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        content.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
        if (mCallback != null) mCallback.onAdShowedFullScreenContent();
    }
}
