/*
 * Fetches feed ads for the position and delivers only the first as a NativeAdapter. A null or
 * empty result becomes onAdFailed with code -1, and platform failures become onAdFailed with their
 * own codes.
 */
package cn.zalretro.adsuyi.adapter.baidu.loader;

import android.app.Activity;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;

import java.util.List;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;
import cn.zalretro.adsuyi.adapter.baidu.impl.NativeAdapter;

public class NativeAdLoader implements ADSuyiAdapterLoader<ADSuyiNativeAdListener> {
    @Override
    public void loadAd(Activity activity, final String posId, final ADSuyiNativeAdListener listener) {
        new BaiduNativeManager(activity, posId).loadFeedAd(new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                if (list == null || list.isEmpty()) {
                    onNativeFail(-1, "无广告返回");
                    return;
                }
                // Each successful load gets a fresh adapter bound to this position id.
                NativeAdapter adapter = new NativeAdapter(posId);
                adapter.setAdListener(listener);
                adapter.setAdapterAdInfo(list.get(0));
                // Delivery uses the captured listener directly; later events go through the
                // adapter's listener, which release clears.
                listener.onAdReceive(adapter);
            }

            @Override
            public void onNativeFail(int code, String message) {
                listener.onAdFailed(new ADSuyiError(code, message));
            }
        });
    }
}
