/*
 * Event of type REWARD_AD_IS_CLOSE carrying the activity; postEvent sends it to the registered
 * listener, or drops it when none is set.
 */
package cn.dalletia.read.sdk.callback

import android.app.Activity
import cn.dalletia.read.sdk.ReadNovelSdk

class RewardAdCloseEvent(var activity: Activity) : ReadEvent(ReadEventType.REWARD_AD_IS_CLOSE) {
    companion object {
        @JvmStatic
        fun postEvent(activity: Activity) {
            ReadNovelSdk.getInstance().callback()?.onEvent(RewardAdCloseEvent(activity))
        }
    }
}
