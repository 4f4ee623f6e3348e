/*
 * Reports that the chapter provider failed by sending a CHAPTER_PROVIDER_ERROR status, with the
 * chapter's own index, through ReadBookManager's finish callback.
 */
package cn.dalletia.read.sdk.ui

import cn.dalletia.read.sdk.data.enties.BookChapter
import cn.dalletia.read.sdk.model.CompleteStatus
import cn.dalletia.read.sdk.model.CompleteStatusDetail

/**
 * 内部函数用于处理章节提供错误时的回调。
 *
 * @param isNeedFailedCallback 是否需要在失败时调用回调。
 * @param chapter 当前章节对象。
 * @param complete 完成回调函数。
 * @param e 发生的异常。
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun notifyChapterProviderError(
    isNeedFailedCallback: Boolean,
    chapter: BookChapter,
    noinline complete: ((CompleteStatusDetail) -> Unit)?,
    e: Throwable
) {
    // A null exception message becomes the text "null" through toString(), so the detail always
    // carries some string.
    ReadBookManager.chapterContentLoadFinishCallback(
        isNeedFailedCallback,
        chapter.index,
        CompleteStatusDetail(
            CompleteStatus.CHAPTER_PROVIDER_ERROR,
            e.message.toString()
        ),
        complete
    )
}
