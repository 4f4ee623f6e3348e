/*
 * Each construction replaces the static OkHttp client with one that uses 15-second connect and
 * read timeouts. Until the first construction, the field is null.
 */
package app.transcode.exec;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientHolder {
    public static  OkHttpClient client;

    public HttpClientHolder() {

        // 初始化 OkHttp 客户端
        client = new OkHttpClient.Builder()
                .readTimeout(15000, TimeUnit.MILLISECONDS)
                .connectTimeout(15000, TimeUnit.MILLISECONDS)
                .build();
    }
}
