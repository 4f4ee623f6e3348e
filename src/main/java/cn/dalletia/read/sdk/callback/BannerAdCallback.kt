/*
 * Turns banner ad load, close, click and exposure results into tracking events posted through
 * ReadTrackEvent; the class is open, so subclasses can override single results.
 */
package cn.dalletia.read.sdk.callback

import cn.brisafen.adadapter_controller.banner.BaseBannerAdStrategy

open class BannerAdCallback :BaseBannerAdStrategy.OnAdLoadResultCallback{
    override fun onAdLoadSuccess() {
        //广告请求成功
        ReadTrackEvent.postEvent("Ad_banner_request_success")
    }

    /**
     * A load failure posts no tracking event, and the error text is not used.
     */
    override fun onAdLoadFailed(error: String) {

    }

    override fun onAdClose() {
        //广告关闭
        ReadTrackEvent.postEvent("Ad_banner_close")
    }

    override fun onClick() {
        //广告点击
        ReadTrackEvent.postEvent("Ad_banner_click")
    }

    override fun onAdExposure() {
        //展示上报
        ReadTrackEvent.postEvent("Ad_banner_show")
    }

}
