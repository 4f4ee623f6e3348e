/*
 * Adapts a loaded Baidu NativeResponse to the ADSuyi native ad interface. render builds the ad
 * view in the caller's container and registers it with the response, passing this object as its
 * interaction listener. Baidu's exposure, failure and click callbacks then become tasks posted to
 * a main-thread handler.
 */
package cn.zalretro.adsuyi.adapter.baidu.impl;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;

import java.util.Collections;

import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;

/**
 * A Baidu feed ad: rendered as an XNativeView with a close text; events reach the listener on the
 * main thread.
 */
public class NativeAdapter extends AdapterBase<ADSuyiNativeAdListener, NativeResponse>
        implements ADSuyiNativeAdInfo, NativeResponse.AdInteractionListener {
    /**
     * One main-looper handler per ad, through which every listener-facing task goes.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public NativeAdapter(String posId) {
        super(posId);
    }

    @Override
    public void render(ViewGroup container) {
        // Does nothing after release or before the loader has set the response.
        if (isReleased() || null == getAdapterAdInfo()) {
            return;
        }
        final XNativeView nativeView = new XNativeView(container.getContext());
        nativeView.setNativeItem(getAdapterAdInfo());
        nativeView.setNativeViewClickListener(new NativeClickListener(this));
        TextView close = new TextView(container.getContext());
        close.setText("关闭");
        // Closing removes only the ad view from the container, then reports through a posted task.
        close.setOnClickListener(v -> {
            container.removeView(nativeView);
            mHandler.post(new NativeAdCloseTask(this));
        });
        // -2 is WRAP_CONTENT for both sizes; the close text sits on the end side.
        nativeView.addView(close, new XNativeView.LayoutParams(-2, -2, android.view.Gravity.END));
        container.addView(nativeView);
        // Registration happens after the view is in the container, with an empty list of extra
        // click views.
        getAdapterAdInfo().registerViewForInteraction(nativeView, Collections.emptyList(), null, this);
    }

    @Override
    public void onADExposed() {
        mHandler.post(new NativeAdExposeTask(this));
    }

    @Override
    public void onADExposureFailed(int code) {
        mHandler.post(new RenderFailTask(this, code));
    }

    /**
     * Status changes are ignored.
     */
    @Override
    public void onADStatusChanged() {
    }

    @Override
    public void onAdClick() {
        mHandler.post(new NativeAdClickTask(this));
    }

    @Override
    public void onAdUnionClick() {
        // Union clicks get their own task type, separate from ordinary clicks.
        mHandler.post(new NativeAdClickTask2(this));
    }
}
