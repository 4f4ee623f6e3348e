/*
 * Links the adapter to the listener before loading, then relays each interstitial callback to that
 * listener, passing the adapter itself. Each relay reads the listener from the adapter at call
 * time, so events after releaseAdapter are dropped.
 */
package cn.zalretro.adsuyi.adapter.baidu.loader;

import android.app.Activity;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;
import cn.zalretro.adsuyi.adapter.baidu.impl.InterstitialAdapter;

public class InterstitialAdLoader implements ADSuyiAdapterLoader<ADSuyiInterstitialAdListener> {
    @Override
    public void loadAd(Activity activity, String posId, ADSuyiInterstitialAdListener listener) {
        final InterstitialAdapter adapter = new InterstitialAdapter(posId);
        adapter.setAdListener(listener);
        // The ad is stored in the adapter only in onADLoaded, so getAdapterAdInfo is null until
        // then.
        final ExpressInterstitialAd interstitialAd = new ExpressInterstitialAd(activity, posId);
        interstitialAd.setLoadListener(new ExpressInterstitialAd.ExpressInterstitialListener() {
            @Override
            public void onADLoaded() {
                adapter.setAdapterAdInfo(interstitialAd);
                // The null check covers an adapter released before loading finished.
                if (null != adapter.getAdListener()) adapter.getAdListener().onAdReceive(adapter);
            }

            @Override
            public void onADExposed() {
                if (null != adapter.getAdListener()) adapter.getAdListener().onAdExpose(adapter);
            }

            @Override
            public void onAdClick() {
                if (null != adapter.getAdListener()) adapter.getAdListener().onAdClick(adapter);
            }

            @Override
            public void onAdClose() {
                if (null != adapter.getAdListener()) adapter.getAdListener().onAdClose(adapter);
            }

            @Override
            public void onAdFailed(int code, String message) {
                // The platform's failure code and message pass through unchanged.
                if (null != adapter.getAdListener()) adapter.getAdListener().onAdFailed(new ADSuyiError(code, message));
            }
        });
        // The load listener is set before load, so no callback can arrive without it.
        interstitialAd.load();
    }
}
