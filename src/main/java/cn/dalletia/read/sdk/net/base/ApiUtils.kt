/*
 * Holds three shared, lazily built request configs: two separate ThemeBaseReq instances and a
 * ThemeSuspendBaseReq created with CacheStrategy(1).
 */
package cn.dalletia.read.sdk.net.base

import com.dalletia.network.runtime.cache.CacheStrategy

object ApiUtils {
    @JvmStatic
    val baseReq by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ThemeBaseReq()
    }

    @JvmStatic
    val longTimeoutBaseReq by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ThemeBaseReq()
    }

    @JvmStatic
    val defaultFirstCacheThenNetworkSuspendBaseReq by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ThemeSuspendBaseReq(CacheStrategy(1))
    }

}
