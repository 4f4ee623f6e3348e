/*
 * Reports a finished chapter load as SUCCESS through ReadBookManager's finish callback, taking the
 * index from the chapter.
 */
package cn.dalletia.read.sdk.ui

import cn.dalletia.read.sdk.data.enties.BookChapter
import cn.dalletia.read.sdk.model.CompleteStatus
import cn.dalletia.read.sdk.model.CompleteStatusDetail

/**
 * 内部函数用于在成功加载章节内容回调。
 *
 * @param isNeedFailedCallback 是否需要在失败时调用回调。
 * @param chapter 当前章节对象。
 * @param complete 完成回调函数。
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun notifyChapterLoadSuccess(
    isNeedFailedCallback: Boolean,
    chapter: BookChapter,
    noinline complete: ((CompleteStatusDetail) -> Unit)?
) {
    // Unlike the failure reports, no message is attached, and the flag and complete are passed
    // through unchanged.
    ReadBookManager.chapterContentLoadFinishCallback(
        isNeedFailedCallback,
        chapter.index,
        CompleteStatusDetail(
            CompleteStatus.SUCCESS
        ),
        complete
    )
}
