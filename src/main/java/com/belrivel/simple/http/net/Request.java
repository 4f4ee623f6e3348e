/*
 * Base request holding URL, parameters, headers and retry policy, turned into an okhttp3 request
 * by build; subclasses supply only the POST body.
 */
package com.belrivel.simple.http.net;

import com.belrivel.simple.http.support.DefaultPolicy;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;

public abstract class Request {
    protected final String mUrl;
    protected Map<String, Object> mParams = new HashMap<>();
    private Map<String, String> mHeaders = new HashMap<>();
    /**
     * Default: 10-second timeout, no retries, backoff factor 1.
     */
    private DefaultPolicy mRetryPolicy = new DefaultPolicy(10 * 1000, 0, 1);

    protected Request(String url) {
        mUrl = url;
    }

    public void setParams(Map<String, Object> params) {
        // A null map is replaced by an empty one so build can iterate without checks; a non-null
        // map is stored as given, not copied.
        mParams = params == null ? new HashMap<>() : params;
    }

    public void setHeaders(Map<String, String> headers) {
        mHeaders = headers == null ? new HashMap<>() : headers;
    }

    public void setRetryPolicy(DefaultPolicy policy) {
        mRetryPolicy = policy;
    }

    DefaultPolicy getRetryPolicy() {
        return mRetryPolicy;
    }

    okhttp3.Request build(boolean post) {
        Headers.Builder headers = new Headers.Builder();
        for (Map.Entry<String, String> entry : mHeaders.entrySet()) {
            // Entries with a null name or value are skipped.
            if (entry.getKey() != null && entry.getValue() != null) {
                headers.add(entry.getKey(), entry.getValue());
            }
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().headers(headers.build());
        // For POST, mParams are not touched here; the subclass body decides how they are sent.
        if (post) {
            return builder.url(mUrl).post(body()).build();
        }
        HttpUrl.Builder url = HttpUrl.get(mUrl).newBuilder();
        for (Map.Entry<String, Object> entry : mParams.entrySet()) {
            url.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.url(url.build()).get().build();
    }

    abstract okhttp3.RequestBody body();
}
