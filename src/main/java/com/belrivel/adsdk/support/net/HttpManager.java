/*
 * Routes ad-SDK form posts straight to the shared HttpClient, with the caller's callback
 * unchanged.
 */
package com.belrivel.adsdk.support.net;

import com.brisafen.http.net.HttpClient;
import com.brisafen.http.net.OnHttpCallback;

import java.util.Map;

public class HttpManager {
    public static void post(String url, Map<String, Object> params, OnHttpCallback callback) {
        HttpClient.post(url, params, callback);
    }
}
