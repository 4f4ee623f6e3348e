/*
 * Logs each request's method and URL, then its response code and elapsed milliseconds, both under
 * the Retrofit tag.
 */
package com.dalletia.network.mvvm.interceptor

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

class RetrofitLogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        Log.d("Retrofit", "--> ${request.method()} ${request.url()}")
        val response = chain.proceed(request)
        // Nanoseconds divided by 1000000 give whole milliseconds; if proceed throws, no response
        // line is logged.
        Log.d("Retrofit", "<-- ${response.code()} ${request.url()} (${(System.nanoTime() - start) / 1000000}ms)")
        return response
    }
}
