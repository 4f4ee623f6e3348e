/*
 * Wraps one loaded Quying NativeObject as an EcokInformationAd. render(ViewGroup) empties the
 * container, lets the native object draw into it and keeps the returned view for getAdView.
 * onDestroy releases the object once and then nulls it.
 */
package com.belrivel.adsdk.quying.information;

import android.view.View;
import android.view.ViewGroup;

import com.belrivel.adsdk.support.base.EcokInformationAd;
import com.iaalz.tzjyg.ww.sdk.Datas.NativeObject;

@Deprecated
public class QuyingInformationAd extends EcokInformationAd {
    private NativeObject mNativeObject;
    private View mAdView;

    public QuyingInformationAd(NativeObject nativeObject) {
        mNativeObject = nativeObject;
    }

    @Override
    public void onDestroy() {
        if (mNativeObject != null) {
            mNativeObject.destroy();
            mNativeObject = null;
        }
    }

    @Override
    public void render(ViewGroup adContainer) {
        // Once onDestroy has nulled the object, a late render does nothing and leaves the
        // container untouched.
        if (mNativeObject != null) {
            adContainer.removeAllViews();
            // getAdView returns null until this has run.
            mAdView = mNativeObject.show(adContainer);
        }
    }

    @Override
    public void render() {
    }

    @Override
    public View getAdView() {
        return mAdView;
    }

    @Override
    public String getAdPlatform() {
        return "quying";
    }
}
