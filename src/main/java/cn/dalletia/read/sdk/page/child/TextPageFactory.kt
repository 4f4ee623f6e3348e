/*
 * Works out which pages lie around the reader's position and moves that position. Everything it
 * reads or changes goes through ReadBookManager's current page index and its previous, current and
 * next chapters. A move steps within the current chapter, refreshing content only when asked. At a
 * chapter edge it hands over to ReadBookManager's chapter moves instead. A neighbour lookup falls
 * back to a loading page when the chapter it needs is not there.
 */
package cn.dalletia.read.sdk.page.child

import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.ui.ReadBookManager
import splitties.init.appCtx

/** The pages around the read position, taken from [ReadBookManager]'s previous, current and next chapters. */
class TextPageFactory {
    /**
     * A new page is built on each read, so no caller shares or changes another's placeholder.
     */
    private val loadingPage get() = TextPage(text = appCtx.getString(R.string.sdk_novel_data_loading))

    fun hasPrev(): Boolean = ReadBookManager.durChapterIndex > 0 || ReadBookManager.getCurPageIndex() > 0

    fun hasNext(): Boolean = ReadBookManager.durChapterIndex < ReadBookManager.chapterSize - 1 ||
            ReadBookManager.curTextChapter?.let { ReadBookManager.getCurPageIndex() < it.lastIndex } == true

    /**
     * True when a page two ahead can exist: either another chapter follows, or at least two pages
     * remain after the current one.
     */
    private fun hasNextPlus(): Boolean = ReadBookManager.durChapterIndex < ReadBookManager.chapterSize - 1 ||
            ReadBookManager.curTextChapter?.let { ReadBookManager.getCurPageIndex() < it.lastIndex - 1 } == true

    fun moveToFirst() = ReadBookManager.setPageIndex(0)

    fun moveToLast() = ReadBookManager.curTextChapter?.let { ReadBookManager.setPageIndex(it.lastIndex) }

    fun moveToNext(upContent: Boolean): Boolean {
        if (!hasNext()) return false
        val chapter = ReadBookManager.curTextChapter ?: return false
        val pageIndex = ReadBookManager.getCurPageIndex()
        if (pageIndex < chapter.lastIndex) {
            ReadBookManager.setPageIndex(pageIndex + 1)
            if (upContent) ReadBookManager.callBack?.upContent(resetPageOffset = false)
        } else {
            ReadBookManager.moveToNextChapter(upContent)
        }
        return true
    }

    fun moveToPrev(upContent: Boolean): Boolean {
        if (!hasPrev()) return false
        val pageIndex = ReadBookManager.getCurPageIndex()
        if (ReadBookManager.curTextChapter != null && pageIndex > 0) {
            ReadBookManager.setPageIndex(pageIndex - 1)
            if (upContent) ReadBookManager.callBack?.upContent(resetPageOffset = false)
        } else {
            ReadBookManager.moveToPrevChapter(upContent)
        }
        return true
    }

    val curPage: TextPage
        get() = ReadBookManager.currTextPage() ?: loadingPage

    val nextPage: TextPage
        get() {
            val chapter = ReadBookManager.curTextChapter ?: return loadingPage
            val pageIndex = ReadBookManager.getCurPageIndex()
            if (pageIndex < chapter.lastIndex) return chapter.getPage(pageIndex + 1) ?: loadingPage
            return ReadBookManager.nextTextChapter?.getPage(0) ?: loadingPage
        }

    val prevPage: TextPage
        get() {
            val pageIndex = ReadBookManager.getCurPageIndex()
            // On page 0, or when the current chapter or that page is missing, this falls through
            // to the last page of the previous chapter.
            if (pageIndex > 0) ReadBookManager.curTextChapter?.getPage(pageIndex - 1)?.let { return it }
            return ReadBookManager.prevTextChapter?.let { it.getPage(it.lastIndex) } ?: loadingPage
        }

    val nextPagePlus: TextPage
        get() {
            val chapter = ReadBookManager.curTextChapter ?: return loadingPage
            val pageIndex = ReadBookManager.getCurPageIndex()
            if (pageIndex < chapter.lastIndex - 1) return chapter.getPage(pageIndex + 2) ?: loadingPage
            val next = ReadBookManager.nextTextChapter ?: return loadingPage
            // With lastIndex 5, page 4 needs the next chapter's page 0, while page 5 needs its
            // page 1.
            return next.getPage(if (pageIndex < chapter.lastIndex) 0 else 1) ?: loadingPage
        }

    fun relativePage(relativePos: Int): TextPage = when (relativePos) {
        -1 -> prevPage
        1 -> nextPage
        // hasNextPlus is checked first, so the loading page shows when no page two ahead can
        // exist; any offset other than -1, 1 and 2 gives the current page.
        2 -> if (hasNextPlus()) nextPagePlus else loadingPage
        else -> curPage
    }
}
