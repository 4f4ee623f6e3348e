// Stand-in for the Quying ad SDK (not served): the members the app calls; ads load from nothing and show as labelled placeholders.
package com.iaalz.tzjyg.ww.sdk.rds;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.iaalz.tzjyg.ww.sdk.Interfaces.RDInterface;

public class BannerView {
    private Activity mActivity;
    private RDInterface mInterface;

    public void setInterface(Activity activity, RDInterface rdInterface) {
        mActivity = activity;
        mInterface = rdInterface;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            mInterface.rdView(new AdPlaceholder(mActivity, "趣盈 Banner 广告", mInterface));
            mInterface.onLoadSuccess();
        });
    }

    public void show() {
        mInterface.onShow();
    }
}
