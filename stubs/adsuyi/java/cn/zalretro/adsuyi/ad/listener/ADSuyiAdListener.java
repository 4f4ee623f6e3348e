// Stand-in for the ADSuyi ad-aggregation SDK core (not served): the members the app and its Baidu adapter call.
package cn.zalretro.adsuyi.ad.listener;

import cn.zalretro.adsuyi.ad.error.ADSuyiError;

public interface ADSuyiAdListener<T> {
    void onAdReceive(T adInfo);

    void onAdExpose(T adInfo);

    void onAdClick(T adInfo);

    void onAdClose(T adInfo);

    void onAdFailed(ADSuyiError error);
}
