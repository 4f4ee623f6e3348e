package cn.dalletia.read.sdk.ui

import cn.dalletia.read.sdk.data.enties.Book
import cn.dalletia.read.sdk.data.enties.BookChapter
import cn.dalletia.read.sdk.provider.ChapterProvider
import cn.dalletia.read.sdk.provider.ContentProcessor
import org.apache.commons.text.StringEscapeUtils

/**
 * 内部函数用于在章节内容加载完成时处理内容。
 *
 * @param chapter 当前章节对象。
 * @param book 当前阅读的书籍对象。
 * @param content 章节内容。
 * @param unLockNum 解锁数。
 * @param coinNum 金币数。
 * @param resetPageOffset 是否重置页面偏移量。
 */
@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun processChapterContent(
    chapter: BookChapter,
    book: Book,
    content: String,
    unLockNum: String,
    coinNum: String,
    resetPageOffset: Boolean
) {
    // Only the current chapter and its direct neighbours, in the book being read, are kept. With
    // durChapterIndex 5, only indexes 4, 5 and 6 pass; other results are dropped unprocessed.
    if (chapter.bookUrl != ReadBookManager.book?.bookUrl || chapter.index < ReadBookManager.durChapterIndex - 1 || chapter.index > ReadBookManager.durChapterIndex + 1) {
        return
    }
    val contentProcessor = ContentProcessor.get(book.name, book.origin)
    // 反转义 HTML 并替换内容，失败时使用原始内容
    val newContent = kotlin.runCatching {
        val unescapeContent = StringEscapeUtils.unescapeHtml4(content)
        ReadBookManager.replaceContent(unescapeContent)
    }.getOrDefault(content)
    // Content is HTML-unescaped and replaced before this step, so the processor sees the replaced
    // text.
    val contents = contentProcessor.getContent(book, chapter, newContent, false)
    val textChapter = ChapterProvider.getTextChapter(
        book,
        chapter,
        chapter.title,
        contents,
        ReadBookManager.chapterSize,
        unLockNum,
        coinNum
    )
    // The offset picks the slot. 0 also updates the book title and menu and fires the load-success
    // callback. 1 and -1 only fill neighbours, and the guard above rules out other offsets.
    when (chapter.index - ReadBookManager.durChapterIndex) {
        0 -> {
            ReadBookManager.curTextChapter = textChapter
            book.durChapterTitle = chapter.title
            ReadBookManager.callBack?.upContent(0, resetPageOffset)
            ReadBookManager.callBack?.upMenuView()
            ReadBookManager.callBack?.currChapterContentLoadSuccess()
        }
        1 -> {
            ReadBookManager.nextTextChapter = textChapter
            ReadBookManager.callBack?.upContent(1, resetPageOffset)
        }

        -1 -> {
            ReadBookManager.prevTextChapter = textChapter
            ReadBookManager.callBack?.upContent(-1, resetPageOffset)
        }
    }
}
