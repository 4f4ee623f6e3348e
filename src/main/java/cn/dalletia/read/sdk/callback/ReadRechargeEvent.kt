/*
 * Event of type READ_NEED_RECHARGE carrying the activity; postEvent sends it to the registered
 * listener, or drops it when none is set.
 */
package cn.dalletia.read.sdk.callback

import android.app.Activity
import cn.dalletia.read.sdk.ReadNovelSdk

class ReadRechargeEvent(var activity: Activity) : ReadEvent(ReadEventType.READ_NEED_RECHARGE) {
    companion object {
        @JvmStatic
        fun postEvent(activity: Activity) {
            ReadNovelSdk.getInstance().callback()?.onEvent(ReadRechargeEvent(activity))
        }
    }
}
