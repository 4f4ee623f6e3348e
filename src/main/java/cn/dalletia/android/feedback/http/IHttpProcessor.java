/*
 * Transport contract with a form post, a JSON-body post and a get, each reporting to the given
 * ICallBack.
 */
package cn.dalletia.android.feedback.http;

import android.content.Context;

import java.util.Map;

public interface IHttpProcessor {

    void post(Context context,boolean isJosnString, String url, Map<String, Object> params, ICallBack callBack);

    /**
     * Sends the params as a JSON body.
     */
    void postBody(Context context,boolean isJosnString, String url, Map<String, Object> params, ICallBack callBack);

    void get(Context context, String url, Map<String, Object> params, ICallBack callBack);

}
