/*
 * Builds a Retrofit service for the API interface given as the subclass's type argument. Its
 * OkHttp client logs calls and adds the shared headers and query parameters to every request.
 */
package com.dalletia.network.mvvm.req

import com.dalletia.network.mvvm.interceptor.RetrofitLogInterceptor
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.ParameterizedType

abstract class AbsReq<T>(private val baseUrl: String) {
    private val headers = HashMap<String, String>()

    fun getHeaders(): MutableMap<String, String> = headers

    open fun getQuerys(): Map<String, String>? = getParams()

    fun getBaseUrl(): String = baseUrl

    abstract fun getCallAdapterFactory(): CallAdapter.Factory

    open fun getParams(): Map<String, String>? = null

    @Suppress("UNCHECKED_CAST")
    fun init(): T {
        var cls: Class<*> = javaClass
        // Climbs superclasses until one's generic supertype has a concrete class as its first
        // argument; for example class UserReq : AbsReq<UserApi>(url) yields UserApi.
        while ((cls.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.get(0) !is Class<*>) cls = cls.superclass
        val api = (cls.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<T>
        // The log interceptor is added first, so it logs the URL before these query parameters are
        // appended.
        val client = OkHttpClient.Builder().addInterceptor(RetrofitLogInterceptor()).addInterceptor { chain ->
            val builder = chain.request().newBuilder()
            // Headers and queries are read at each request, so later changes to getHeaders() apply
            // to later calls; header() replaces a same-named header.
            headers.forEach { (k, v) -> builder.header(k, v) }
            val url = chain.request().url().newBuilder()
            getQuerys()?.forEach { (k, v) -> url.addQueryParameter(k, v) }
            chain.proceed(builder.url(url.build()).build())
        }.build()
        return Retrofit.Builder().baseUrl(baseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(getCallAdapterFactory())
            .build().create(api)
    }
}
