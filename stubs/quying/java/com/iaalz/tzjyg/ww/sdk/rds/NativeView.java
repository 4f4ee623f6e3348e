// Stand-in for the Quying ad SDK (not served): the members the app calls; ads load from nothing and show as labelled placeholders.
package com.iaalz.tzjyg.ww.sdk.rds;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.iaalz.tzjyg.ww.sdk.Interfaces.RDInterface;

import java.util.ArrayList;
import java.util.List;

public class NativeView {
    private Activity mActivity;
    private RDInterface mInterface;

    public NativeView(int type) {
    }

    public void setInterface(Activity activity, RDInterface rdInterface) {
        mActivity = activity;
        mInterface = rdInterface;
    }

    public void load(int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                list.add(mActivity);
            }
            mInterface.onLoadSuccess();
            mInterface.onNativeList(list);
        });
    }
}
