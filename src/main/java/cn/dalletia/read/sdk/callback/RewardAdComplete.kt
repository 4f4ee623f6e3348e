/*
 * Event of type REWARD_AD_IS_COMPLETE with no data; postEvent drops it when no listener is set.
 */
package cn.dalletia.read.sdk.callback

import cn.dalletia.read.sdk.ReadNovelSdk

class RewardAdComplete() : ReadEvent(ReadEventType.REWARD_AD_IS_COMPLETE) {
    companion object {
        @JvmStatic
        fun postEvent() {
            ReadNovelSdk.getInstance().callback()?.onEvent(RewardAdComplete())
        }
    }
}
