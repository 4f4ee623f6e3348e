/*
 * Draws the curl turn from the parent's snapshots as flat shapes. The page underneath is drawn
 * whole. The turning page is clipped to the part left of a slanted fold line. A translucent band
 * right of the fold stands for the page's back, and a shadow strip lies along the fold.
 */
package cn.dalletia.read.sdk.page.delegate

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Region
import android.graphics.drawable.GradientDrawable
import cn.dalletia.read.sdk.constant.PageDirection
import cn.dalletia.read.sdk.page.ReadView

/** Simulation: the page corner at the finger curls back over the page below, with its back side showing. */
class SimulationPageDelegate(readView: ReadView) : HorizontalPageDelegate(readView) {
    private val path = Path()
    private val backPaint = Paint().apply { color = 0x22000000 }
    private val shadow = GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, intArrayOf(0x55111111, 0x00000000))

    override fun onDraw(canvas: Canvas) {
        if (!isRunning) return
        val top = if (mDirection == PageDirection.NEXT) curBitmap else prevBitmap
        val bottom = if (mDirection == PageDirection.NEXT) nextBitmap else curBitmap
        // fold is the fold's x at mid height. Turning forward, it starts at the right edge and
        // moves left as offsetX goes negative.
        val fold = if (mDirection == PageDirection.NEXT) viewWidth + offsetX else offsetX
        // The slant grows as the finger nears the top. For example, touchY 600 in an 1800-high
        // view gives (1800 - 600) / 3 = 400, so the fold runs from fold + 400 at the top to fold -
        // 400 at the bottom. At the bottom edge the fold is vertical.
        val slant = (viewHeight - touchY).coerceIn(0f, viewHeight.toFloat()) / 3
        bottom?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        path.reset()
        path.moveTo(0f, 0f)
        path.lineTo(fold + slant, 0f)
        path.lineTo(fold - slant, viewHeight.toFloat())
        path.lineTo(0f, viewHeight.toFloat())
        path.close()
        canvas.save()
        canvas.clipPath(path)
        top?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        canvas.restore()
        canvas.save()
        path.reset()
        path.moveTo(fold + slant, 0f)
        // The back band is a third as wide as the space right of the fold; for example, width 1080
        // and fold 780 give 100.
        path.lineTo(fold + slant - (viewWidth - fold) / 3, 0f)
        path.lineTo(fold - slant - (viewWidth - fold) / 3, viewHeight.toFloat())
        path.lineTo(fold - slant, viewHeight.toFloat())
        path.close()
        canvas.clipPath(path, Region.Op.INTERSECT)
        canvas.drawPaint(backPaint)
        canvas.restore()
        // The 40 px shadow starts at the fold's mid-height x.
        shadow.setBounds(fold.toInt(), 0, fold.toInt() + 40, viewHeight)
        shadow.draw(canvas)
    }
}
