/*
 * Keeps a chapter's laid-out pages and maps between page indices and character offsets by summing
 * page text lengths in page order: getReadLength goes from page to offset, getPageIndexByCharIndex
 * from offset to page.
 */
package cn.dalletia.read.sdk.page.child

/** A chapter laid out into pages; read positions are character offsets into its text. */
data class TextChapter(
    val position: Int,
    val title: String,
    val url: String,
    val pages: List<TextPage>,
    val chaptersSize: Int,
    val isPay: Boolean,
    val unLockCost: String,
    val coinNum: String,
    val bookUrlOrId: String,
) {
    val lastIndex get() = pages.lastIndex
    val pageSize get() = pages.size
    val lastReadLength get() = getReadLength(lastIndex)

    fun getPage(index: Int): TextPage? = pages.getOrNull(index)

    fun getReadLength(pageIndex: Int): Int {
        var length = 0
        for (i in 0 until pageIndex.coerceAtMost(pages.size)) length += pages[i].text.length
        return length
    }

    fun getPageIndexByCharIndex(charIndex: Int): Int {
        var length = 0
        pages.forEachIndexed { index, page ->
            length += page.text.length
            // With pages of 100 and 80 characters, offset 99 gives page 0 and offset 100 gives
            // page 1; offsets past the end fall to the last page, and a chapter with no pages
            // gives 0.
            if (length > charIndex) return index
        }
        return lastIndex.coerceAtLeast(0)
    }

    fun getPageByReadPos(readPos: Int): TextPage? = getPage(getPageIndexByCharIndex(readPos))
}
