/*
 * Keeps three lazily created BookApi clients, each tied to one request config in ApiUtils: the
 * plain one, one with 60-second timeouts, and a cache-first one. Each OkHttp builder receives the
 * SDK callback's interceptors as they are when that client is first created. Interceptors
 * registered later are not added. Every getter calls update() on its config before returning,
 * while the Retrofit-backed instance itself is built only once.
 */
package cn.dalletia.read.sdk.net

import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.net.base.ApiUtils
import cn.dalletia.read.sdk.net.base.ThemeAbsReq
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

object BookApiUtil {
    private val api by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Runs update() before the first getRetrofits so the config is refreshed before Retrofit
        // is built. getRetrofitApi also calls it on every access.
        ApiUtils.baseReq.update()
        (ApiUtils.baseReq as ThemeAbsReq<*>).getRetrofits(
            OkHttpClient.Builder()
                .apply {
                    // If callback() or its interceptors is null, the client gets no extra
                    // interceptors.
                    ReadNovelSdk.getInstance().callback()?.interceptors?.forEach {
                        addInterceptor(it)
                    }
                }
        ).create(BookApi::class.java)
    }
    //超求超时
    private val longTimeoutApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ApiUtils.longTimeoutBaseReq.update()
        (ApiUtils.longTimeoutBaseReq as ThemeAbsReq<*>).getRetrofits(
            OkHttpClient.Builder()
                .apply {
                    // callTimeout bounds the whole call, while the other three bound single
                    // phases. All four are 60 seconds.
                    callTimeout(60, TimeUnit.SECONDS)
                    connectTimeout(60, TimeUnit.SECONDS)
                    readTimeout(60, TimeUnit.SECONDS)
                    writeTimeout(60, TimeUnit.SECONDS)
                    ReadNovelSdk.getInstance().callback()?.interceptors?.forEach {
                        addInterceptor(it)
                    }
                }
        ).create(BookApi::class.java)
    }
    /**
     * There is no update() inside this block, but getCacheRetrofitApi calls update() before first
     * touching cacheApi, so the config is still refreshed first.
     */
    private val cacheApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        (ApiUtils.defaultFirstCacheThenNetworkSuspendBaseReq as ThemeAbsReq<*>).getRetrofits(
            OkHttpClient.Builder()
                .apply {
                    ReadNovelSdk.getInstance().callback()?.interceptors?.forEach {
                        addInterceptor(it)
                    }
                }
        ).create(BookApi::class.java)
    }

    @JvmStatic
    fun getRetrofitApi(): BookApi {
        ApiUtils.baseReq.update()
        return api
    }

    @JvmStatic
    fun getLongTimeoutRetrofitApi(): BookApi {
        ApiUtils.longTimeoutBaseReq.update()
        return longTimeoutApi
    }

    @JvmStatic
    fun getCacheRetrofitApi(): BookApi {
        // Runs on each call, not only the first.
        ApiUtils.defaultFirstCacheThenNetworkSuspendBaseReq.update()
        return cacheApi
    }
}
