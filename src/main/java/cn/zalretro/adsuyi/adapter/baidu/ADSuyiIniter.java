/*
 * Baidu adapter entry point for the ADSuyi SDK. It reports the supported Baidu SDK versions and
 * its own adapter version, hands out a fresh loader for each known ad type string, and initializes
 * the Baidu SDK once. Initialization builds the Baidu config from the platform app id and the
 * stored use_https flag, applies privacy permissions from the ADSuyi init config, and records
 * success in a static flag that inited() reports. setPersonalizedAdEnabled sets Baidu's limit flag
 * directly and does not depend on init.
 */
package cn.zalretro.adsuyi.adapter.baidu;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterIniter;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterIniterExtParams;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterSetting;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatform;
import cn.zalretro.adsuyi.adapter.baidu.config.ConfigStore;
import cn.zalretro.adsuyi.adapter.baidu.loader.BannerAdLoader;
import cn.zalretro.adsuyi.adapter.baidu.loader.InnerNoticeAdLoader;
import cn.zalretro.adsuyi.adapter.baidu.loader.InterstitialAdLoader;
import cn.zalretro.adsuyi.adapter.baidu.loader.NativeAdLoader;
import cn.zalretro.adsuyi.adapter.baidu.loader.RewardVodAdLoader;
import cn.zalretro.adsuyi.adapter.baidu.loader.SplashAdLoader;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;

import java.util.Arrays;
import java.util.List;

/**
 * 描述：百度初始化
 */
public class ADSuyiIniter implements ADSuyiAdapterIniter, ADSuyiAdapterSetting {

    //百度适配器标识
    public static final String PLATFORM = "baidu";
    //重要信息。百度适配器支持sdk版本号
    private static final String[] SUPPORTED_VERSIONS = {"3.6.8.10281"};
    /**
     * 该参数用于记录百度sdk是否已进行初始化
     */
    private static boolean initialized = false;
    @Override
    public List<String> getSupportADSuyiSdkVersions() {
        // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add or
        // remove versions.
        return Arrays.asList(SUPPORTED_VERSIONS);
    }


    @Override
    public ADSuyiAdapterLoader getSuyiAdapterLoader(String adType) {
        // Putting the literal first in equals means a null adType falls through every check
        // without throwing; each match returns a new loader, so callers never share one.
        if ("splashad".equals(adType)){
            //开屏广告
            return new SplashAdLoader();
        }

        if ("banner".equals(adType)){
            //banner广告
            return new BannerAdLoader();
        }

        if ("flow".equals(adType)){
            //信息流广告
            return new NativeAdLoader();
        }

        if ("rewardvod".equals(adType)){
            //激励视频
            return new RewardVodAdLoader();
        }
        if ("innernoticead".equals(adType)) {
            return new InnerNoticeAdLoader();
        }
        if ("interstitial".equals(adType)) {
            return new InterstitialAdLoader();
        }
        // Unknown or null ad types yield null, so callers must check the result before use.
        return null;
    }

    @Override
    public void init(ADSuyiPlatform config, ADSuyiAdapterIniterExtParams initExtObject) {
        // Runs at most once because initialized is static; a null config or one failing check()
        // leaves the flag false, so a later call can retry.
        if (!initialized && null != config && config.check()){
            //百度sdk初始化
            new BDAdConfig.Builder()
                    .setAppsid(config.getAppId())
                    .setHttps(ConfigStore.getInstance().getBoolean("use_https",false))
                    .build(ADSuyiSdk.getInstance().getContext())
                    .init();

            //百度隐私保护设置
            ADSuyiInitConfig initConfig = ADSuyiSdk.getInstance().getConfig();
            // Without an ADSuyi init config, none of the Baidu permission settings are changed
            // here.
            if (null != initConfig){
                //是否允许获取读取设备标识码
                MobadsPermissionSettings.setPermissionReadDeviceID(initConfig.isCanUsePhoneState());
                //是否允许应用读取外部存储
                MobadsPermissionSettings.setPermissionStorage(initConfig.isCanUsePhoneState());
                //是否允许应用读取安装列表
                MobadsPermissionSettings.setPermissionAppList(initConfig.isCanUsePhoneState());
                //是否允许获取定位数据
                MobadsPermissionSettings.setPermissionLocation(initConfig.isCanUseLocation());
            }
            // Set only after the Baidu init call returns, so an exception thrown there leaves the
            // adapter uninitialized.
            initialized = true;
        }
    }

    @Override
    public boolean inited() {
        return initialized;
    }

    @Override
    public void setPersonalizedAdEnabled(boolean enable) {
        //开启个性化广告即不限制个性化广告
        MobadsPermissionSettings.setLimitPersonalAds(!enable);
    }

    @Override
    public String getAdapterVersion() {
        return "9.29.04271";
    }
}
