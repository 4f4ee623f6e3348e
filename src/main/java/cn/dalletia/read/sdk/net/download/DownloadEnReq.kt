/*
 * Font download request for the English host, using RxJava2 call adapters so the API can return
 * Observables.
 */
package cn.dalletia.read.sdk.net.download

import com.dalletia.network.runtime.cache.CacheStrategyReq
import retrofit2.CallAdapter
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class DownloadEnReq : CacheStrategyReq<DownloadFontApi>(
        "https://download-en.example"
) {
    /**
     * Needed because DownloadFontApi returns Observable, which Retrofit can only adapt through an
     * RxJava2 factory.
     */
    override fun getCallAdapterFactory(): CallAdapter.Factory {
        return RxJava2CallAdapterFactory.create()
    }
}
