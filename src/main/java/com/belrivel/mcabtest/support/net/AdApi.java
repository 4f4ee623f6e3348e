/*
 * Fetches A/B test configuration, with an optional SPUtil cache keyed by experimentTag. Both
 * public entry points require MCABTestManager.context() to be set. They then move to the
 * ABTestThreadManager work thread, read the cache when KEY_USE_CACHE is true, and post params to
 * the MCABTestManager base URL or the built-in default. The HttpManager path replays a cached
 * Response at once, hides the later network result, and stores the raw body. The OkHttp path
 * decrypts the body with AESCipher, checks code "0", stores the decrypted JSON and posts callbacks
 * to the UI thread; when a cached entry was used, it only refreshes the cache.
 */
package com.belrivel.mcabtest.support.net;

import android.text.TextUtils;

import com.belrivel.mcabtest.MCABTestManager;
import com.belrivel.mcabtest.support.entity.AbTestConfigBean;
import com.belrivel.mcabtest.support.entity.UseCacheConfig;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpCallback;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpDisposable;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpManager;
import com.belrivel.mcabtest.support.utils.ABTestThreadManager;
import com.belrivel.mcabtest.support.utils.AESCipher;
import com.belrivel.mcabtest.support.utils.GsonManager;
import com.belrivel.mcabtest.support.utils.LogUtils;
import com.belrivel.mcabtest.support.utils.SPUtil;
import com.brisafen.http.bean.Response;
import com.brisafen.http.net.OnHttpCallback;
import com.brisafen.http.net.disposables.Disposable;

import java.util.Map;

public class AdApi {
    private static final String BASE_URL = "http://abtest.sample.example";
    /**
     * Appended both to the default host and to any custom base URL from MCABTestManager.
     */
    private static final String PATH = "/pub/experiment/version/v/3/s";
    // 获取AB测试配置
    private static final String GET_AB_TEST_CONFIG_WITH_AES = BASE_URL + PATH;

