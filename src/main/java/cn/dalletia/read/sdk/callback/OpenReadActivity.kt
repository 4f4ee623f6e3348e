/*
 * Sends the host an OPEN_READ event that pairs the given activity with the book ReadBookManager
 * currently holds.
 */
package cn.dalletia.read.sdk.callback

import android.app.Activity

import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.data.enties.Book
import cn.dalletia.read.sdk.ui.ReadBookManager

//Activity	是	主宿主接口传入的Activity
//Book	是	当前需要阅读的书籍信息
class OpenReadActivity(
    var activity: Activity,
    var book: Book
) : ReadEvent(ReadEventType.OPEN_READ) {

    companion object {
        fun postEvent(
            activity: Activity
        ) {
            // With no current book or no callback set, the event is skipped without any notice.
            ReadBookManager.book?.let { book ->
                ReadNovelSdk.getInstance().callback()
                    ?.onEvent(OpenReadActivity(activity, book))
            }
        }
    }
}
