/*
 * Theme request bound to the BaseHttpApi interface on the default base URL.
 */
package cn.dalletia.read.sdk.net.base

import com.dalletia.network.runtime.cache.CacheStrategy

open class ThemeBaseReq(
        cacheStrategy: CacheStrategy? = null
) : ThemeAbsReq<BaseHttpApi>(cacheStrategy)
