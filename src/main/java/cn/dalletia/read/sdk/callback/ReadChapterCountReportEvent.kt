/*
 * Reports a list of chapter ids for the current book to the host as a READ_CHAPTER_COUNT_REPORT
 * event.
 */
package cn.dalletia.read.sdk.callback

import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.ui.ReadBookManager

class ReadChapterCountReportEvent(
    val bookId: String,
    val chapterIdList: List<String>
) : ReadEvent(
    ReadEventType.READ_CHAPTER_COUNT_REPORT
) {
    companion object {
        fun postEvent(
            chapterIdList: List<String>
        ) {
            // The list is passed on as given, with bookUrl as the book id; nothing is sent without
            // a current book or a callback.
            ReadBookManager.book?.let { book ->
                ReadNovelSdk.getInstance().callback()
                    ?.onEvent(
                        ReadChapterCountReportEvent(
                            book.bookUrl,
                            chapterIdList
                        )
                    )
            }
        }
    }
}
