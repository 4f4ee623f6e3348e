package cn.zalretro.adsuyi.adapter.baidu.loader;

import android.app.Activity;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiAdListener;

/**
 * The adapter holds no Baidu 横幅 renderer, so this kind of ad always fails.
 */
public class BannerAdLoader implements ADSuyiAdapterLoader<ADSuyiAdListener<?>> {
    @Override
    public void loadAd(Activity activity, String posId, ADSuyiAdListener<?> listener) {
        listener.onAdFailed(new ADSuyiError(-1, "百度适配器不支持横幅广告"));
    }
}
