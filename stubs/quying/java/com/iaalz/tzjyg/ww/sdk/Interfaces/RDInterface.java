// Stand-in for the Quying ad SDK (not served): the members the app calls; ads load from nothing and show as labelled placeholders.
package com.iaalz.tzjyg.ww.sdk.Interfaces;

import android.view.ViewGroup;

import java.util.List;

public class RDInterface {
    public void rdView(ViewGroup rdViewGroup) {
    }

    public void onLoadSuccess() {
    }

    public void onError(String msg) {
    }

    public void onClose() {
    }

    public void onShow() {
    }

    public void onClick() {
    }

    public void onNativeList(List<Object> nativeList) {
    }
}
