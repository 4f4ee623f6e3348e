/*
 * Sends requests through one shared HttpClient: post as a form, postBody as a JSON body, and get
 * as a form query. Each request carries the headers built by getCommonParams and the same retry
 * policy. Each OnHttpCallback relays results to the ICallBack, turns any exception thrown while
 * handling a success into a failure, and logs non-null bodies and messages.
 */
package cn.dalletia.android.feedback.http;

import android.content.Context;
import android.os.Build;

import cn.dalletia.android.feedback.FeedBackSdk;
import cn.dalletia.android.feedback.utils.AppUtils;
import cn.dalletia.android.feedback.utils.LogUtils;

import com.belrivel.simple.http.net.FormRequest;
import com.belrivel.simple.http.net.HttpClient;
import com.belrivel.simple.http.net.JsonRequest;
import com.belrivel.simple.http.net.OnHttpCallback;
import com.belrivel.simple.http.support.DefaultPolicy;
import com.belrivel.simple.http.task.Disposable;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * desc:新的数据请求处理器
 *
 */
public class NewHttpProcessor implements IHttpProcessor {

    /**
     * The client is obtained once when the class loads and is shared by every instance and
     * request.
     */
    private static HttpClient sHttpClient = HttpClient.get();

    @Override
    public void post(Context context, boolean isJosnString, String url, Map<String, Object> params, ICallBack callBack) {

        FormRequest formRequest = new FormRequest(url);
        formRequest.setParams(params);
        // Common values go out as headers, separate from the form params.
        formRequest.setHeaders(getCommonParams(context));
        // Every request in this class uses the same DefaultPolicy arguments.
        formRequest.setRetryPolicy(new DefaultPolicy(5 * 1000, 1, 1));
        sHttpClient.post(context, formRequest, new OnHttpCallback() {
            @Override
            public void onStart(Disposable disposable) {
            }

            @Override
            public void onSuccess(String s) {
                if (callBack != null) {
                    try {
                        // An exception thrown by the caller's handler, for example inside its
                        // onSuccess, becomes onFailed(-1, ...) on this callback, so the caller's
                        // onFailed still runs once.
                        callBack.onSuccess(s);
                    } catch (Exception e) {
                        onFailed(-1, "json解析失败");
                    }
                }
                // 非空打印，减少log
                if (s != null) {
                    // Logs the URL and params together, and null params print as null.
                    LogUtils.e(url + String.valueOf(params));
                    LogUtils.e(s);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                if (callBack != null) {
                    callBack.onFailed(s);
                }
                if (s != null) {
                    LogUtils.e(s);
                }
            }
        });
    }

    @Override
    public void postBody(Context context, boolean isJosnString, String url, Map<String, Object> params, ICallBack callBack) {

        Gson gson = new Gson();
        // The map is serialized into the JSON body and is also passed to setParams.
        String requestBody = gson.toJson(params);
        JsonRequest formRequest = new JsonRequest(url, requestBody);
        formRequest.setParams(params);
        formRequest.setHeaders(getCommonParams(context));
        formRequest.setRetryPolicy(new DefaultPolicy(5 * 1000, 1, 1));
        // postBody still goes through the client's post call; only the request type differs.
        sHttpClient.post(context, formRequest, new OnHttpCallback() {
            @Override
            public void onStart(Disposable disposable) {
            }

            @Override
            public void onSuccess(String s) {
                if (callBack != null) {
                    try {
                        callBack.onSuccess(s);
                    } catch (Exception e) {
                        onFailed(-1, "json解析失败");
                    }
                }
                // 非空打印，减少log
                if (s != null) {
                    LogUtils.e(url + String.valueOf(params));
                    LogUtils.e(s);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                if (callBack != null) {
                    callBack.onFailed(s);
                }
                if (s != null) {
                    LogUtils.e(s);
                }
            }
        });
    }

    @Override
    public void get(Context context, String url, Map<String, Object> params, ICallBack callBack) {

        FormRequest formRequest = new FormRequest(url);
        formRequest.setParams(params);
        formRequest.setHeaders(getCommonParams(context));
        formRequest.setRetryPolicy(new DefaultPolicy(5 * 1000, 1, 1));
        sHttpClient.get(context, formRequest, new OnHttpCallback() {
            @Override
            public void onStart(Disposable disposable) {
            }

            @Override
            public void onSuccess(String s) {
                try {
                    // A null callBack throws here. The catch routes that to onFailed, which skips
                    // the null callback, so the request ends with only logging.
                    callBack.onSuccess(s);
                } catch (Exception e) {
                    onFailed(-1, "json解析失败");
                }
                // 非空打印，减少log
                if (s != null) {
                    LogUtils.e(url + String.valueOf(params));
                    LogUtils.e(s);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                if (callBack != null) {
                    callBack.onFailed(s);
                }
                if (s != null) {
                    LogUtils.e(s);
                }
            }
        });
    }

    private Map<String, String> getCommonParams(Context context) {
        // All values are strings; for example, sys_version is the SDK_INT number as text.
        Map<String, String> params = new HashMap<>(10);
        // One try covers every put, so if reading the SDK config throws, the headers added so far
        // are returned and the rest are skipped.
        try {
            params.put("app", AppUtils.getAppPackageName(context));
            params.put("version", AppUtils.getAppVersionName(context));
            params.put("sys_version", String.valueOf(Build.VERSION.SDK_INT));
            params.put("machine", FeedBackSdk.instance().getConfig().getMachine());
            params.put("appId", FeedBackSdk.instance().getConfig().getAppid());
            params.put("terminal","0");
            params.put("device",Build.BRAND+"/"+Build.MODEL);
            // Authorization is sent only when a session is set, converted with String.valueOf.
            if(FeedBackSdk.instance().getConfig().getSession() != null){
                params.put("Authorization",String.valueOf(FeedBackSdk.instance().getConfig().getSession()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }
}
