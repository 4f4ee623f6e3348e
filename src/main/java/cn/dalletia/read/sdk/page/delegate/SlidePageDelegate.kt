/*
 * Slide turn: both snapshots are drawn one view width apart and shifted together by offsetX, so
 * the outgoing page pushes the incoming one.
 */
package cn.dalletia.read.sdk.page.delegate

import android.graphics.Canvas
import cn.dalletia.read.sdk.constant.PageDirection
import cn.dalletia.read.sdk.page.ReadView

/** Slide: both pages move side by side. */
class SlidePageDelegate(readView: ReadView) : HorizontalPageDelegate(readView) {
    override fun onDraw(canvas: Canvas) {
        if (!isRunning) return
        val offset = offsetX
        if (mDirection == PageDirection.NEXT) {
            curBitmap?.let { canvas.drawBitmap(it, offset, 0f, null) }
            // The next page's left edge follows the current page's right edge; for example, offset
            // -300 in width 1080 draws it at 780.
            nextBitmap?.let { canvas.drawBitmap(it, offset + viewWidth, 0f, null) }
        } else if (mDirection == PageDirection.PREV) {
            prevBitmap?.let { canvas.drawBitmap(it, offset - viewWidth, 0f, null) }
            curBitmap?.let { canvas.drawBitmap(it, offset, 0f, null) }
        }
    }
}
