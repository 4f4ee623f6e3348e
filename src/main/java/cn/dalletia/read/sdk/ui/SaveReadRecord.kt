/*
 * Stores the current reading position of ReadBookManager.book in the database. It resets
 * lastCheckCount, stamps the current time, and then posts a ReadSaveRecordEvent. With no book it
 * does nothing, and the scope is unused.
 */
package cn.dalletia.read.sdk.ui

import cn.dalletia.read.sdk.callback.ReadSaveRecordEvent
import cn.dalletia.read.sdk.data.appDb
import kotlinx.coroutines.CoroutineScope

class SaveReadRecord() {

    suspend fun invoke(scope: CoroutineScope) {
        ReadBookManager.book?.let { book ->
            book.lastCheckCount = 0
            book.durChapterTime = System.currentTimeMillis()
            book.durChapterIndex = ReadBookManager.durChapterIndex
            book.durChapterPos = ReadBookManager.durChapterPos
            book.durChapterTitle = ReadBookManager.curTextChapter?.title
            appDb.bookDao.update(book)
            //发送阅读进度通知
            ReadSaveRecordEvent.postEvent(book)
        }
    }
}
