package com.belrivel.adsdk.support.base;

import android.view.View;
import android.view.ViewGroup;

/**
 * A loaded feed (native) ad of one platform.
 */
public abstract class EcokInformationAd {
    public abstract void onDestroy();

    public abstract void render(ViewGroup adContainer);

    public abstract void render();

    public abstract View getAdView();

    public abstract String getAdPlatform();
}