    public static void getAbTestConfig(final Map<String, Object> params, final BaseHttpCallback<AbTestConfigBean> callback) {
        // Thrown on the caller's thread before any work is queued.
        if (MCABTestManager.context() == null) throw new RuntimeException("SDK未初始化");
        ABTestThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                boolean useCache = false;
                // Assigned on both branches below; it stays empty when caching is off, so nothing
                // is ever stored under a real tag then.
                final String experimentTag; // 用来缓存的key
                if (params.containsKey("KEY_USE_CACHE")) {
                    // The value must be a Boolean, because the cast unboxes it.
                    useCache = (boolean) params.get("KEY_USE_CACHE");
                }

                Response response = null;
                boolean isUseCache = false;
                if (useCache) {
                    // With caching on, experimentTag must be present, because toString is called
                    // on it.
                    experimentTag = params.get("experimentTag").toString();
                    String string = SPUtil.getString(experimentTag);
                    try {
                        if (TextUtils.isEmpty(string)) {
                            throw new Exception();
                        }
                        byte[] temp = string.getBytes("UTF-8");
                        response = Response.create(temp, "UTF-8");
                        // The callback must be non-null here; if it throws, the catch leaves
                        // isUseCache false and the network result is delivered instead.
                        callback.onSuccess(response);
                        isUseCache = true;
                        LogUtils.d("CACHE", "USE-CACHE-" + experimentTag);
                    } catch (Exception e) {
                    }
                } else {
                    experimentTag = "";
                }
                // Bundles the cache-enabled flag, the replayed flag and the key for the network
                // callbacks.
                UseCacheConfig config = new UseCacheConfig(useCache, isUseCache, experimentTag);
                getAbTestConfigInternal(params, response, config, callback);
            }
        });
    }


    private static void getAbTestConfigInternal(Map<String, Object> params, final Response finalResponse, final UseCacheConfig config, final BaseHttpCallback<AbTestConfigBean> callback) {
        // Uses the custom base URL followed by PATH when one was set, otherwise the built-in
        // address.
        HttpManager.post(MCABTestManager.instance().getBaseUrl()!=null?MCABTestManager.instance().getBaseUrl()+PATH:GET_AB_TEST_CONFIG_WITH_AES, params, new OnHttpCallback() {
            @Override
            public void onStart(Disposable disposable) {
                if (callback != null)
                    callback.onStart(disposable);
            }

            @Override
            public void onSuccess(final Response response) {
                // Suppressed after a replay, so the caller gets one success.
                if (callback != null && !config.isHasCache()) {
                    callback.onSuccess(response);
                }
                // Writes only when caching was requested, so the empty key set above is never
                // used.
                if (config.isUsCacheEnable()) {
                    ABTestThreadManager.getInstance().runOnWorkThread(new Runnable() {
                        @Override
                        public void run() {
                            String s = response.getString();
                            SPUtil.putString(config.getCacheKey(), s);
                        }
                    });
                }
            }

            @Override
            public void onFailed(final int oriStatusCode, final String errMsg) {


                if (callback != null) {
                    // Both conditions are set together above, so a failure is hidden exactly when
                    // a cached response was delivered.
                    if (config.isHasCache() && finalResponse != null) {
                        return;
                    }
                    callback.onFailed(oriStatusCode, errMsg);
                }
            }
        });
    }


    /**
     * OkHttp
     */
    public static void getOkHttpAbTestConfig(final Map<String, Object> params, final OkHttpCallback callback) {
        if (MCABTestManager.context() == null) throw new RuntimeException("SDK未初始化");
        ABTestThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                boolean useCache = false;
                if (params.containsKey("KEY_USE_CACHE")) {
                    useCache = (boolean) params.get("KEY_USE_CACHE");
                }
                // This path reads experimentTag and the cache even when caching is off, so
                // experimentTag must always be present.
                String experimentTag = params.get("experimentTag").toString(); // 用来缓存的key
                String string = SPUtil.getString(experimentTag);


                if (useCache) {
                    try {
                        // An empty entry skips all callbacks here and leaves delivery to the
                        // network result.
                        if (!TextUtils.isEmpty(string)) {
                            AbTestConfigBean bean =  GsonManager.instance().getGson().fromJson(string, AbTestConfigBean.class);
                            if (bean == null) {
                                // A null bean reports an empty error message; because string stays
                                // non-empty, the later network result only refreshes the cache.
                                onCallbackError(callback, "");
                            } else {
                                String json = GsonManager.instance().getGson().toJson(bean.getData());
                                onCallbackSuccess(callback, json);
                                LogUtils.d("CACHE", "USE-CACHE-" + experimentTag);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure clears string, so the network result is delivered as if
                        // nothing were cached.
                        string = null;
                    }
                }

                // The replayed flag is always false here; this path tracks cache use through the
                // string passed on as urlKey.
                UseCacheConfig config = new UseCacheConfig(useCache, false, experimentTag);
                getOkHttpAbTestConfigInternal(string, params, config, callback);
            }
        });
    }


    /**
     * urlKey holds the cached string read above, null or empty when nothing was replayed; together
     * with isUsCacheEnable it decides what reaches the caller.
     */
    private static void getOkHttpAbTestConfigInternal(final String urlKey, Map<String, Object> params,  final UseCacheConfig config, final OkHttpCallback callback) {
        OkHttpManager.post(MCABTestManager.instance().getBaseUrl()!=null?MCABTestManager.instance().getBaseUrl()+PATH:GET_AB_TEST_CONFIG_WITH_AES, params, new OkHttpCallback() {

            @Override
            public void onStart(OkHttpDisposable disposable) {
                // With caching enabled, onStart is never forwarded, even when no cached entry
                // exists.
                if (callback != null && !config.isUsCacheEnable()) {
                    onCallbackDispose(callback, disposable);
                }
            }

            @Override
            public void onSuccess(String string) {
                postSuccessDealWith(urlKey, callback, config, string);
            }

            @Override
            public void onError(final String error) {
                // Forwarded only when caching is off or nothing was cached; otherwise the caller
                // keeps the cached result.
                if (callback != null && (!config.isUsCacheEnable() || TextUtils.isEmpty(urlKey))) {
                    onCallbackError(callback, error);
                }
            }
        });
    }

    /**
     * For example, caching on with an empty urlKey stores the JSON and reports success, while a
     * non-empty urlKey only stores it. Caching off reports success without storing anything.
     */
    private static void postSuccessDealWith(final String urlKey, final OkHttpCallback callback, final UseCacheConfig config, final String encryptResult) {
        ABTestThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("OnHttpResultCallback", "onSuccess: " + encryptResult);
                try {
                    // The response body is expected to be encrypted; decrypt or parse failures
                    // fall to the catch below.
                    String result = AESCipher.aesDecryptString(encryptResult, "AES_KEY_PLACEHOLDER");
                    LogUtils.d("OnHttpResultCallback", "onSuccess: de" + result);
                    AbTestConfigBean bean = GsonManager.instance().getGson().fromJson(result, AbTestConfigBean.class);
                    if ("0".equals(bean.getCode())) {
                        if (!config.isUsCacheEnable()) {
                            onCallbackSuccess(callback, GsonManager.instance().getGson().toJson(bean.getData()));
                        } else {
                            if (TextUtils.isEmpty(urlKey)) {
                                // The decrypted JSON is stored, which is the form the Gson parse
                                // of the cache above expects on the next call.
                                SPUtil.putString(config.getCacheKey(), result);
                                onCallbackSuccess(callback, GsonManager.instance().getGson().toJson(bean.getData()));
                            } else {
                                SPUtil.putString(config.getCacheKey(), result);
                            }
                        }
                    } else {
                        if (!config.isUsCacheEnable() || TextUtils.isEmpty(urlKey)) {
                            // Falls back to a fixed network-error message when the server sends no
                            // msg.
                            onCallbackError(callback, TextUtils.isEmpty(bean.getMsg()) ? "网络异常" : bean.getMsg());
                        }
                    }
                } catch (Exception e) {
                    // Covers decrypt failures, bad JSON and a null bean alike, with the same
                    // suppression rule as the error branch above.
                    if (!config.isUsCacheEnable() || TextUtils.isEmpty(urlKey)) {
                        onCallbackError(callback, "数据解析异常");
                    }
                }
            }
        });
    }


    /**
     * The onStart and result helpers below all hop to the UI thread, so OkHttp callers always
     * receive events there.
     */
    private static void onCallbackDispose(final OkHttpCallback callback, final OkHttpDisposable disposable) {
        ABTestThreadManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStart(disposable);
                }
            }
        });
    }

    private static void onCallbackError(final OkHttpCallback callback, final String error) {
        ABTestThreadManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    private static void onCallbackSuccess(final OkHttpCallback callback, final String result) {
        ABTestThreadManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

}
