/*
 * Makes Retrofit hand each call to ContinuationCacheStrategyCall along with the response type and
 * cache strategy; responseType tells Retrofit which type to convert the body to.
 */
package com.dalletia.network.runtime.net.coroutines

import com.dalletia.network.runtime.cache.CacheStrategy
import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type

class IBaseResponseCallAdapter<T>(private val responseType: Type, private val cacheStrategy: CacheStrategy) :
    CallAdapter<T, Call<T>> {
    override fun responseType(): Type = responseType

    override fun adapt(call: Call<T>): Call<T> = ContinuationCacheStrategyCall(call, responseType, cacheStrategy)
}
