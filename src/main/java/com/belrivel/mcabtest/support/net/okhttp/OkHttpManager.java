/*
 * Form POST whose response body is handed back as a plain string on whatever thread the HTTP
 * client calls back on, with no parsing. Start, success and failure are each forwarded to the
 * matching OkHttpCallback method.
 */
package com.belrivel.mcabtest.support.net.okhttp;

import com.brisafen.http.bean.Response;
import com.brisafen.http.net.HttpClient;
import com.brisafen.http.net.OnHttpCallback;
import com.brisafen.http.net.disposables.Disposable;

import java.util.Map;

/**
 * Form POST whose body is handed back as a plain string (on the network thread).
 */
public class OkHttpManager {
    public static void post(String url, Map<String, Object> params, final OkHttpCallback callback) {
        HttpClient.post(url, params, new OnHttpCallback() {
            @Override
            public void onStart(Disposable disposable) {
                // The method reference wraps the client's Disposable as an OkHttpDisposable whose
                // dispose cancels the underlying request.
                callback.onStart(disposable::dispose);
            }

            @Override
            public void onSuccess(Response response) {
                callback.onSuccess(response.getString());
            }

            @Override
            public void onFailed(int code, String errMsg) {
                // The numeric code is dropped; only the message reaches onError.
                callback.onError(errMsg);
            }
        });
    }
}
