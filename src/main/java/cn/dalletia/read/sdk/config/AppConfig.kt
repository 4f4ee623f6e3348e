/*
 * Reading brightness lives only in preferences: each read loads it under brightness with a default
 * of 100, and each write stores it.
 */
package cn.dalletia.read.sdk.config

import cn.dalletia.read.sdk.extensions.getPrefInt
import cn.dalletia.read.sdk.extensions.putPrefInt
import splitties.init.appCtx

object AppConfig {
    var readBrightness: Int
        get() = appCtx.getPrefInt("brightness", 100)
        set(value) = appCtx.putPrefInt("brightness", value)
}
