/*
 * Claims Retrofit methods returning Call<X> where the raw type of X implements IBaseResponse, and
 * adapts them with IBaseResponseCallAdapter, using a new CacheStrategy when none was supplied; any
 * other return type yields null so Retrofit tries the next factory.
 */
package com.dalletia.network.runtime.net.coroutines

import com.dalletia.network.mvvm.net.IBaseResponse
import com.dalletia.network.runtime.cache.CacheStrategy

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class IBaseResponseCallAdapterFactory(private val cacheStrategy: CacheStrategy?) : CallAdapter.Factory() {
    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        if (getRawType(returnType) == Call::class.java) {
            val callOfBaseResponseType = getParameterUpperBound(0, returnType as ParameterizedType)
            // For example, Call<List<Foo>> is rejected here.
            if (!IBaseResponse::class.java.isAssignableFrom(getRawType(callOfBaseResponseType))) {
                return null
            }
            return IBaseResponseCallAdapter<Any>(callOfBaseResponseType, cacheStrategy ?: CacheStrategy())
        }
        return null
    }
}
