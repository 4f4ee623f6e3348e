/*
 * Sends the host a READ_NEED_LOGIN event carrying the given activity; nothing is sent without a
 * callback.
 */
package cn.dalletia.read.sdk.callback

import android.app.Activity

import cn.dalletia.read.sdk.ReadNovelSdk

class ReadLoginEvent(
    var activity: Activity
) : ReadEvent(ReadEventType.READ_NEED_LOGIN) {
    companion object{
        fun postEvent(activity: Activity) {
            ReadNovelSdk.getInstance().callback()
                ?.onEvent(ReadLoginEvent(activity))
        }
    }
}
