// Stand-in for the Quying ad SDK (not served): the members the app calls; ads load from nothing and show as labelled placeholders.
package com.iaalz.tzjyg.ww.sdk.Datas;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.iaalz.tzjyg.ww.sdk.Interfaces.RDInterface;
import com.iaalz.tzjyg.ww.sdk.rds.AdPlaceholder;

public class NativeObject {
    private final Context mContext;
    private RDInterface mListener = new RDInterface();

    private NativeObject(Context context) {
        mContext = context;
    }

    public static NativeObject create(Object raw) {
        return new NativeObject((Context) raw);
    }

    public void setNativeListener(RDInterface listener) {
        mListener = listener;
    }

    /** Adds the ad to the container and reports it shown. */
    public View show(ViewGroup container) {
        View view = new AdPlaceholder(mContext, "趣盈信息流广告", mListener);
        container.addView(view);
        mListener.onShow();
        return view;
    }

    public void destroy() {
    }
}
