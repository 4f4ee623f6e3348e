/*
 * Sends the host a READ_CHAPTER_COUNT_CHANGED event with an activity and the current book's id.
 */
package cn.dalletia.read.sdk.callback

import android.app.Activity

import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.ui.ReadBookManager

class ReadChapterCountChangedEvent(
    val activity: Activity,
    val bookId:String
): ReadEvent(ReadEventType.READ_CHAPTER_COUNT_CHANGED) {
    companion object{
        fun postEvent(activity: Activity){
            // The bookId field is filled from book.bookUrl, so the URL serves as the id.
            ReadBookManager.book?.let { book ->
                ReadNovelSdk.getInstance().callback()
                    ?.onEvent(ReadChapterCountChangedEvent(activity,book.bookUrl))
            }
        }
    }
}
