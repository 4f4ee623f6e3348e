/*
 * Base request that hands its optional CacheStrategy to the LiveData call adapter factory and
 * builds its parameter map reflectively, passing CacheStrategyReq as the class argument.
 */
package com.dalletia.network.runtime.cache

import com.dalletia.network.mvvm.req.AbsReq
import com.dalletia.network.mvvm.utils.ReflectUtils
import com.dalletia.network.runtime.net.LiveDataCallAdapterFactory

import retrofit2.CallAdapter

abstract class CacheStrategyReq<T>(
    baseUrl: String, val cacheStrategy: CacheStrategy? = null
) : AbsReq<T>(baseUrl) {

    override fun getCallAdapterFactory(): CallAdapter.Factory {
        return LiveDataCallAdapterFactory(cacheStrategy)
    }

    override fun getParams(): Map<String, String>? {
        return ReflectUtils.progressData(
            null, this, CacheStrategyReq::class.java
        )
    }
}
