/*
 * Draws a handle on the list's right edge whose top follows the scroll fraction. A touch that
 * starts near that edge becomes a series of jumps, where the touch's y fraction of the view height
 * picks the item brought to the top. Without a handle image nothing is drawn and touches scroll
 * the list normally.
 */
package cn.dalletia.read.sdk.widget.rev

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A list with a handle on its right edge that shows the position and can be dragged to jump through the list. */
class FastScrollRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    private var handle: Drawable? = null
    private var dragging = false

    fun setHandleImg(drawable: Drawable?) {
        handle = drawable
        invalidate()
    }

    /**
     * Falls back to 48 pixels when there is no image or it reports no height.
     */
    private val handleHeight get() = handle?.intrinsicHeight?.takeIf { it > 0 } ?: 48

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val drawable = handle ?: return
        // The scrollable distance; zero or less means everything fits, so no handle is drawn.
        val range = computeVerticalScrollRange() - computeVerticalScrollExtent()
        if (range <= 0) return
        // Maps offset 0..range onto 0..(height - handleHeight). For example, height 1000, handle
        // 48 and offset 250 of range 1000 give top 952 * 0.25 = 238.
        val top = ((height - handleHeight) * computeVerticalScrollOffset().toFloat() / range).toInt()
        val w = drawable.intrinsicWidth.takeIf { it > 0 } ?: 24
        drawable.setBounds(width - w, top, width, top + handleHeight)
        drawable.draw(canvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        val w = handle?.intrinsicWidth?.takeIf { it > 0 } ?: 24
        // A drag is decided only on ACTION_DOWN, within twice the handle width of the right edge;
        // a width of 24 gives a 48-pixel grab zone.
        if (e.action == MotionEvent.ACTION_DOWN) dragging = handle != null && e.x >= width - w * 2
        if (!dragging) return super.onTouchEvent(e)
        val count = adapter?.itemCount ?: 0
        if (count > 0) {
            // For example, 300 items and a touch at y 500 of 1000 give item 150; coerceIn keeps
            // touches above or below the view in range.
            val position = ((e.y / height) * count).toInt().coerceIn(0, count - 1)
            (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
        }
        // The final event still moves the list before the drag ends.
        if (e.action == MotionEvent.ACTION_UP || e.action == MotionEvent.ACTION_CANCEL) dragging = false
        invalidate()
        // Every event of a drag is consumed without calling super, so the list does not also
        // scroll normally.
        return true
    }
}
