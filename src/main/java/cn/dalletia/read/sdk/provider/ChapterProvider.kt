/*
 * Lays a chapter's title and paragraphs out into TextPage objects, line by line and character by
 * character, using StaticLayout only to find the line breaks. upViewSize sets the sizes, and
 * upStyle sets fonts and spacing from ReadBookConfig. Both must be current before getTextChapter
 * runs, because it reads these shared values. Each line records its character boxes and its offset
 * into the page text, which is built with one newline per paragraph. Finally, every page is linked
 * to its TextChapter.
 */
package cn.dalletia.read.sdk.provider

import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.data.enties.Book
import cn.dalletia.read.sdk.data.enties.BookChapter
import cn.dalletia.read.sdk.extensions.dpToPx
import cn.dalletia.read.sdk.page.child.TextChapter
import cn.dalletia.read.sdk.page.child.TextChar
import cn.dalletia.read.sdk.page.child.TextLine
import cn.dalletia.read.sdk.page.child.TextPage
import splitties.init.appCtx
import java.io.File

/** Lays chapter text out into pages of the content view's size with the configured font, size and spacing. */
object ChapterProvider {
    var viewWidth = 0
        private set
    var viewHeight = 0
        private set
    /**
     * Padding applies on both sides, so visibleWidth is 32dp less than the view and visibleHeight
     * is 16dp less.
     */
    val paddingLeft get() = 16.dpToPx()
    val paddingTop get() = 8.dpToPx()
    val visibleWidth get() = viewWidth - 2 * paddingLeft
    val visibleHeight get() = viewHeight - 2 * paddingTop
    var typeface: Typeface = Typeface.DEFAULT
        private set
    val contentPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
    val titlePaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
    /**
     * lineSpacing multiplies the font height; paragraphSpacing is in pixels.
     */
    private var lineSpacing = 1.2f
    private var paragraphSpacing = 0

    init {
        upStyle()
    }

    /** Returns true when the size changed, so pages laid out before must be laid out again. */
    fun upViewSize(width: Int, height: Int): Boolean {
        // Non-positive sizes and unchanged sizes are ignored.
        if (width <= 0 || height <= 0 || width == viewWidth && height == viewHeight) return false
        viewWidth = width
        viewHeight = height
        return true
    }

    fun upStyle() {
        // A configured font file is used only if it exists and loads; otherwise the default
        // typeface is used.
        typeface = ReadBookConfig.textFont?.takeIf { File(it).exists() }?.let {
            runCatching { Typeface.createFromFile(it) }.getOrNull()
        } ?: Typeface.DEFAULT
        // Sizes scale with scaledDensity. For example, textSize 18 at 3.0 gives 54 px for content
        // and (18 + 4) * 3 = 66 px for titles.
        val density = appCtx.resources.displayMetrics.scaledDensity
        contentPaint.typeface = typeface
        contentPaint.textSize = ReadBookConfig.textSize * density
        contentPaint.letterSpacing = ReadBookConfig.letterSpacing
        titlePaint.typeface = Typeface.create(typeface, Typeface.BOLD)
        titlePaint.textSize = (ReadBookConfig.textSize + 4) * density
        titlePaint.letterSpacing = ReadBookConfig.letterSpacing
        // lineSpacingExtra is stored in tenths, so 12 gives a 1.2 multiplier.
        lineSpacing = ReadBookConfig.lineSpacingExtra / 10f
        paragraphSpacing = ReadBookConfig.paragraphSpacing.dpToPx()
    }

    fun getTextChapter(
        book: Book, chapter: BookChapter, title: String, contents: List<String>,
        chapterSize: Int, unLockNum: String, coinNum: String
    ): TextChapter {
        // The chapter starts with one empty page. y is the height used so far on the last page,
        // not counting paddingTop.
        val pages = arrayListOf(TextPage())
        // A chapter's first page starts below the top ad entrance that PageView lays over it (all but
        // Google Pay builds): the band is 8dp margin and 8dp padding around a 13sp line, each side.
        var y = if (ReadNovelSdk.instance.config().isGooglePay == false) 52.dpToPx().toFloat() else 0f
        fun layout(paragraph: String, paint: TextPaint, isTitle: Boolean) {
            // At least 1 px, so a view narrower than its padding, or not yet sized, never gives
            // StaticLayout a negative width.
            val width = visibleWidth.coerceAtLeast(1)
            val staticLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StaticLayout.Builder.obtain(paragraph, 0, paragraph.length, paint, width).build()
            } else {
                @Suppress("DEPRECATION")
                StaticLayout(paragraph, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
            }
            // Every line gets the same height: font height times lineSpacing. For example, ascent
            // -40, descent 10 and 1.2 give 60.
            val lineHeight = (paint.fontMetrics.descent - paint.fontMetrics.ascent) * lineSpacing
            for (i in 0 until staticLayout.lineCount) {
                // A new page starts when the next line would pass visibleHeight. A page always
                // takes at least one line, so a line taller than the page still lands somewhere.
                // The finished page keeps the y it reached as its height.
                if (y + lineHeight > visibleHeight && pages.last().textLines.isNotEmpty()) {
                    pages.last().height = y
                    pages.add(TextPage())
                    y = 0f
                }
                val page = pages.last()
                val text = paragraph.substring(staticLayout.getLineStart(i), staticLayout.getLineEnd(i))
                // Line coordinates add paddingTop to y.
                val top = y + paddingTop
                // base centres the glyphs in the line box. With the numbers above and top 0: (60 -
                // 10 - 40) / 2 + 40 = 45.
                val base = top + (lineHeight - paint.fontMetrics.descent + paint.fontMetrics.ascent) / 2 - paint.fontMetrics.ascent
                var x = paddingLeft.toFloat()
                // Characters are measured one at a time and placed left to right from paddingLeft.
                val chars = text.map { c ->
                    val w = paint.measureText(c.toString())
                    TextChar(c.toString(), top, top + lineHeight, x, x + w).also { x += w }
                }
                // The line's start offset is the page text's length before it, which ties each
                // line to its place in page.text.
                page.textLines.add(TextLine(text, page.text.length, chars, top, base, top + lineHeight, isTitle))
                page.text += text
                y += lineHeight
            }
            // The paragraph's newline goes on the page where the paragraph ended. The read-aloud
            // service splits page text on these newlines.
            pages.last().text += "\n"
            // After a paragraph, y grows by paragraphSpacing; after the title, it grows by another
            // half line as well.
            y += paragraphSpacing + if (isTitle) lineHeight / 2 else 0f
        }
        layout(title, titlePaint, true)
        contents.forEach { layout(it, contentPaint, false) }
        pages.last().height = y
        // When the host lets the reader show ads, the chapter ends with a feed-ad page. It holds no
        // text, so the read positions (character offsets) of the text pages stay as they were.
        if (ReadNovelSdk.instance.callback()?.isLoadBannerAd == true) pages.add(TextPage(isAd = true))
        val textChapter = TextChapter(
            chapter.index, title, chapter.url, pages, chapterSize, chapter.isPay, unLockNum, coinNum, book.bookUrl
        )
        // Every page, the ad page included, gets its index, the page count and its chapter.
        pages.forEachIndexed { index, page ->
            page.index = index
            page.pageSize = pages.size
            page.chapterSize = chapterSize
            page.chapterIndex = chapter.index
            page.title = title
            page.textChapter = textChapter
        }
        return textChapter
    }
}
