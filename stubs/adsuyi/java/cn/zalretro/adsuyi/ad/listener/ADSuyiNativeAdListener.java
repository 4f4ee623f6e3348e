// Stand-in for the ADSuyi ad-aggregation SDK core (not served): the members the app and its Baidu adapter call.
package cn.zalretro.adsuyi.ad.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;

public interface ADSuyiNativeAdListener extends ADSuyiAdListener<ADSuyiNativeAdInfo> {
    void onRenderFailed(ADSuyiNativeAdInfo adInfo, ADSuyiError error);
}
