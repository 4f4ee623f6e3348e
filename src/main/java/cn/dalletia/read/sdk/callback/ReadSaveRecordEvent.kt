/*
 * Event of type SAVE_READ carrying the book; postEvent sends it to the registered listener, or
 * drops it when none is set.
 */
package cn.dalletia.read.sdk.callback

import cn.dalletia.read.sdk.data.enties.Book
import cn.dalletia.read.sdk.ReadNovelSdk

class ReadSaveRecordEvent(var book: Book) : ReadEvent(ReadEventType.SAVE_READ) {
    companion object {
        @JvmStatic
        fun postEvent(book: Book) {
            ReadNovelSdk.getInstance().callback()?.onEvent(ReadSaveRecordEvent(book))
        }
    }
}
