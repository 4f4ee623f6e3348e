/*
 * Sends the host a CLICK_HOME_FREE_FLOATING event carrying the given activity.
 */
package cn.dalletia.read.sdk.callback

import android.app.Activity

import cn.dalletia.read.sdk.ReadNovelSdk

//Activity	是	主宿主接口传入的Activity
class ReadClickHomeFreeEnter(var activity: Activity): ReadEvent(ReadEventType.CLICK_HOME_FREE_FLOATING) {
    companion object{
        fun postEvent(
            activity: Activity
        ) {
            // No current book is needed; only a set SDK callback is required.
            ReadNovelSdk.getInstance().callback()
                ?.onEvent(ReadClickHomeFreeEnter(activity))
        }
    }
}
