/*
 * Sends the host an ADD_SHELF event for the book ReadBookManager currently holds.
 */
package cn.dalletia.read.sdk.callback

import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.data.enties.Book
import cn.dalletia.read.sdk.ui.ReadBookManager

//Book	是	当前阅读的书籍信息
class ReadAddShelfEvent(
    var book: Book
) : ReadEvent(ReadEventType.ADD_SHELF) {

    companion object {
        fun postEvent() {
            // Takes no arguments because the book comes from ReadBookManager; a null book sends
            // nothing.
            ReadBookManager.book?.let { book ->
                ReadNovelSdk.getInstance().callback()
                    ?.onEvent(ReadAddShelfEvent(book))
            }
        }
    }
}
