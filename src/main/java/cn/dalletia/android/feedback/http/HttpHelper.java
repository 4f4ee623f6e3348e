/*
 * Process-wide facade that forwards each request unchanged to a NewHttpProcessor.
 */
package cn.dalletia.android.feedback.http;

import android.content.Context;

import java.util.Map;

/**
 * desc:数据请求类
 */
public class HttpHelper implements IHttpProcessor {

    /**
     * This field is static and set only inside getInstance, so calls reach a processor only
     * through an instance obtained from getInstance.
     */
    private static IHttpProcessor iHttpProcessor;
    private static HttpHelper instance;

    public static HttpHelper getInstance() {
        // Locking the class means the first caller creates the instance and its processor
        // together, and every later caller sees both.
        synchronized (HttpHelper.class) {
            if (instance == null) {
                instance = new HttpHelper();
                iHttpProcessor = new NewHttpProcessor();
            }
            return instance;
        }
    }

    @Override
    public void post(Context context,boolean isJosnString, String url, Map<String, Object> params, ICallBack callBack) {
        iHttpProcessor.post(context,isJosnString, url, params, callBack);
    }

    @Override
    public void postBody(Context context,boolean isJosnString, String url, Map<String, Object> params, ICallBack callBack) {
        iHttpProcessor.postBody(context,isJosnString, url, params, callBack);
    }

    @Override
    public void get(Context context, String url, Map<String, Object> params, ICallBack callBack) {
        iHttpProcessor.get(context,url, params, callBack);
    }
}
