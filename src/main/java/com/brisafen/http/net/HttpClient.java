/*
 * Sends form POSTs through one shared client with 15-second connect and read timeouts. The
 * callback, if given, first receives a Disposable that cancels the call, then one outcome;
 * failures after cancellation are not reported.
 */
package com.brisafen.http.net;

import com.brisafen.http.bean.Response;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Form POST over OkHttp; callbacks arrive on OkHttp's worker thread.
 */
public class HttpClient {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public static void post(String url, Map<String, Object> params, final OnHttpCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        // params must not be null; values are rendered with String.valueOf.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            body.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        final Call call = CLIENT.newCall(new Request.Builder().url(url).post(body.build()).build());
        if (callback != null) {
            // The method reference adapts Call.cancel to the Disposable interface.
            callback.onStart(call::cancel);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call arrives here as an IOException; this check keeps it silent.
                if (callback != null && !call.isCanceled()) {
                    callback.onFailed(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // try-with-resources closes the response and its body on every path, including the
                // early returns.
                try (okhttp3.Response r = response) {
                    if (callback == null) {
                        return;
                    }
                    if (!r.isSuccessful()) {
                        callback.onFailed(r.code(), r.message());
                        return;
                    }
                    // The body is read fully into memory and decoded later as UTF-8.
                    callback.onSuccess(Response.create(r.body().bytes(), "UTF-8"));
                }
            }
        });
    }
}
