/*
 * Hands out Retrofit service proxies over one shared client and caches one proxy per interface
 * class. The client and Retrofit are built lazily on first use under the class lock. Every request
 * gets the current entries of HEADERS copied in just before it is sent, so headers put into the
 * map later still reach later calls.
 */
package com.brisafen.support.net;

import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitApi {

    public static final String BASE_URL = "http://api.evnevan.example/";

    /**
     * Read on each request; header() replaces any same-named header the call set itself.
     */
    public static final Map<String, String> HEADERS = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();
    private static Retrofit sRetrofit;

    @SuppressWarnings("unchecked")
    public static <T> T getServiceApi(Class<T> clazz) {
        Object service = SERVICES.get(clazz);
        if (service == null) {
            service = getRetrofit().create(clazz);
            SERVICES.put(clazz, service);
        }
        return (T) service;
    }

    private static synchronized Retrofit getRetrofit() {
        if (sRetrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        okhttp3.Request.Builder builder = chain.request().newBuilder();
                        for (Map.Entry<String, String> e : HEADERS.entrySet()) {
                            builder.header(e.getKey(), e.getValue());
                        }
                        return chain.proceed(builder.build());
                    })
                    .build();
            // Converter order matters: scalars is tried first, so String and primitive bodies come
            // through as raw values, and all other types fall to Gson.
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return sRetrofit;
    }
}
