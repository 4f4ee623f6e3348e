/*
 * Initializes TTAdSdk for the platform tagged "tt". The base class supplies the context, the app
 * id and the AdConfig, and onInit builds a TTAdConfig from them and passes it to TTAdSdk.init.
 */
package com.belrivel.adsdk.toutiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.belrivel.adsdk.support.base.BaseAdPlatformIniter;
import com.belrivel.adsdk.support.entity.AdConfig;
import com.belrivel.adsdk.support.utils.AppUtils;

public class ToutiaoPlatformIniter extends BaseAdPlatformIniter {

    public ToutiaoPlatformIniter(Context context, String thirdPartsSdkAppId, AdConfig adConfig) {
        super(context, thirdPartsSdkAppId, adConfig);
    }

    /**
     * The app name comes from the package name, and SDK debug logging follows AdConfig.isDebug, so
     * the debug flag must be set before init runs.
     */
    private TTAdConfig buildConfig() {
        return new TTAdConfig.Builder()
                .appId(thirdPartSdkAppId)   //必选，其他参数都是option
                .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(AppUtils.getAppPackageName(mContext))
                .titleBarTheme(1)   //1为主题色，2为黑色，3为白色，默认为主题色
                .allowShowNotify(true) //是否允许sdk展示通知栏提示，默认允许
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页，默认展示
                .debug(mAdConfig.isDebug()) //测试阶段打开，可以通过日志排查问题
                .directDownloadNetworkType()
                .supportMultiProcess(false) //是否支持多进程
                .build();
    }


    @Override
    protected void onInit() {
        // A new TTAdConfig is built on each call, so changes to mAdConfig made before this point
        // take effect.
        TTAdSdk.init(mContext, buildConfig());
    }

    @Override
    public String getPlatformType() {
        return "tt";
    }
}
