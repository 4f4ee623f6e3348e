// Stand-in for the ADSuyi ad-aggregation SDK core (not served): the members the app and its Baidu adapter call.
package cn.zalretro.adsuyi.ad.data;

import android.app.Activity;

public interface ADSuyiInnerNoticeAdInfo extends ADSuyiAdInfo {
    boolean hasShown();

    boolean hasExpired();

    boolean isReady();

    void showInnerNoticeAd(Activity activity);
}
