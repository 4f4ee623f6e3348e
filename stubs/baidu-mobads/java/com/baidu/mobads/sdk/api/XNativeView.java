// Stand-in for Baidu Mobads (vendor AAR, not served): the members the app calls; ads load from nothing and show as labelled placeholders.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class XNativeView extends FrameLayout {
    public XNativeView(Context context) {
        super(context);
    }

    public void setNativeItem(NativeResponse response) {
        TextView label = new TextView(getContext());
        label.setText(response.getTitle());
        addView(label);
    }

    public void setNativeViewClickListener(final INativeViewClickListener listener) {
        setOnClickListener(v -> listener.onNativeViewClick(this));
    }

    public interface INativeViewClickListener {
        void onNativeViewClick(XNativeView view);
    }
}
