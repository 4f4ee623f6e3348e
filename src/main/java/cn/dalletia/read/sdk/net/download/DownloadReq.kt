/*
 * Font download request for the Chinese host, using RxJava2 call adapters so the API can return
 * Observables.
 */
package cn.dalletia.read.sdk.net.download

import com.dalletia.network.runtime.cache.CacheStrategyReq
import retrofit2.CallAdapter
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class DownloadReq : CacheStrategyReq<DownloadFontApi>(
        "https://download-cn.example"
) {
    override fun getCallAdapterFactory(): CallAdapter.Factory {
        return RxJava2CallAdapterFactory.create()
    }
}
