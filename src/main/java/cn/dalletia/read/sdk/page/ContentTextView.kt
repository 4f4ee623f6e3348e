package cn.dalletia.read.sdk.page

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.extensions.getActivity
import cn.dalletia.read.sdk.page.child.TextChar
import cn.dalletia.read.sdk.page.child.TextPage
import cn.dalletia.read.sdk.page.child.TextPageFactory
import cn.dalletia.read.sdk.provider.ChapterProvider
import cn.dalletia.read.sdk.ui.ReadBookManager

/** Draws the lines of a [TextPage] (and, in scroll mode, the pages after it) and keeps the text selection. */
class ContentTextView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    interface CallBack {
        val isScroll: Boolean
        val pageFactory: TextPageFactory
    }

    interface DrawCallBack {
        fun onDrawAd(canvas: Canvas, lineTop: Float, lineBottom: Float)
    }

    private val callBack get() = getActivity() as? CallBack
    private var drawCallBack: DrawCallBack? = null
    private var upView: ((TextPage) -> Unit)? = null
    private val selectPaint = Paint().apply { color = 0x553F8CFF }
    private val aloudPaint = Paint().apply { color = 0x33FF8A00 }
    private var pageOffset = 0
    private var selectStart: Pair<Int, Int>? = null
    private var selectEnd: Pair<Int, Int>? = null
    var textPage: TextPage = TextPage()
        private set

    fun setUpView(block: (TextPage) -> Unit) {
        upView = block
    }

    fun setDrawCallBack(callBack: DrawCallBack) {
        drawCallBack = callBack
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (ChapterProvider.upViewSize(w, h) && ReadBookManager.book != null) ReadBookManager.loadContent(resetPageOffset = false)
    }

    fun upVisibleRect() {
        ChapterProvider.upStyle()
        invalidate()
    }

    fun setContent(textPage: TextPage) {
        this.textPage = textPage
        invalidate()
    }

    fun resetPageOffset() {
        pageOffset = 0
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (callBack?.isScroll == true) {
            var relative = 0
            var top = pageOffset.toFloat()
            while (top < height && relative < 3) {
                val page = if (relative == 0) textPage else relativePage(relative)
                drawPage(canvas, page, top)
                top += page.height.coerceAtLeast(ChapterProvider.visibleHeight.toFloat())
                relative++
            }
        } else {
            drawPage(canvas, textPage, 0f)
        }
    }

    private fun drawPage(canvas: Canvas, page: TextPage, offset: Float) {
        val paint = ChapterProvider.contentPaint
        val titlePaint = ChapterProvider.titlePaint
        paint.color = ReadBookConfig.textColor
        titlePaint.color = ReadBookConfig.textColor
        if (page.isAd) {
            drawCallBack?.onDrawAd(canvas, offset, offset + height)
            return
        }
        if (page.textLines.isEmpty() && page.text.isNotBlank()) {
            canvas.drawText(page.text, (width - paint.measureText(page.text)) / 2, height / 2f + offset, paint)
            return
        }
        page.textLines.forEachIndexed { lineIndex, line ->
            if (line.isReadAloud) canvas.drawRect(0f, line.lineTop + offset, width.toFloat(), line.lineBottom + offset, aloudPaint)
            if (page === textPage) line.textChars.forEachIndexed { charIndex, c ->
                if (isSelected(lineIndex, charIndex)) canvas.drawRect(c.start, c.lineTop + offset, c.end, c.lineBottom + offset, selectPaint)
            }
            canvas.drawText(line.text, line.textChars.firstOrNull()?.start ?: 0f, line.lineBase + offset, if (line.isTitle) titlePaint else paint)
        }
    }

    fun scroll(offset: Int) {
        if (offset == 0) return
        pageOffset += offset
        val factory = callBack?.pageFactory ?: return
        if (pageOffset > 0 && !factory.hasPrev() || pageOffset < 0 && !factory.hasNext() && -pageOffset > textPage.height - height) {
            pageOffset = if (pageOffset > 0) 0 else pageOffset - offset
            return
        }
        if (pageOffset > 0) {
            factory.moveToPrev(false)
            textPage = factory.curPage
            pageOffset -= textPage.height.coerceAtLeast(ChapterProvider.visibleHeight.toFloat()).toInt()
            upView?.invoke(textPage)
        } else if (-pageOffset >= textPage.height.coerceAtLeast(ChapterProvider.visibleHeight.toFloat())) {
            pageOffset += textPage.height.coerceAtLeast(ChapterProvider.visibleHeight.toFloat()).toInt()
            factory.moveToNext(false)
            textPage = factory.curPage
            upView?.invoke(textPage)
        }
        invalidate()
    }

    fun relativePage(relativePagePos: Int): TextPage =
        if (relativePagePos == 0) textPage else callBack?.pageFactory?.relativePage(relativePagePos) ?: textPage

    private fun charAt(x: Float, y: Float): Pair<Int, Int>? {
        val pageY = if (callBack?.isScroll == true) y - pageOffset else y
        textPage.textLines.forEachIndexed { lineIndex, line ->
            if (pageY >= line.lineTop && pageY <= line.lineBottom) {
                line.textChars.forEachIndexed { charIndex, c -> if (c.isTouch(x)) return lineIndex to charIndex }
                return lineIndex to (if (x <= (line.textChars.firstOrNull()?.start ?: 0f)) 0 else line.textChars.lastIndex)
            }
        }
        return null
    }

    private fun isSelected(lineIndex: Int, charIndex: Int): Boolean {
        val start = selectStart ?: return false
        val end = selectEnd ?: return false
        val pos = lineIndex * 100000 + charIndex
        return pos >= start.first * 100000 + start.second && pos <= end.first * 100000 + end.second
    }

    private fun location(block: (Int, Int, Int, Int, Int, Int, Int, Int) -> Unit) {
        val start = selectStart ?: return
        val end = selectEnd ?: return
        val s: TextChar = textPage.textLines[start.first].textChars[start.second]
        val e: TextChar = textPage.textLines[end.first].textChars[end.second]
        block(s.start.toInt(), s.lineTop.toInt(), s.end.toInt(), s.lineBottom.toInt(), e.start.toInt(), e.lineTop.toInt(), e.end.toInt(), e.lineBottom.toInt())
    }

    /** Selects the whole line under (x, y) and reports the selection's first and last character boxes. */
    fun selectLineText(x: Float, y: Float, backLineLocation: (Int, Int, Int, Int, Int, Int, Int, Int) -> Unit) {
        val (lineIndex, _) = charAt(x, y) ?: return
        if (textPage.textLines[lineIndex].textChars.isEmpty()) return
        selectStart = lineIndex to 0
        selectEnd = lineIndex to textPage.textLines[lineIndex].textChars.lastIndex
        invalidate()
        location(backLineLocation)
    }

    fun moveSelectTextStart(x: Float, y: Float, backSelectTextLocation: (Int, Int, Int, Int, Int, Int, Int, Int) -> Unit) {
        val pos = charAt(x, y) ?: return
        val end = selectEnd ?: return
        if (pos.first * 100000 + pos.second > end.first * 100000 + end.second) return
        selectStart = pos
        invalidate()
        location(backSelectTextLocation)
    }

    fun moveSelectTextEnd(x: Float, y: Float, backSelectTextLocation: (Int, Int, Int, Int, Int, Int, Int, Int) -> Unit) {
        val pos = charAt(x, y) ?: return
        val start = selectStart ?: return
        if (pos.first * 100000 + pos.second < start.first * 100000 + start.second) return
        selectEnd = pos
        invalidate()
        location(backSelectTextLocation)
    }

    fun getSelectedText(): String {
        val start = selectStart ?: return ""
        val end = selectEnd ?: return ""
        val builder = StringBuilder()
        for (i in start.first..end.first) {
            val chars = textPage.textLines[i].textChars
            val from = if (i == start.first) start.second else 0
            val to = if (i == end.first) end.second else chars.lastIndex
            for (j in from..to) builder.append(chars[j].charData)
        }
        return builder.toString()
    }

    fun cancelSelect() {
        selectStart = null
        selectEnd = null
        invalidate()
    }
}
