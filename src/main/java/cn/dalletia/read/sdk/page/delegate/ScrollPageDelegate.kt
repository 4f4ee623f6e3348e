/*
 * Scroll mode moves the current page's content instead of turning pages. While dragging, it
 * scrolls by each vertical step of the finger. After release, it starts a Scroller fling, and
 * computeScroll turns the fling's positions into further steps. lastY is the last position
 * applied: in touch coordinates while dragging, and in fling coordinates afterwards.
 */
package cn.dalletia.read.sdk.page.delegate

import android.graphics.Canvas
import android.view.MotionEvent
import android.view.VelocityTracker
import cn.dalletia.read.sdk.page.ReadView

/** Scroll: the text moves up and down continuously; a fling goes on with the finger's speed. */
class ScrollPageDelegate(readView: ReadView) : PageDelegate(readView) {
    private val velocity = VelocityTracker.obtain()
    private var lastY = 0

    override fun onTouch(event: MotionEvent) {
        velocity.addMovement(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A new touch stops any fling and starts velocity tracking afresh.
                scroller.abortAnimation()
                velocity.clear()
                lastY = event.y.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                readView.curPage.scroll(event.y.toInt() - lastY)
                lastY = event.y.toInt()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                velocity.computeCurrentVelocity(1000)
                // The fling starts at 0, so lastY is reset to match its coordinates. The ±100000
                // bounds leave it room to run in either direction.
                lastY = 0
                scroller.fling(0, 0, 0, velocity.yVelocity.toInt(), 0, 0, -100000, 100000)
                isRunning = true
                readView.invalidate()
            }
        }
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame scrolls by the change since the last frame. For example, currY 120 after
            // 80 scrolls by 40.
            readView.curPage.scroll(scroller.currY - lastY)
            lastY = scroller.currY
            readView.invalidate()
        } else {
            isRunning = false
        }
    }

    override fun nextPageByAnim(animationSpeed: Int) {
        // Scrolls as a finger moving up by two thirds of the view height would; for example,
        // height 1800 scrolls by -1200.
        readView.curPage.scroll(-readView.height * 2 / 3)
    }

    override fun prevPageByAnim(animationSpeed: Int) {
        readView.curPage.scroll(readView.height * 2 / 3)
    }

    override fun onAnimStart(animationSpeed: Int) {}

    override fun onDraw(canvas: Canvas) {}

    /**
     * The VelocityTracker is returned to its pool, so it must not be used after this.
     */
    override fun onDestroy() = velocity.recycle()
}
