/*
 * Wraps a Retrofit Call so that asynchronous enqueue consults an LRU response cache before, after
 * or instead of the network, depending on the strategy mode. enqueue picks the cache path and
 * hands off to network, which stores successful IBaseResponse bodies and may read the cache on
 * failure. Cache hits reach the caller's callback as Response.success, with the delegate as the
 * call. The other Call methods forward straight to the delegate.
 */
package com.dalletia.network.runtime.net.coroutines

import com.dalletia.network.mvvm.net.IBaseResponse
import com.dalletia.network.runtime.cache.CacheBean
import com.dalletia.network.runtime.cache.CacheMode
import com.dalletia.network.runtime.cache.CacheStrategy
import com.dalletia.network.runtime.cache.lru.GenerateKeyFactory
import com.dalletia.network.runtime.cache.lru.LruCacheManager

import java.lang.reflect.Type

import okhttp3.Request
import okio.Timeout

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ContinuationCacheStrategyCall<T>(
    val delegate: Call<T>,
    val responseType: Type,
    val cacheStrategy: CacheStrategy
) : Call<T> {
    override fun enqueue(callback: Callback<T>) {
        val request = delegate.request()
        when (cacheStrategy.mode) {
            0 -> {
                network(callback)
            }

            // Returns an unexpired cached body first, then still issues the request; the flag
            // tells network whether a cached answer already reached the caller.
            1 -> {
                var isSuccessCache = false
                val key = GenerateKeyFactory.generateRequestKey(request)
                key?.let {
                    val cacheBean = LruCacheManager.get()?.getCachedResponseBody<T>(key)
                    if (cacheBean != null && cacheBean.isCacheNotExpired()) {
                        cacheBean.getCache(responseType)?.let {
                            callback.onResponse(delegate, Response.success(it))
                            isSuccessCache = true
                        }
                    }
                }
                network(callback, key, isSuccessCache)
            }

            // Answers from the cache alone when an unexpired entry exists, returning before any
            // request; otherwise fetches with the key so the result can be stored.
            3 -> {
                val key = GenerateKeyFactory.generateRequestKey(request)
                key?.let {
                    val cacheBean = LruCacheManager.get()?.getCachedResponseBody<T>(key)
                    if (cacheBean != null && cacheBean.isCacheNotExpired()) {
                        cacheBean.getCache(responseType)?.let {
                            callback.onResponse(delegate, Response.success(it))
                            return
                        }
                    }
                }
                network(callback, key, false)
            }

            // Always goes to the network, but passes the key so that successful bodies get cached.
            4 -> {
                network(callback, GenerateKeyFactory.generateRequestKey(request))
            }
        }
    }

    protected fun network(callback: Callback<T>, key: String? = null, isSuccessCache: Boolean? = false) {
        delegate.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()
                // Only successful IBaseResponse bodies are stored, with an absolute expiry; for
                // example, expiredTime 60000 at time T stores an expiry of T+60000 ms.
                if (body is IBaseResponse<*> && body.isSuccess && cacheStrategy.isCache() && key != null) {
                    LruCacheManager.get()?.cacheResponseBody(
                        key,
                        CacheBean(
                            body,
                            System.currentTimeMillis() + cacheStrategy.expiredTime
                        )
                    )
                }
                //已经返回缓存数据并且模式为1
                if (cacheStrategy.mode == CacheMode.FIRST_CACHE_THEN_NETWORK && isSuccessCache == true) return
                callback.onResponse(call, response)
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                if (cacheStrategy.mode == CacheMode.REQUEST_FAILED_READ_CACHE) {
                    var requestKey = key
                    // When no key was passed in, as in mode 0, one is derived from the failed
                    // call's request so the cache can still be read.
                    if (requestKey == null) {
                        requestKey = GenerateKeyFactory.generateRequestKey(call.request())
                    }
                    requestKey?.let {
                        val cacheBean = LruCacheManager.get()?.getCachedResponseBody<T>(requestKey)
                        if (cacheBean != null && cacheBean.isCacheNotExpired()) {
                            cacheBean.getCache(responseType)?.let {
                                callback.onResponse(delegate, Response.success(it))
                                return
                            }
                        }
                    }
                } else if (cacheStrategy.mode == CacheMode.FIRST_CACHE_THEN_NETWORK && isSuccessCache == true) return

                // Reached when no usable cache entry exists or the mode does not read the cache,
                // so the caller sees the original error.
                callback.onFailure(call, t)
            }
        })
    }

    override fun isExecuted(): Boolean {
        return delegate.isExecuted
    }

    /**
     * The clone keeps the same response type and strategy, so a retried call still goes through
     * the cache logic.
     */
    override fun clone(): Call<T> {
        val clone = delegate.clone()
        return ContinuationCacheStrategyCall<T>(clone, responseType, cacheStrategy)
    }

    override fun isCanceled(): Boolean {
        return delegate.isCanceled
    }

    override fun cancel() {
        delegate.cancel()
    }

    /**
     * Synchronous execution bypasses the cache entirely.
     */
    override fun execute(): Response<T> {
        return delegate.execute()
    }

    override fun timeout(): Timeout = delegate.timeout()

    override fun request(): Request {
        return delegate.request()
    }

}
