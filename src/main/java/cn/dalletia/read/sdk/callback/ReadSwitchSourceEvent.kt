/*
 * Event of type READ_SWITCH_SOURCE carrying the activity; postEvent sends it to the registered
 * listener, or drops it when none is set.
 */
package cn.dalletia.read.sdk.callback

import android.app.Activity
import cn.dalletia.read.sdk.ReadNovelSdk

class ReadSwitchSourceEvent(var activity: Activity) : ReadEvent(ReadEventType.READ_SWITCH_SOURCE) {
    companion object {
        @JvmStatic
        fun postEvent(activity: Activity) {
            ReadNovelSdk.getInstance().callback()?.onEvent(ReadSwitchSourceEvent(activity))
        }
    }
}
