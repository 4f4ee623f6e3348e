/*
 * Builds a Retrofit with Gson conversion and the given call adapter. Its OkHttp client logs
 * requests and can add fixed query parameters and headers to every request. The caller may supply
 * a preconfigured builder and a hook that receives the built client.
 */
package cn.dalletia.read.sdk.net.base

import com.dalletia.network.mvvm.interceptor.RetrofitLogInterceptor
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class HttpInterface{
    companion object{
    @JvmStatic
    fun doRequest(
        headers: Map<String, String>?,
        queryMap: Map<String, String>?,
        baseUrl: String,
        _clientBuilder: OkHttpClient.Builder?,
        factory: CallAdapter.Factory,
        block: ((okHttpClient: OkHttpClient) -> Unit)? = null
    ): Retrofit {
        //baseUrl必须以 / 结束，否则报错
        val builder = Retrofit
            .Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(factory)

        // A supplied builder is modified in place. A null builder gets a fresh one.
        val client = (_clientBuilder ?: OkHttpClient.Builder()).apply {
            val httpLoggingInterceptor = RetrofitLogInterceptor()
            // Index 0 puts the logger ahead of interceptors already on the builder.
            interceptors().add(0,httpLoggingInterceptor)
            if (headers != null || queryMap != null) {
                // This interceptor is appended after the logger, so the logger sees requests
                // before these parameters and headers are added.
                addInterceptor { chain ->
                    val request = chain.request()
                    val newBuilder = request.newBuilder()
                    queryMap?.let {
                        val httpBuilder = request.url().newBuilder()
                        for ((key, value) in queryMap) {
                            // addQueryParameter appends, so a key already in the URL ends up
                            // present twice.
                            httpBuilder.addQueryParameter(key, value)
                        }
                        newBuilder.url(httpBuilder.build())
                    }
                    headers?.let {
                        for ((key, value) in headers) {
                            // addHeader keeps any existing value of the same name rather than
                            // replacing it.
                            newBuilder.addHeader(key, value)
                        }
                    }
                    val build = newBuilder.build()
                    chain.proceed(build)
                }
            }
        }.build()
        // The hook gets the finished client before Retrofit is built on it.
        block?.invoke(client)
        return builder.client(client).build()
    }
}
}
