// Stand-in for the ADSuyi ad-aggregation SDK core (not served): the members the app and its Baidu adapter call.
package cn.zalretro.adsuyi.ad.data;

import android.app.Activity;

public interface ADSuyiInterstitialAdInfo extends ADSuyiAdInfo {
    boolean hasExpired();

    boolean isReady();

    boolean hasShown();

    void showInterstitial(Activity activity);
}
