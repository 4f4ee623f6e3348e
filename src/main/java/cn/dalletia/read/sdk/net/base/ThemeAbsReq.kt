/*
 * Builds the shared request settings for the SDK's theme API. Each constructor fills a header map
 * with fixed device, app and language values, then adds machine, appId and authorization only when
 * the SDK config holds them. The two init methods tune an OkHttp builder and add the SDK
 * callback's interceptors. They then hand everything to getRetrofits, which turns the current
 * headers, queries, base URL and call adapter factory into a Retrofit service. Because the headers
 * are read at that moment, any session change must go through update() before the service is
 * built.
 */
package cn.dalletia.read.sdk.net.base

import android.content.Context
import android.os.Build
import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.exception.ReadNovelSdkNotInitializedException
import cn.dalletia.read.sdk.utils.PackageUtil
import com.dalletia.network.runtime.cache.CacheStrategy
import com.dalletia.network.runtime.cache.CacheStrategyReq
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import splitties.init.appCtx
import java.util.concurrent.TimeUnit

open class ThemeAbsReq<T> : CacheStrategyReq<T> {
    constructor(
            cacheStrategy: CacheStrategy? = null
    ) : super(
            BaseHttpUrl.BASE_URL,
            cacheStrategy
    ) {
        // Both constructors run the same steps, so a header added to one should be added to the
        // other too.
        val applicationContext: Context = appCtx.applicationContext

        getHeaders()["device"] = Build.BRAND
        getHeaders()["version"] = PackageUtil.getVersionName(applicationContext)
        getHeaders()["language"] = "en"
        getHeaders()["app"] = PackageUtil.getPackageName(applicationContext)
        // "terminal" and "language" are fixed values and do not depend on the device or the SDK
        // config.
        getHeaders()["terminal"] = "0"
        getHeaders()["sys_version"] = Build.VERSION.SDK_INT.toString()

        // Optional config values are skipped when null, so the server sees no header at all rather
        // than the text "null".
        if (ReadNovelSdk.getInstance().config().machine != null) {
            getHeaders()["machine"] = ReadNovelSdk.getInstance().config().machine.toString()
        }
        if (ReadNovelSdk.getInstance().config().appId != null) {
            getHeaders()["appId"] = ReadNovelSdk.getInstance().config().appId.toString()
        }
        if (ReadNovelSdk.getInstance().config().session != null) {
            // The session is sent under the "authorization" header name.
            getHeaders()["authorization"] = ReadNovelSdk.getInstance().config().session.toString()
        }
    }

    /**
     * Same setup as the first constructor, but against a caller-chosen base URL instead of
     * BaseHttpUrl.BASE_URL.
     */
    @Throws(ReadNovelSdkNotInitializedException::class)
    constructor(
            baseUrl : String,
            cacheStrategy: CacheStrategy? = null
    ) : super(
            baseUrl,
            cacheStrategy
    ) {
        val applicationContext: Context = appCtx.applicationContext

        getHeaders()["device"] = Build.BRAND
        getHeaders()["version"] = PackageUtil.getVersionName(applicationContext)
        getHeaders()["language"] = "en"
        getHeaders()["app"] = PackageUtil.getPackageName(applicationContext)
        getHeaders()["terminal"] = "0"
        getHeaders()["sys_version"] = Build.VERSION.SDK_INT.toString()

        if (ReadNovelSdk.getInstance().config().machine != null) {
            getHeaders()["machine"] = ReadNovelSdk.getInstance().config().machine.toString()
        }
        if (ReadNovelSdk.getInstance().config().appId != null) {
            getHeaders()["appId"] = ReadNovelSdk.getInstance().config().appId.toString()
        }
        if (ReadNovelSdk.getInstance().config().session != null) {
            getHeaders()["authorization"] = ReadNovelSdk.getInstance().config().session.toString()
        }
    }

    /**
     * Syncs the authorization header with the current session: a new session overwrites the old
     * value, and a null session (for example after logout) removes the header. This only affects
     * services built afterwards.
     */
    fun update() {
        ReadNovelSdk.getInstance().config().session?.let { getHeaders()["authorization"] = it } ?: getHeaders().remove("authorization")
    }

    /**
     * Starts from a fresh OkHttp builder each call. The function's own T is the Retrofit interface
     * to create, not the class's T.
     */
    inline fun <reified T> initDecryptApi(
            timeout: Long? = null
    ): T {
        val builder = OkHttpClient.Builder()
        // A null timeout leaves the builder's own defaults; otherwise all four timeouts use the
        // same number of seconds, for example 30 gives 30s call, connect, read and write.
        if (timeout != null) {
            builder.apply {
                callTimeout(timeout, TimeUnit.SECONDS)
                connectTimeout(timeout, TimeUnit.SECONDS)
                readTimeout(timeout, TimeUnit.SECONDS)
                writeTimeout(timeout, TimeUnit.SECONDS)
            }
        }

        ReadNovelSdk.getInstance().callback()?.interceptors?.forEach {
            builder.addInterceptor(it)
        }

        val retrofit: Retrofit = getRetrofits(builder)
        return retrofit.create(T::class.java)
    }

    /**
     * Unlike initDecryptApi, this changes the caller's builder in place, adding timeouts and SDK
     * interceptors to it.
     */
    inline fun <reified T> initApis(
            builder: OkHttpClient.Builder,
            timeout: Long? = null
    ): T {
        if (timeout != null) {
            builder.apply {
                callTimeout(timeout, TimeUnit.SECONDS)
                connectTimeout(timeout, TimeUnit.SECONDS)
                readTimeout(timeout, TimeUnit.SECONDS)
                writeTimeout(timeout, TimeUnit.SECONDS)
            }
        }

        ReadNovelSdk.getInstance().callback()?.interceptors?.forEach {
            builder.addInterceptor(it)
        }

        val retrofit: Retrofit = getRetrofits(builder)
        return retrofit.create(T::class.java)
    }

    /**
     * Reads headers and queries at call time, so values set before this call are the ones that get
     * built in.
     */
    fun getRetrofits(builder: OkHttpClient.Builder): Retrofit {
        return HttpInterface.doRequest(
                getHeaders(),
                getQuerys(),
                getBaseUrl(),
                builder,
                getCallAdapterFactory()
        )
    }
}
