/*
 * Adapts a Retrofit call into a LiveData that starts the request the first time it gains an active
 * observer, then picks one of four cache modes: network only, cached value then network, cache in
 * place of network, or network with a cache fallback on failure. Cache reads run on the IO
 * dispatcher inside a coroutine launched on Main. Network results arrive through enqueue callbacks
 * and are delivered with postValue. Successful IBaseResponse bodies are stored in LruCacheManager
 * whenever a cache key is available. Failures and cache hits are wrapped in LiveDataRec with a
 * status number.
 */
package com.dalletia.network.runtime.net

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalletia.network.mvvm.net.IBaseResponse
import com.dalletia.network.runtime.cache.CacheBean
import com.dalletia.network.runtime.cache.CacheMode
import com.dalletia.network.runtime.cache.CacheStrategy
import com.dalletia.network.runtime.cache.lru.GenerateKeyFactory
import com.dalletia.network.runtime.cache.lru.LruCacheManager
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response

/**
 * responseType is what Retrofit reports for this adapter, and it is also the type used to decode
 * cached entries back into objects.
 */
class LiveDataCallAdapter<T : Any>(private val responseType: Type, private val cacheStrategy: CacheStrategy = CacheStrategy()) : CallAdapter<T, LiveData<T>> {

    companion object {
        private val TAG = LiveDataCallAdapter::class.java.simpleName
        /**
         * Returned from the IO block in ifNoneCacheRequest in place of a key, to signal that the
         * cache already answered and no request is needed.
         */
        const val NOT_NETWORK = "not_network"
    }

    override fun adapt(call: Call<T>): LiveData<T> {
        return object : MutableLiveData<T>() {
            /**
             * onActive runs every time the LiveData regains an active observer. The
             * compare-and-set lets only the first activation start work, since a Retrofit Call can
             * be enqueued only once.
             */
            private val started = AtomicBoolean()
            override fun onActive() {
                super.onActive()
                if (!started.compareAndSet(false, true)) {
                    return
                }
                when (cacheStrategy.mode) {
                    CacheMode.NO_CACHE -> {
                        // No key is passed here, so onResponse never stores the result: storeKey
                        // stays null outside REQUEST_FAILED_READ_CACHE.
                        network(this, call)
                    }
                    CacheMode.FIRST_CACHE_THEN_NETWORK -> {
                        firstCacheThenNetwork(this, call)
                    }
                    CacheMode.IF_NONE_CACHE_REQUEST -> {
                        ifNoneCacheRequest(this, call)
                    }
                    CacheMode.REQUEST_FAILED_READ_CACHE -> {
                        // This mode also starts without a key; network builds one from the request
                        // only when it has to read from or write to the cache.
                        network(this, call)
                    }
                }
            }
        }
    }

    /**
     * 获得结果后直接给出
     */
    fun firstCacheThenNetwork(liveData: MutableLiveData<T>, call: Call<T>) {
        // failureStatus starts at 10 and drops to 9 once a cached value has been posted. network
        // uses it to label the later result.
        GlobalScope.launch(Dispatchers.Main) {
            var failureStatus = 10
            // An exception during key generation or cache reading gives a null key. The request
            // still runs, but its response will not be cached.
            val cacheKey = try {
                withContext(Dispatchers.IO) {
                    val generateRequestKey = GenerateKeyFactory.generateRequestKey(call.request())
                    val cacheBean = generateRequestKey?.let { LruCacheManager.get()?.getCachedResponseBody<T>(it) }
                    // Missing or expired entries are skipped, and so are entries that do not
                    // decode to an IBaseResponse.
                    if (cacheBean != null && cacheBean.isCacheNotExpired()) {
                        val data = cacheBean.getCache(responseType)
                        if (data == null || data !is IBaseResponse<*>) {
                        } else {
                            postCacheValue(liveData, data)
                            // cached value already posted; the network result is marked accordingly
                            failureStatus = 9
                        }
                    }
                    generateRequestKey
                }
            } catch (e: Exception) {
                null
            }
            // In this mode the network request always runs, even after a cache hit, so observers
            // can receive two values.
            network(liveData, call, cacheKey, failureStatus)
        }
    }

    /**
     * 有缓存的话，读取缓存的时候不访问网络，没有缓存的话访问网络
     */
    fun ifNoneCacheRequest(liveData: MutableLiveData<T>, call: Call<T>) {
        GlobalScope.launch(Dispatchers.Main) {
            val cacheKey = try {
                withContext(Dispatchers.IO) {
                    val generateRequestKey = GenerateKeyFactory.generateRequestKey(call.request())
                    val cacheBean = generateRequestKey?.let { LruCacheManager.get()?.getCachedResponseBody<T>(it) }
                    if (cacheBean == null || !cacheBean.isCacheNotExpired()) {
                    } else {
                        val data = cacheBean.getCache(responseType)
                        if (data == null || data !is IBaseResponse<*>) {
                        } else {
                            postCacheValue(liveData, data)
                            // Returning the sentinel instead of the key makes the check below skip
                            // the network request.
                            return@withContext NOT_NETWORK
                        }
                    }
                    generateRequestKey
                }
            } catch (e: Exception) {
                null
            }
            if (cacheKey != NOT_NETWORK) {
                network(liveData, call, cacheKey)
            }
        }
    }

