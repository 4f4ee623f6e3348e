/*
 * Event of type OPEN_READ_BEFORE_SET_CONTENT_VIEW carrying the activity. postEvent sends a new one
 * to the registered listener and does nothing when none is set.
 */
package cn.dalletia.read.sdk.callback

import android.app.Activity
import cn.dalletia.read.sdk.ReadNovelSdk

class ReadOpenBeforeContentViewEvent(var activity: Activity) : ReadEvent(ReadEventType.OPEN_READ_BEFORE_SET_CONTENT_VIEW) {
    companion object {
        @JvmStatic
        fun postEvent(activity: Activity) {
            ReadNovelSdk.getInstance().callback()?.onEvent(ReadOpenBeforeContentViewEvent(activity))
        }
    }
}
