/*
 * Receives the outcome of a chapter transcoding request and turns it into a reading update.
 * Errors, and results whose content and chapter name are both blank, go to ReadBookManager's
 * finish callback with a failure status. Any other result is stored as a ChapterContent row, its
 * book name is copied onto the current book, and its text is passed to contentLoadFinish.
 */
package cn.dalletia.read.sdk.ui

import cn.dalletia.read.sdk.data.appDb
import cn.dalletia.read.sdk.data.enties.BookChapter
import cn.dalletia.read.sdk.data.enties.ChapterContent
import cn.dalletia.read.sdk.model.CompleteStatus
import cn.dalletia.read.sdk.model.CompleteStatusDetail
import com.xa.transcode.bean.XAContent
import com.xa.transcode.maintranscode.IBooksTransContentCallback

/**
 * 创建一个加载章节内容的回调类。
 * 
 * @param isReadAhead 是否需要在失败时调用回调。
 * @param sourceUrl 章节来源的URL。
 * @param chapter 书籍章节。
 * @param resetPageOffset 是否重置页面偏移量。
 * @param index 章节索引。
 * @param complete 加载完成后的回调函数。
 */
internal class ChapterContentCallback (
    private val isReadAhead: Boolean,
    private val index: Int,
    private val complete: ((CompleteStatusDetail) -> Unit)?,
    private val chapter: BookChapter,
    private val sourceUrl: String,
    private val resetPageOffset: Boolean
): IBooksTransContentCallback {

    /**
     * 在加载章节内容失败时调用。
     *
     * @param throwable 错误信息。
     */
    override fun onError(throwable: Throwable) {
        // A null message becomes the text "null" through toString(), so the status always carries
        // a string.
        ReadBookManager.chapterContentLoadFinishCallback(
            isReadAhead,
            index,
            CompleteStatusDetail(
                CompleteStatus.CHAPTER_LOAD_FAILED,
                throwable.message.toString()
            ),
            complete
        )
    }

    /**
     * 在成功加载章节内容时调用。
     *
     * @param result 转译后的内容。
     */
    override fun onSuccess(result: XAContent) {
        // Both must be blank to count as empty, so text without a chapter name, or the reverse, is
        // still stored and shown.
        if (result.content.isBlank() && result.chapterName.isBlank()) {
            ReadBookManager.chapterContentLoadFinishCallback(
                isReadAhead,
                index,
                CompleteStatusDetail(CompleteStatus.CHAPTER_LOAD_RESULT_IS_EMPTY),
                complete
            )
        } else {
            val chapterContent = ChapterContent(
                chapter.url,
                result.bookName,
                result.chapterName,
                result.content,
                sourceUrl,
                index
            )
            appDb.chapterContentDao.insert(chapterContent)
            // With no current book the rename is skipped, and contentLoadFinish receives a null
            // book.
            ReadBookManager.book?.name = result.bookName
            ReadBookManager.contentLoadFinish(
                isReadAhead,
                ReadBookManager.book,
                chapter,
                result.content,
                resetPageOffset,
                complete = complete
            )
        }
    }
}