    /**
     * cacheKey doubles as permission to store: a null key means no caching, except in
     * REQUEST_FAILED_READ_CACHE, where a key is built on demand.
     */
    fun network(liveData: MutableLiveData<T>, call: Call<T>, cacheKey: String? = null, failureStatus: Int = 10) {
        call.enqueue(object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                if (cacheStrategy.mode == CacheMode.REQUEST_FAILED_READ_CACHE) {
                    // In REQUEST_FAILED_READ_CACHE the key from adapt is null, so it is built
                    // here. If that also yields null, the elvis branch posts the failure.
                    val fixedCacheKey = cacheKey ?: GenerateKeyFactory.generateRequestKey(call.request())
                    fixedCacheKey?.let { key ->
                        val cacheBean = LruCacheManager.get()?.getCachedResponseBody<T>(key)
                        if (cacheBean == null || !cacheBean.isCacheNotExpired()) {
                            postFailureValue(liveData, t)
                            return
                        }
                        val data = cacheBean.getCache(responseType)
                        if (data == null || data !is IBaseResponse<*>) {
                            postFailureValue(liveData, t)
                            return
                        }
                        postCacheValue(liveData, data)
                        return
                    } ?: postFailureValue(liveData, t)
                } else {
                    //网络异常
                    postFailureValue(liveData, t, failureStatus)
                }
            }

            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()
                if (body is IBaseResponse<*>) {
                    // storeKey is the passed key, or in REQUEST_FAILED_READ_CACHE a freshly built
                    // one. Every other mode without a key gets null.
                    val storeKey = cacheKey ?: if (cacheStrategy.mode == CacheMode.REQUEST_FAILED_READ_CACHE) GenerateKeyFactory.generateRequestKey(call.request()) else null
                    if (body.isSuccess() && cacheStrategy.isCache() && storeKey != null) {
                        // Only a successful body is stored, and only when a key was passed in or,
                        // in mode 4, built from the request. The
                        // stored date is an absolute expiry: with expiredTime 60000, the entry
                        // expires one minute after the response arrives.
                        LruCacheManager.get()?.cacheResponseBody(storeKey, CacheBean(body, System.currentTimeMillis() + cacheStrategy.expiredTime))
                    }
                    if (cacheStrategy.mode == CacheMode.FIRST_CACHE_THEN_NETWORK) {
                        // Worked cases: cache posted (9) and successful body gives 7; cache posted
                        // and unsuccessful body keeps 9; no cache and success gives 0; no cache
                        // and failure gives null, meaning the raw body is posted.
                        val httpSuccessStatus = when {
                            failureStatus == 9 && body.isSuccess() -> {
                                7
                            }
                            failureStatus == 9                     -> {
                                failureStatus
                            }
                            body.isSuccess()                       -> {
                                0
                            }
                            else                                   -> {
                                null
                            }
                        }
                        if (httpSuccessStatus == null) {
                            liveData.postValue(body as T)
                        } else {
                            val requestStatus = LiveDataRec.Build<T>(body, httpSuccessStatus).setData(body.data() as T).build()
                            liveData.postValue(requestStatus as T)
                        }
                    } else {
                        liveData.postValue(body as T)
                    }
                } else {
                    // A body that is not an IBaseResponse, including a null body on an HTTP error,
                    // is reported as a failure carrying the HTTP code and message.
                    val throwable = TypeMatchThrowable(code = response.code(), msg = response.message())
                    postFailureValue(liveData, throwable, failureStatus)
                }
            }
        })
    }

    fun postFailureValue(liveData: MutableLiveData<T>, t: Throwable, failureStatus: Int = 10) {
        // The failure wrapper takes its message from the throwable, or an empty string when there
        // is none. Its status defaults to 10.
        liveData.postValue(LiveDataRec.Build<T>(failureStatus).setCode(LiveDataRec.FAILURE, false).setMsg(t.message ?: "").setThrowable(t).build() as T)
    }

    fun postCacheValue(liveData: MutableLiveData<T>, value: IBaseResponse<*>) {
        // Cached values are posted with status 0 and flagged as coming from cache, together with
        // the current mode.
        val requestStatus = LiveDataRec.Build<T>(value, 0).setData(value.data() as T).build().apply { setCache(true, cacheStrategy.mode) }
        liveData.postValue(requestStatus as T)
    }

    /**
     * Retrofit reads this to choose the converter for the body.
     */
    override fun responseType(): Type = responseType
}
