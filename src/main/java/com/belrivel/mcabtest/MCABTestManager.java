/*
 * Process-wide entry point for fetching A/B test configuration. A lazily created singleton stores
 * the Application context and an optional base URL, and static methods forward requests to AdApi.
 * There are two request paths, one using BaseHttpCallback and HttpManager and one using
 * OkHttpCallback. Both build a map with experimentTag, value and KEY_USE_CACHE, and value defaults
 * to the app's versionName. init must run first, because AdApi throws a RuntimeException while
 * context() is null.
 */
package com.belrivel.mcabtest;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.belrivel.mcabtest.support.entity.AbTestConfigBean;
import com.belrivel.mcabtest.support.net.AdApi;
import com.belrivel.mcabtest.support.net.BaseHttpCallback;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpCallback;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpDisposable;
import com.belrivel.mcabtest.support.utils.GsonManager;
import com.brisafen.http.net.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MCABTestManager {
    private static final String TAG = "MCABTestManager";
    /**
     * Volatile so the double-checked locking in instance() never publishes a partly built object.
     */
    private volatile static MCABTestManager sBelrivelManager;
    /**
     * Static so the static request methods and AdApi can read it without the singleton.
     */
    private static Context sContext;
    private boolean isInit;
    private String mBaseUrl ;
    private MCABTestManager() {

    }

    public static MCABTestManager instance() {
        if (sBelrivelManager == null) {
            synchronized (MCABTestManager.class) {
                if (sBelrivelManager == null) {
                    sBelrivelManager = new MCABTestManager();
                }
            }
        }
        return sBelrivelManager;
    }

    /**
     * The context is overwritten on every call; the isInit check only skips setting the flag
     * again, since nothing else follows it.
     */
    public void init(Application context) {
        sContext = context;
        if (isInit) {
            return;
        }
        isInit = true;
    }

    /**
     * Also overwrites the base URL on every call; while it stays null, AdApi falls back to its
     * built-in URL.
     */
    public void init(Application context, String baseUrl) {
        sContext = context;
        mBaseUrl = baseUrl;
        if (isInit) {
            return;
        }
        isInit = true;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public static void getAbTestConfig(String experimentTag, String version, boolean useCache, final ABTestCallback callback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("experimentTag",experimentTag);
        mParams.put("value",version);
        // AdApi reads this entry to decide whether to read and write the SPUtil cache under
        // experimentTag.
        mParams.put("KEY_USE_CACHE", useCache);
        MCABTestManager.getAbTestConfig(mParams, callback);
    }

    public static void getAbTestConfig(String experimentTag, boolean useCache, final ABTestCallback abTestCallback) {
        // Uses the installed versionName as the value; if the package lookup fails, value is null.
        getAbTestConfig(experimentTag, getAppVersionName(sContext), useCache, abTestCallback);
    }

    public static void getAbTestConfig(Map<String, Object> params, final ABTestCallback callback) {
        AdApi.getAbTestConfig(params, new BaseHttpCallback<AbTestConfigBean>(AbTestConfigBean.class) {
            @Override
            public void success(AbTestConfigBean bean) {
                if (callback != null) {
                    // Only bean.getData() is serialized back to JSON, so callers never see the
                    // server code or message.
                    String json = GsonManager.instance().getGson().toJson(bean.getData());
                    callback.onSuccess(json);
                }
            }

            @Override
            public void error(int httpExceptionCode, String errMsg) {
                if (callback != null) {
                    // The numeric code is dropped; callers get only the message.
                    callback.onError(errMsg);
                }
            }

            @Override
            public void onStart(Disposable disposable) {
                if (callback != null) {
                    callback.onStart(disposable);
                }
            }
        });
    }

    public static Context context() {
        return sContext;
    }


    /**
     * Returns null when the package manager cannot find this app's own package.
     */
    private static String getAppVersionName(Context context) {
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi != null ? pi.versionName : null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Belrivel AB Test callback
     */
    public interface ABTestCallback {
        void onStart(Disposable disposable);

        void onSuccess(String result);

        void onError(String error);
    }


    /**
     * OKHTTP
     */
    public static void getOkHttpAbTestConfig(String experimentTag, String value, boolean useCache, final OkHttpCallback callback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("experimentTag",experimentTag);
        mParams.put("value",value);
        mParams.put("KEY_USE_CACHE", useCache);
        MCABTestManager.getOkHttpAbTestConfig(mParams, callback);
    }

    public static void getOkHttpAbTestConfig(String experimentTag, boolean useCache, final OkHttpCallback callback) {
        // Same versionName default as the callback-based overload above.
        getOkHttpAbTestConfig(experimentTag, getAppVersionName(sContext), useCache, callback);
    }

    /**
     * Relays each event to the caller unchanged; thread switching and cache decisions happen
     * inside AdApi.
     */
    public static void getOkHttpAbTestConfig(Map<String, Object> params, final OkHttpCallback callback) {
        AdApi.getOkHttpAbTestConfig(params, new OkHttpCallback() {
            @Override
            public void onStart(OkHttpDisposable disposable) {
                if (callback != null) {
                    callback.onStart(disposable);
                }
            }

            @Override
            public void onSuccess(String string) {
                if (callback != null) {
                    callback.onSuccess(string);
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

}
