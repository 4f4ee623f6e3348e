// Stand-in for Google Mobile Ads (play-services-ads, not served): the members the app calls; ads load from nothing and show as labelled placeholders.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final Builder mBuilder;

    private AdLoader(Builder builder) {
        mBuilder = builder;
    }

    public void loadAd(AdRequest request) {
        // Ignores the request: the load fills whenever the ad unit id is non-empty, with no
        // network fetch as in the real SDK.
        final AdListener listener = mBuilder.adListener != null ? mBuilder.adListener : new AdListener() {
        };
        AdLoadCallback.deliver(mBuilder.adUnitId, new NativeAd("Google 信息流广告", listener), new AdLoadCallback<NativeAd>() {
            @Override
            public void onAdLoaded(NativeAd ad) {
                mBuilder.nativeListener.onNativeAdLoaded(ad);
                listener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                listener.onAdFailedToLoad(error);
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        /**
         * Ignores the options, which the real builder applies to the ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
