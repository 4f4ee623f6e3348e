/*
 * Draws the cover turn from the snapshots that HorizontalPageDelegate takes. Turning forward, the
 * current page slides left over the still next page. Turning back, the previous page slides in
 * from the left over the still current page. A thin shadow follows the moving page's edge.
 */
package cn.dalletia.read.sdk.page.delegate

import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import cn.dalletia.read.sdk.constant.PageDirection
import cn.dalletia.read.sdk.page.ReadView

/** Cover: the current page slides off over the next one, or the previous page slides in over it. */
class CoverPageDelegate(readView: ReadView) : HorizontalPageDelegate(readView) {
    private val shadow = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(0x66111111, 0x00000000))

    override fun onDraw(canvas: Canvas) {
        if (!isRunning) return
        val offset = offsetX
        if (mDirection == PageDirection.NEXT) {
            nextBitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
            curBitmap?.let { canvas.drawBitmap(it, offset, 0f, null) }
            // The moving page's right edge is at viewWidth + offset. For example, width 1080 and
            // offset -300 put the shadow at x = 780.
            drawShadow(canvas, viewWidth + offset)
        } else if (mDirection == PageDirection.PREV) {
            curBitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
            prevBitmap?.let { canvas.drawBitmap(it, offset - viewWidth, 0f, null) }
            drawShadow(canvas, offset)
        }
    }

    private fun drawShadow(canvas: Canvas, left: Float) {
        // No shadow is drawn while the edge sits at or beyond either side of the view, which is at
        // the start or end of a turn.
        if (left <= 0 || left >= viewWidth) return
        shadow.setBounds(left.toInt(), 0, left.toInt() + 30, viewHeight)
        shadow.draw(canvas)
    }
}
