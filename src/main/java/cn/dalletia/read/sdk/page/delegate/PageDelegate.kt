/*
 * Base of the page-turn delegates that ReadView hands its touches, keys and scroll ticks to. Touch
 * coordinates and pages live in ReadView and are read through the getters, while the direction and
 * the moving and running flags live here. A turn begins with setDirection, then the touch point
 * moves, either with the finger or by the Scroller through computeScroll. It ends in onAnimStop,
 * which fills the page in the chosen direction unless cancel is set. Subclasses supply the drawing
 * and the start of the animation.
 */
package cn.dalletia.read.sdk.page.delegate

import android.content.Context
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.dalletia.read.sdk.constant.PageDirection
import cn.dalletia.read.sdk.page.PageView
import cn.dalletia.read.sdk.page.ReadView
import kotlin.math.abs

/** Turns pages of a [ReadView] on touch, key or timer, drawing the animation of its kind. */
abstract class PageDelegate(protected val readView: ReadView) {
    protected val context: Context = readView.context
    protected val scroller = Scroller(readView.context, DecelerateInterpolator())
    protected val viewWidth get() = readView.width
    protected val viewHeight get() = readView.height
    protected val startX get() = readView.startX
    protected val startY get() = readView.startY
    protected val touchX get() = readView.touchX
    protected val touchY get() = readView.touchY
    protected val curPage: PageView get() = readView.curPage
    protected val nextPage: PageView get() = readView.nextPage
    protected val prevPage: PageView get() = readView.prevPage
    protected var mDirection = PageDirection.NONE
    /**
     * isMoved means the drag has passed the slop and picked a direction. isRunning means a turn is
     * being drawn. isStarted means a Scroller animation began and has not yet been ended, so
     * computeScroll calls onAnimStop only once per animation.
     */
    protected var isMoved = false
    protected var isRunning = false
    protected var isStarted = false
    protected val pageEndLivaData = MutableLiveData<String>()
    private val noMorePageLiveData = MutableLiveData<Boolean>()
    /**
     * Set during a drag when the finger's latest step went back against the turn. A cancelled turn
     * animates back and leaves the pages unchanged.
     */
    var cancel = false

    fun getPageEndLiveData(): LiveData<String> = pageEndLivaData

    fun getNoMorePageLiveData(): LiveData<Boolean> = noMorePageLiveData

    open fun setDirection(direction: PageDirection) {
        mDirection = direction
    }

    /**
     * Called on each frame. While the Scroller runs, it moves ReadView's touch point, which the
     * subclass draws from. On the first call after the Scroller finishes, it ends the turn;
     * stopScroll clears isStarted so later calls do nothing.
     */
    open fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            readView.setTouchPoint(scroller.currX.toFloat(), scroller.currY.toFloat())
        } else if (isStarted) {
            onAnimStop()
            stopScroll()
        }
    }

    protected fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, animationSpeed: Int) {
        // The duration scales with the share of the view travelled. For example, speed 300, dx
        // -780 and width 1080 give 300 * 780 / 1080 = 216 ms. coerceAtLeast(1) avoids dividing by
        // zero before layout.
        val duration = if (dx != 0) animationSpeed * abs(dx) / viewWidth.coerceAtLeast(1)
        else animationSpeed * abs(dy) / viewHeight.coerceAtLeast(1)
        scroller.startScroll(startX, startY, dx, dy, duration)
        isRunning = true
        isStarted = true
        readView.invalidate()
    }

    private fun stopScroll() {
        isStarted = false
        // The flags are cleared in a posted task rather than at once, so they stay set for the
        // rest of the current pass.
        readView.post {
            isMoved = false
            isRunning = false
            readView.invalidate()
        }
    }

    /** Turns one page to the next with this delegate's animation; reports when there is none. */
    open fun nextPageByAnim(animationSpeed: Int) {
        // Running out of pages is reported before the isRunning check, so it is posted even while
        // an animation is in progress.
        if (!readView.pageFactory.hasNext()) {
            noMorePageLiveData.value = true
            return
        }
        if (isRunning) return
        setDirection(PageDirection.NEXT)
        // Key and timer turns start as if the finger were near the bottom-right corner.
        readView.setStartPoint(viewWidth * 0.9f, viewHeight * 0.9f, false)
        onAnimStartTurnNextPage(animationSpeed)
    }

    open fun onAnimStartTurnNextPage(animationSpeed: Int) = onAnimStart(animationSpeed)

    open fun prevPageByAnim(animationSpeed: Int) {
        // Unlike the next-page path, a missing previous page is ignored without any report.
        if (!readView.pageFactory.hasPrev() || isRunning) return
        setDirection(PageDirection.PREV)
        readView.setStartPoint(0f, viewHeight.toFloat(), false)
        onAnimStart(animationSpeed)
    }

    /**
     * Key turns use a fixed speed of 300 and are ignored while a turn is running.
     */
    fun keyTurnPage(direction: PageDirection) {
        if (isRunning) return
        when (direction) {
            PageDirection.NEXT -> nextPageByAnim(300)
            PageDirection.PREV -> prevPageByAnim(300)
            else -> {}
        }
    }

    /** A drag: chooses the direction once the finger has moved, then follows it. */
    open fun onTouch(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isMoved = false
                cancel = false
                setDirection(PageDirection.NONE)
            }
            MotionEvent.ACTION_MOVE -> {
                if (!isMoved) {
                    // The direction is picked once, when the finger has first moved at least slop
                    // from the start: rightward means previous, leftward means next. If there is
                    // no page that way, the move is ignored and isMoved stays false, so later
                    // moves try again.
                    val dx = touchX - startX
                    if (abs(dx) < readView.slop) return
                    if (dx > 0) {
                        if (!readView.pageFactory.hasPrev()) return
                        setDirection(PageDirection.PREV)
                    } else {
                        if (!readView.pageFactory.hasNext()) return
                        setDirection(PageDirection.NEXT)
                    }
                    isMoved = true
                }
                // cancel follows the latest step only. A forward turn is cancelled when this move
                // went right of ReadView.lastX, a backward turn when it went left. For example,
                // NEXT with lastX 500 and touchX 520 gives cancel = true.
                cancel = if (mDirection == PageDirection.NEXT) touchX > readView.lastX else touchX < readView.lastX
                isRunning = true
                readView.invalidate()
            }
            // Lifting the finger animates only when a direction was chosen, so a tap or a drag
            // shorter than slop starts nothing here.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (isMoved) onAnimStart(300)
        }
    }

    abstract fun onDraw(canvas: Canvas)

    abstract fun onAnimStart(animationSpeed: Int)

    /** End of an animation: the page is turned unless the gesture was cancelled. */
    open fun onAnimStop() {
        if (!cancel) readView.fillPage(mDirection)
    }

    open fun onResume() {}

    open fun onPause() {}

    open fun setPageSpeed(speed: Int) {}

    open fun onDestroy() {}
}
