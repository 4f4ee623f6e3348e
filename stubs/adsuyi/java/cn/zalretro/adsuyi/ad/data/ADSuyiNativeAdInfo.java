// Stand-in for the ADSuyi ad-aggregation SDK core (not served): the members the app and its Baidu adapter call.
package cn.zalretro.adsuyi.ad.data;

import android.view.ViewGroup;

public interface ADSuyiNativeAdInfo extends ADSuyiAdInfo {
    void render(ViewGroup container);
}
