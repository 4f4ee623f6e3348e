/*
 * Cleans a chapter's raw text into indented paragraphs; instances are cached per book name and
 * origin.
 */
package cn.dalletia.read.sdk.provider

import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.data.enties.Book
import cn.dalletia.read.sdk.data.enties.BookChapter

/** Turns a chapter's raw text into indented paragraphs, applying the replacement rules when asked. */
class ContentProcessor private constructor() {

    fun getContent(book: Book, chapter: BookChapter, content: String, useReplace: Boolean): List<String> {
        var text = content
        if (useReplace) {
            ReadNovelSdk.instance.queryAllReplaceContent().forEach {
                // Rules are applied one after another as literal text replacements, in the order
                // they are returned; rules with empty original text are skipped.
                if (it.originalContent.isNotEmpty()) text = text.replace(it.originalContent, it.replaceContent)
            }
        }
        // Splitting on both CR and LF and dropping empty results removes blank lines. Trimming
        // also removes ideographic spaces.
        val paragraphs = text.split('\n', '\r').map { it.trim { c -> c.isWhitespace() || c == '\u3000' } }.filter { it.isNotEmpty() }
        // Leading paragraphs equal to the trimmed title are dropped. Each remaining paragraph is
        // indented with two ideographic spaces.
        return paragraphs.dropWhile { it == chapter.title.trim() }.map { "\u3000\u3000$it" }
    }

    companion object {
        private val processors = HashMap<String, ContentProcessor>()

        /**
         * The cache key is the name and origin joined together.
         */
        fun get(bookName: String, bookOrigin: String) =
            processors.getOrPut(bookName + bookOrigin) { ContentProcessor() }
    }
}
