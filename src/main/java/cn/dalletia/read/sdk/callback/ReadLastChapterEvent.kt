/*
 * Sends the host a READ_LAST_CHAPTER event with the given activity and the current book's bookUrl
 * as its id.
 */
package cn.dalletia.read.sdk.callback

import android.app.Activity

import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.ui.ReadBookManager

class ReadLastChapterEvent(
    val activity: Activity,
    val bookId: String
) : ReadEvent(ReadEventType.READ_LAST_CHAPTER) {

    companion object {
        fun postEvent(
            activity: Activity
        ) {
            // If ReadBookManager holds no book or the SDK has no callback, the call does nothing.
            ReadBookManager.book?.let { book ->
                ReadNovelSdk.getInstance().callback()
                    ?.onEvent(
                        ReadLastChapterEvent(
                            activity, book.bookUrl
                        )
                    )
            }
        }
    }
}
