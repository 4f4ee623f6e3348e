/*
 * Forwards clicks on a Baidu XNativeView to the owning NativeAdapter's onAdClick; the clicked view
 * itself is ignored.
 */
package cn.zalretro.adsuyi.adapter.baidu.impl;

import com.baidu.mobads.sdk.api.XNativeView;

class NativeClickListener implements XNativeView.INativeViewClickListener {
    final NativeAdapter adapter;

    NativeClickListener(NativeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onNativeViewClick(XNativeView xNativeView) {
        adapter.onAdClick();
    }
}
