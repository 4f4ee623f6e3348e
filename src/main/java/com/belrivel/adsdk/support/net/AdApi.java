/*
 * Wraps three POST calls to the ad server: fetching per-platform app ids, fetching ad position ids
 * for a type and index, and reporting which sequence a position request ended on. The app-id call
 * checks the server code and that the data list is non-empty before handing the bean to the
 * caller's BaseHttpCallback. The position-id call runs on the BelrivelAdThreadManager work thread.
 * It first replays a response cached in SPUtil under "type-index", then always posts to the
 * network and writes each successful body back to that key. When a cached copy was replayed,
 * network success and failure are not forwarded, so the caller gets no second result.
 */
package com.belrivel.adsdk.support.net;

import android.text.TextUtils;

import com.belrivel.adsdk.support.entity.AdPlatformWrapperBean;
import com.belrivel.adsdk.support.entity.AdPositionWrapperBean;
import com.belrivel.adsdk.support.utils.BelrivelAdThreadManager;
import com.belrivel.adsdk.support.utils.LogUtils;
import com.belrivel.adsdk.support.utils.SPUtil;
import com.brisafen.http.bean.Response;
import com.brisafen.http.net.OnHttpCallback;
import com.brisafen.http.net.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class AdApi {
    private static final String BASE_URL = "http://ads.sample.example";
    // 获取各平台APPID
    private static final String GET_PLATFORM_APPIDS = BASE_URL + "/pub/adv/init/v/3/s";
    // 获取广告平台的位置id
    private static final String GET_AD_POSIDS = BASE_URL + "/pub/adv/position/v/4/s";

    // 上报广告位请求结果
    private static final String UP_AD_REQ_POSITION = BASE_URL + "/pub/adv/position/up";

    /**
     * Sends an empty parameter map; every outcome reaches the caller through the error or success
     * methods of the wrapper below, and a null callback silently drops them.
     */
    public static void getPlatformAppIds(BaseHttpCallback<AdPlatformWrapperBean> callback) {
        Map<String, Object> params = new HashMap<>();

        HttpManager.post(GET_PLATFORM_APPIDS, params, new BaseHttpCallback<AdPlatformWrapperBean>(AdPlatformWrapperBean.class) {

            @Override
            public void onStart(Disposable disposable) {
                if (callback != null) {
                    callback.onStart(disposable);
                }
            }

            @Override
            public void success(AdPlatformWrapperBean data) {
                // A server code other than the string "0" is turned into an error with that code
                // parsed as an int; for example, code "1001" becomes error(1001, msg).
                if (!TextUtils.equals(data.getCode(), "0")) {
                    error(Integer.parseInt(data.getCode()), data.getMsg());
                    return;
                }
                // A null or empty platform list is reported as error code -1 even though the
                // server code was "0".
                if (null == data.getData() || data.getData().size() == 0) {
                    error(-1, "广告平台为空");
                    return;
                }
                if (callback != null) {
                    callback.success(data);
                }
            }

            @Override
            public void error(int httpExceptionCode, String errMsg) {
                if (callback != null) {
                    callback.error(httpExceptionCode, errMsg);
                }
            }
        });
    }

    public static void getPlatformAdPosIds(final String type, final int index, final BaseHttpCallback<AdPositionWrapperBean> callback) {
        // 回到工作线程中获取和sp中的id对应的逻辑
        BelrivelAdThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                // Cache key, for example type "banner" and index 2 gives "banner-2"; the same key
                // is used below to store the fresh response.
                final String key = type + "-" + index;
                String string = SPUtil.getString(key);
                boolean isUseCache = false;
                try {
                    // An empty cache entry jumps to the catch, which skips the replay and leaves
                    // isUseCache false.
                    if (TextUtils.isEmpty(string)) {
                        throw new Exception();
                    }
                    // Rebuilds a Response from the stored string as UTF-8 bytes, so the caller
                    // parses cached and network data the same way.
                    byte[] temp = string.getBytes("UTF-8");
                    Response response = Response.create(temp, "UTF-8");
                    callback.onSuccess(response);
                    // Set only after the callback returns; if the replay throws, the flag stays
                    // false and the network result is forwarded later.
                    isUseCache = true;
                    LogUtils.i("CACHE", "USE-CACHE-" + key);
                } catch (Exception e) {
                }
                Map<String, Object> params = new HashMap<>();
                params.put("type", type);
                params.put("index", index);

                // Effectively final copy so the anonymous callback can read the cache decision.
                final boolean finalIsUseCache = isUseCache;
                HttpManager.post(GET_AD_POSIDS, params, new OnHttpCallback() {

                    @Override
                    public void onStart(Disposable disposable) {
                        if (callback != null) {
                            callback.onStart(disposable);
                        }
                    }

                    @Override
                    public void onSuccess(final Response response) {
                        // Suppressed when the cache was replayed, so the caller does not receive
                        // success twice.
                        if (callback != null && !finalIsUseCache) {
                            callback.onSuccess(response);
                        }
                        // 回到工作线程中保存到sp
                        BelrivelAdThreadManager.getInstance().runOnWorkThread(new Runnable() {
                            @Override
                            public void run() {
                                String s = response.getString();
                                SPUtil.putString(key, s);
                            }
                        });
                    }

                    @Override
                    public void onFailed(int oriStatusCode, final String errMsg) {
                        // When the cache was replayed, a network failure is hidden and the cached
                        // entry is kept.
                        if (callback != null && !finalIsUseCache) {
                            callback.onFailed(oriStatusCode, errMsg);
                        }
                    }


                });
            }
        });
    }

    // 广告位请求完毕后反馈
    public static void upAdReqPosition(String type, int index, String currentSequence) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("index", index);
        params.put("currentSequence", currentSequence);

        // No callback is passed, so the caller never learns the outcome of this report.
        HttpManager.post(UP_AD_REQ_POSITION, params, null);
    }

}
