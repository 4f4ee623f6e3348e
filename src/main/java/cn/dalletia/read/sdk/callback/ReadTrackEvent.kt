/*
 * Tracking event with an id and optional string parameters for the registered listener.
 * @JvmOverloads gives Java a postEvent(eventId) that sends null parameters.
 */
package cn.dalletia.read.sdk.callback

import cn.dalletia.read.sdk.ReadNovelSdk

class ReadTrackEvent(var eventId: String, var params: Map<String, String>?) : ReadEvent(ReadEventType.READ_TRACK_EVENT) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun postEvent(eventId: String, params: Map<String, String>? = null) {
            ReadNovelSdk.getInstance().callback()?.onEvent(ReadTrackEvent(eventId, params))
        }
    }
}
