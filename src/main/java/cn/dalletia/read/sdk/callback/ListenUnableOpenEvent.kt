/*
 * Tells the host, through the SDK callback, that listening cannot be opened from the given
 * activity.
 */
package cn.dalletia.read.sdk.callback

import android.app.Activity

import cn.dalletia.read.sdk.ReadNovelSdk

class ListenUnableOpenEvent(val activity: Activity) : ReadEvent(ReadEventType.LISTEN_UNABLE_TO_OPEN){
    companion object{
        fun postEvent(
            activity: Activity
        ) {
            // No current book is needed, and nothing is sent without a callback.
            ReadNovelSdk.getInstance().callback()
                ?.onEvent(ListenUnableOpenEvent(activity))
        }
    }
}
