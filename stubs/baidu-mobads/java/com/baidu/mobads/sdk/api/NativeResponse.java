// Stand-in for Baidu Mobads (vendor AAR, not served): the members the app calls; ads load from nothing and show as labelled placeholders.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

/** Registering a view counts one exposure (posted); a tap on a click view is a click. */
public class NativeResponse {
    private final String title;

    public NativeResponse(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return "";
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return "百度广告占位";
    }

    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClick());
            }
        }
        container.post(listener::onADExposed);
    }

    public interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int code);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }
}
