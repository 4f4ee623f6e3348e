// Stand-in for the ADSuyi ad-aggregation SDK core (not served): the members the app and its Baidu adapter call.
package cn.zalretro.adsuyi.ad.adapter;

import java.util.List;

import cn.zalretro.adsuyi.ad.data.ADSuyiPlatform;

public interface ADSuyiAdapterIniter {
    List<String> getSupportADSuyiSdkVersions();

    ADSuyiAdapterLoader getSuyiAdapterLoader(String adType);

    void init(ADSuyiPlatform platform, ADSuyiAdapterIniterExtParams extParams);

    boolean inited();

    String getAdapterVersion();
}
