/*
 * Sends the host a FINISH_READ event with the book being read and the reading time.
 */
package cn.dalletia.read.sdk.callback

import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.data.enties.Book
import cn.dalletia.read.sdk.ui.ReadBookManager

//Book	是	当前阅读的书籍信息
//Long	是	阅读时长
class FinishReadActivityEvent(
    var book: Book,
    val readTime: Long
) : ReadEvent(ReadEventType.FINISH_READ) {

    companion object {
        fun postEvent(
            readTime:Long
        ) {
            // The event is posted only when ReadBookManager holds a book and the SDK has a
            // callback; otherwise nothing is sent.
            ReadBookManager.book?.let { book ->
                ReadNovelSdk.getInstance().callback()?.onEvent(FinishReadActivityEvent(book,readTime))
            }
        }
    }
}
