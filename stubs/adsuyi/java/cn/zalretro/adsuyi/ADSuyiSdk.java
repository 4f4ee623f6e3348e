// Stand-in for the ADSuyi ad-aggregation SDK core (not served): the members the app and its Baidu adapter call.
package cn.zalretro.adsuyi;

import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterIniter;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatform;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;
import cn.zalretro.adsuyi.report.InitReporter;

/** init finds the bundled platform adapter (Baidu) by class name, initialises it with the app id and reports the start. */
public class ADSuyiSdk {
    public static final String BAIDU_ADAPTER = "cn.zalretro.adsuyi.adapter.baidu.ADSuyiIniter";
    private static final ADSuyiSdk INSTANCE = new ADSuyiSdk();
    private Context mContext;
    private ADSuyiInitConfig mConfig;
    private ADSuyiAdapterIniter mAdapterIniter;

    public static ADSuyiSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, ADSuyiInitConfig config) {
        mContext = context.getApplicationContext();
        mConfig = config;
        try {
            mAdapterIniter = (ADSuyiAdapterIniter) Class.forName(BAIDU_ADAPTER).newInstance();
        } catch (ReflectiveOperationException e) {
            return;
        }
        mAdapterIniter.init(new ADSuyiPlatform("baidu", config.getAppId()), null);
        InitReporter.init(null);
        InitReporter.reportStartup();
    }

    public ADSuyiAdapterIniter getAdapterIniter() {
        return mAdapterIniter;
    }

    public Context getContext() {
        return mContext;
    }

    public ADSuyiInitConfig getConfig() {
        return mConfig;
    }

    public boolean isDarkMode() {
        return false;
    }
}
