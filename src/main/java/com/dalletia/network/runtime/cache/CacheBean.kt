/*
 * Holds a cached value as Gson JSON text plus an absolute expiry time in epoch milliseconds, so
 * the bean serializes with just a String and a Long.
 */
package com.dalletia.network.runtime.cache

import com.google.gson.Gson

import java.io.Serializable
import java.lang.reflect.Type

class CacheBean<T>(data: T?, val expiredTime: Long) : Serializable {

    var data: String? = null

    init {
        try {
            // A Gson failure here leaves data null, which getCache then reports as a null value.
            this.data = Gson().toJson(data)
        } catch (ignore: Exception) {
        }
    }

    fun getCache(type: Type): T? {
        return data?.let {
            try {
                Gson().fromJson<T>(it, type)
            } catch (ignore: Exception) {
                null
            }
        }
    }

    fun getCacheContent(): String? = data

    fun isCacheNotExpired(): Boolean {
        return System.currentTimeMillis() < expiredTime
    }
}
