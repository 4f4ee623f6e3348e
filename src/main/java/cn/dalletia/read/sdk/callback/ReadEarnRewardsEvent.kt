/*
 * Sends the host a READ_EARN_REWARDS_EVENT carrying the given activity.
 */
package cn.dalletia.read.sdk.callback

import android.app.Activity

import cn.dalletia.read.sdk.ReadNovelSdk

class ReadEarnRewardsEvent(
    var activity: Activity
) : ReadEvent(ReadEventType.READ_EARN_REWARDS_EVENT) {

    companion object {
        fun postEvent(activity: Activity) {
            // The event is skipped when the SDK has no callback; no book is involved.
            ReadNovelSdk.getInstance().callback()
                ?.onEvent(ReadEarnRewardsEvent(activity))
        }
    }
}
