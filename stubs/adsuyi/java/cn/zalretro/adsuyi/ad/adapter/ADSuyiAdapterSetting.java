// Stand-in for the ADSuyi ad-aggregation SDK core (not served): the members the app and its Baidu adapter call.
package cn.zalretro.adsuyi.ad.adapter;

public interface ADSuyiAdapterSetting {
    void setPersonalizedAdEnabled(boolean enable);
}
