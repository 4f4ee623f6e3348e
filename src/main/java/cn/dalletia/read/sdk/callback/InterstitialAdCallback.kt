/*
 * Turns interstitial ad results into tracking events: receive, expose and click each post one
 * event name through ReadTrackEvent.
 */
package cn.dalletia.read.sdk.callback

import cn.brisafen.adadapter_controller.interstitial.BaseInterstitialAdStrategy

import com.belrivel.adsdk.support.base.IEcokInterstitialAd

open class InterstitialAdCallback :BaseInterstitialAdStrategy.OnAdLoadResultCallback{
    override fun onAdReceive(adItem: IEcokInterstitialAd) {
        ReadTrackEvent.postEvent("Ad_half_chaping_request_success")
    }

    /**
     * Ready, load failure and close post nothing; subclasses may override them.
     */
    override fun onAdReady(adItem: IEcokInterstitialAd) {
    }

    override fun onAdLoadFailed(error: String) {
    }

    /**
     * Exposure, not receipt, is what gets reported as a show.
     */
    override fun onAdExpose(adItem: IEcokInterstitialAd) {
        ReadTrackEvent.postEvent("Ad_half_chaping_show")
    }

    override fun onAdClick(adItem: IEcokInterstitialAd) {
        ReadTrackEvent.postEvent("Ad_half_chaping_click")
    }

    override fun onAdClose(adItem: IEcokInterstitialAd) {
    }

}
