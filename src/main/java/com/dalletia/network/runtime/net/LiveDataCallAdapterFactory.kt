/*
 * Lets Retrofit service methods return LiveData by claiming only LiveData return types and passing
 * the inner type argument and a cache strategy to LiveDataCallAdapter, with a default
 * CacheStrategy when none was given.
 */
package com.dalletia.network.runtime.net

import androidx.lifecycle.LiveData

import com.dalletia.network.runtime.cache.CacheStrategy

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * @description <LiveDataCallAdapter 工厂类>
 */
class LiveDataCallAdapterFactory(private val cacheStrategy: CacheStrategy?) : CallAdapter.Factory() {
    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        if (getRawType(returnType) != LiveData::class.java) {
            return null
        }
        // For LiveData<User> this yields User; the cast requires the return type to carry a type
        // argument.
        val observableType = getParameterUpperBound(0, returnType as ParameterizedType)
        return LiveDataCallAdapter<Any>(
            observableType, cacheStrategy ?: CacheStrategy()
        )
    }
}
