/*
 * Changes the page at once with no animation: onAnimStart fills the new page unless the turn was
 * cancelled, clears the moving and running flags, and nothing is drawn.
 */
package cn.dalletia.read.sdk.page.delegate

import android.graphics.Canvas
import cn.dalletia.read.sdk.page.ReadView

/** No animation: the page changes at once. */
class NoAnimPageDelegate(readView: ReadView) : HorizontalPageDelegate(readView) {
    override fun onAnimStart(animationSpeed: Int) {
        if (!cancel) readView.fillPage(mDirection)
        isMoved = false
        isRunning = false
        readView.invalidate()
    }

    override fun onDraw(canvas: Canvas) {}
}
