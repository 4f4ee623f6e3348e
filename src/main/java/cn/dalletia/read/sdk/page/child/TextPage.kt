package cn.dalletia.read.sdk.page.child

import java.text.DecimalFormat

/** One page of a chapter; an ad page carries no text. */
data class TextPage(
    var index: Int = 0,
    var text: String = "",
    var title: String = "",
    val textLines: ArrayList<TextLine> = arrayListOf(),
    var pageSize: Int = 0,
    var chapterSize: Int = 0,
    var chapterIndex: Int = 0,
    var height: Float = 0f,
    var isAd: Boolean = false,
) {
    var isAdStayed = false
    var adStayStartTime = 0L
    var isAdLoaded = false
    var textChapter: TextChapter? = null

    val readProgress: String
        get() {
            if (chapterSize == 0 || pageSize == 0) return "0.0%"
            val percent = (chapterIndex + (index + 1f) / pageSize) / chapterSize
            return DecimalFormat("0.0%").format(percent.coerceIn(0f, 1f))
        }

    fun isNeedLoadAd() = isAd && !isAdLoaded

    fun chapterPageIndex() = "$chapterIndex-$index"

    /** Marks the lines holding page text positions [start]..[end] as being read aloud. */
    fun upPageAloudSpan(start: Int, end: Int) {
        textLines.forEach { it.isReadAloud = it.charStart <= end && it.charStart + it.text.length > start }
    }

    fun removePageAloudSpan() = textLines.forEach { it.isReadAloud = false }
}
