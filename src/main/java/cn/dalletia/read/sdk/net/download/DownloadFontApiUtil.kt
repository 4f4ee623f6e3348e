/*
 * Holds one lazily built font download service per host and picks between the Chinese and English
 * ones by flag.
 */
package cn.dalletia.read.sdk.net.download

import kotlin.jvm.JvmStatic

object DownloadFontApiUtil {
    @JvmStatic
    private val apiCn: DownloadFontApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        DownloadReq().init()
    }

    @JvmStatic
    private val apiEn: DownloadFontApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        DownloadEnReq().init()
    }

    @JvmStatic
    fun getRetrofitApi(isCN: Boolean): DownloadFontApi {
        return if (isCN) apiCn else apiEn
    }
}
