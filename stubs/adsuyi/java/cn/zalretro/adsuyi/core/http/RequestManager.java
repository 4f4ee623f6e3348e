// Stand-in for the ADSuyi ad-aggregation SDK core (not served): the members the app and its Baidu adapter call.
package cn.zalretro.adsuyi.core.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

import cn.zalretro.adsuyi.core.http.callback.RequestCallback;
import cn.zalretro.adsuyi.report.RequestType;

/** No ADSuyi backend here: each request is logged and answered with an empty success. */
public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public void request(RequestType type, Map<String, Object> params, final RequestCallback callback) {
        Log.i("ADSuyiRequest", type + " " + params);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess("{}"));
        }
    }
}
