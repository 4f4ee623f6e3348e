/*
 * Base of the sideways page turns. When a direction is set, it snapshots the pages involved into
 * bitmaps. Subclasses draw those bitmaps shifted by offsetX, which follows ReadView's touch point.
 * onAnimStart then scrolls that touch point with the Scroller, either to finish the turn or to
 * undo it.
 */
package cn.dalletia.read.sdk.page.delegate

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import cn.dalletia.read.sdk.constant.PageDirection
import cn.dalletia.read.sdk.page.ReadView

/** A page turn drawn from snapshots of the current page and the one it turns to. */
abstract class HorizontalPageDelegate(readView: ReadView) : PageDelegate(readView) {
    protected var curBitmap: Bitmap? = null
    protected var prevBitmap: Bitmap? = null
    protected var nextBitmap: Bitmap? = null

    /**
     * Snapshots are taken when the direction is chosen, so the animation shows the pages as they
     * were then. NONE keeps the old bitmaps.
     */
    override fun setDirection(direction: PageDirection) {
        super.setDirection(direction)
        when (direction) {
            PageDirection.PREV -> {
                prevBitmap = prevPage.screenshot()
                curBitmap = curPage.screenshot()
            }
            PageDirection.NEXT -> {
                nextBitmap = nextPage.screenshot()
                curBitmap = curPage.screenshot()
            }
            else -> {}
        }
    }

    override fun onAnimStart(animationSpeed: Int) {
        val dx = when {
            // A cancelled turn scrolls the touch point back to startX, so offsetX returns to 0.
            cancel -> -offsetX
            // A forward turn ends with offsetX at -viewWidth, and a backward turn at +viewWidth.
            // For example, width 1080 and offset -300 give dx = -780.
            mDirection == PageDirection.NEXT -> -viewWidth - offsetX
            else -> viewWidth - offsetX
        }
        startScroll(touchX.toInt(), touchY.toInt(), dx.toInt(), 0, animationSpeed)
    }

    /** How far the turning page has moved: negative while turning to the next page. */
    protected val offsetX get() = touchX - startX

    override fun onDestroy() {
        curBitmap = null
        prevBitmap = null
        nextBitmap = null
    }

    companion object {
        fun View.screenshot(): Bitmap? {
            // A view that has not been laid out has no size, and Bitmap.createBitmap rejects a
            // zero width or height, so null is returned instead.
            if (width <= 0 || height <= 0) return null
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }
        }
    }
}
