/*
 * Wraps a Baidu express interstitial ad and shows it at most once. showInterstitial checks the
 * activity, release state, presence of the Baidu ad and the shown flag before calling its show().
 * The activity is only null-checked and is not passed to Baidu. Releasing also clears the held ad,
 * so later show calls return early.
 */
package cn.zalretro.adsuyi.adapter.baidu.impl;

import android.app.Activity;

import cn.zalretro.adsuyi.ad.data.ADSuyiInterstitialAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;

public class InterstitialAdapter extends AdapterBase<ADSuyiInterstitialAdListener, ExpressInterstitialAd> implements ADSuyiInterstitialAdInfo {
    private boolean shown;

    public InterstitialAdapter(String s) {
        super(s);
    }

    @Override
    public boolean hasExpired() {
        return false;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public void showInterstitial(Activity activity) {
        if (null == activity || isReleased() || !isReady() || null == getAdapterAdInfo() || hasShown() || hasExpired()){
            return;
        }
        // Marked before show() so a repeat call returns early even if show() throws.
        shown = true;
        getAdapterAdInfo().show();
    }

    @Override
    public void releaseAdapter() {
        super.releaseAdapter();
        //释放百度广告
        setAdapterAdInfo(null);
    }
}
