package cn.dalletia.read.sdk.ui

import cn.dalletia.read.sdk.data.enties.BookChapter
import cn.dalletia.read.sdk.model.ChapterContent
import com.dalletia.network.mvvm.net.IBaseResponse

/**
 * 内部函数用于获取书籍章节内容的挂起函数。
 *
 * @param chapter 要获取内容的书籍章节。
 * @param isAutoUnlock 是否自动解锁章节。
 * @return 返回包含章节内容的 IBaseResponse 对象。
 */
@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun loadBookChapterContent(
    chapter: BookChapter,
    isAutoUnlock: Boolean,
): IBaseResponse<ChapterContent> {
    // Only the chapter's book URL and chapter URL go into the request, so its other fields have no
    // effect here.
    return ReadBookManager.getBookChapterContent(chapter.bookUrl, chapter.url, isAutoUnlock)
}
