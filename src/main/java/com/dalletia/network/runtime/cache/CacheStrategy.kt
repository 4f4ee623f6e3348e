/*
 * Mode 0 turns caching off and any other mode turns it on; the default expiry constant equals
 * 86,400,000 ms, one day.
 */
package com.dalletia.network.runtime.cache

class CacheStrategy(
    val mode: Int = 0,
    val expiredTime: Long = DEFAULT_EXPIRED_TIME
) {

    fun isCache(): Boolean {
        return mode != 0
    }

    companion object {
        const val DEFAULT_EXPIRED_TIME = 1000L * 60 * 60 * 24
    }
}
