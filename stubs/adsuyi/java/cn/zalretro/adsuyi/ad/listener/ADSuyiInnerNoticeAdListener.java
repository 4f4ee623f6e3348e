// Stand-in for the ADSuyi ad-aggregation SDK core (not served): the members the app and its Baidu adapter call.
package cn.zalretro.adsuyi.ad.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiInnerNoticeAdInfo;

public interface ADSuyiInnerNoticeAdListener extends ADSuyiAdListener<ADSuyiInnerNoticeAdInfo> {
    void onAdSkip(ADSuyiInnerNoticeAdInfo adInfo);
}
