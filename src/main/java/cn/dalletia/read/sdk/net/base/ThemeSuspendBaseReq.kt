/*
 * Theme request that swaps in a coroutine-style call adapter built from this request's cache
 * strategy.
 */
package cn.dalletia.read.sdk.net.base

import com.dalletia.network.runtime.cache.CacheStrategy
import com.dalletia.network.runtime.net.coroutines.IBaseResponseCallAdapterFactory
import retrofit2.CallAdapter

open class ThemeSuspendBaseReq(
        cacheStrategy: CacheStrategy? = null
) : ThemeBaseReq(cacheStrategy) {

    /**
     * Passes cacheStrategy on to the adapter factory, so responses follow the same caching rules
     * as the request.
     */
    override fun getCallAdapterFactory(): CallAdapter.Factory {
        return IBaseResponseCallAdapterFactory(cacheStrategy)
    }
}
