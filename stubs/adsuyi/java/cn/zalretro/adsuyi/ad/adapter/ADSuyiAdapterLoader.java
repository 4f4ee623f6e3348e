// Stand-in for the ADSuyi ad-aggregation SDK core (not served): the members the app and its Baidu adapter call.
package cn.zalretro.adsuyi.ad.adapter;

import android.app.Activity;

/** Loads one kind of ad of one platform for a position and reports to the kind's listener. */
public interface ADSuyiAdapterLoader<L> {
    void loadAd(Activity activity, String posId, L listener);
}
