// Stand-in for Google Mobile Ads (play-services-ads, not served): the members the app calls; ads load from nothing and show as labelled placeholders.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/** The reward is reported once the placeholder is closed. */
public class RewardedAd extends FullScreenAd {
    private RewardedAd() {
        super("Google 激励视频广告");
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        AdLoadCallback.deliver(adUnitId, new RewardedAd(), callback);
    }

    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        showOverlay(activity, () -> listener.onUserEarnedReward(new RewardItem()));
    }
}
