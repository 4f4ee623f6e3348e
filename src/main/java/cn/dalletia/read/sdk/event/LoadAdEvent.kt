/*
 * Sends LoadAdEvent signals over two LiveEventBus channels keyed LOAD_REWARD_EVENT and
 * LOAD_INTER_AD_EVENT. Each post method sends through the channel its getter returns. The event
 * holds no data, so only which channel fires matters.
 */
package cn.dalletia.read.sdk.event

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

class LoadAdEvent {

    companion object {

        private const val LOAD_REWARD_EVENT = "LOAD_REWARD_EVENT"

        private const val LOAD_INTER_AD_EVENT = "LOAD_INTER_AD_EVENT"

        @JvmStatic
        fun postLoadRewardEvent(event: LoadAdEvent) {
            getLoadRewardEvent().post(event)
        }

        @JvmStatic
        fun getLoadRewardEvent(): Observable<LoadAdEvent> {
            return LiveEventBus.get(LOAD_REWARD_EVENT)
        }

        @JvmStatic
        fun postLoadInterAdEvent(event: LoadAdEvent) {
            getLoadInterAdEvent().post(event)
        }

        @JvmStatic
        fun getLoadInterAdEvent(): Observable<LoadAdEvent> {
            return LiveEventBus.get(LOAD_INTER_AD_EVENT)
        }

    }
}
