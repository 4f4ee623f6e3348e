/*
 * Handles a transcoding callback for one chapter. A failure or an all-blank result is reported to
 * ReadBookManager with a failure status; otherwise the content is persisted and forwarded for
 * display.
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
 * The six constructor values are used only as arguments to ReadBookManager calls or as fields of
 * the stored row.
 */
internal class ChapterContentCallback2(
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
        // If either the content or the chapter name has text, the result counts as loaded and
        // takes the else branch.
        if (result.content.isBlank() && result.chapterName.isBlank()) {
            ReadBookManager.chapterContentLoadFinishCallback(
                isReadAhead,
                index,
                CompleteStatusDetail(CompleteStatus.CHAPTER_LOAD_RESULT_IS_EMPTY),
                complete
            )
        } else {
            // The row combines the requested chapter's url and index with the book and chapter
            // names reported by the result.
            val chapterContent = ChapterContent(
                chapter.url,
                result.bookName,
                result.chapterName,
                result.content,
                sourceUrl,
                index
            )
            // The insert happens before contentLoadFinish, so the row exists even if display
            // handling later throws.
            appDb.chapterContentDao.insert(chapterContent)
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
