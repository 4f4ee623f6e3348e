/*
 * Signals the start and end of caching over two LiveEventBus channels. Each post method sends
 * through the channel its getter returns, so observers of getCacheStartEvent receive what
 * postCacheStartEvent sends.
 */
package cn.dalletia.read.sdk.event

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

/**
 * <pre>
 * desc   : 缓存事件开启结束
 * </pre>
 */
class CacheEvent {

    companion object {
        private const val CACHE_START = "CACHE_START"
        private const val CACHE_STOP = "CACHE_STOP"

        @JvmStatic
        fun postCacheStartEvent() {
            // The payload is always true, so only the arrival of the event carries meaning.
            getCacheStartEvent().post(true)
        }

        @JvmStatic
        fun getCacheStartEvent() : Observable<Boolean?>{
            return LiveEventBus.get(CACHE_START)
        }


        @JvmStatic
        fun postCacheStopEvent() {
            getCacheStopEvent().post(true)
        }

        @JvmStatic
        fun getCacheStopEvent() : Observable<Boolean?>{
            return LiveEventBus.get(CACHE_STOP)
        }

    }

}
