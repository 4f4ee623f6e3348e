/*
 * Abstract popup that inflates a subclass layout, sizes to wrap content, closes on outside touch
 * and takes focus, then hands control to initView for view binding. Subclasses supply
 * getLayoutResId and initView, and this constructor calls both before any subclass property
 * initializer runs.
 */
package cn.dalletia.read.sdk.widget.popwindow

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.widget.PopupWindow

abstract class BasePopupWindow @JvmOverloads constructor(
    val context: Context,
) : PopupWindow() {
    /**
     * Runs inside the base constructor, so initView sees the content view but not subclass
     * property initializers; a subclass property with an initializer is reassigned after initView
     * returns.
     */
    init {
        this.contentView = LayoutInflater.from(context).inflate(getLayoutResId(), null)
        this.width = LayoutParams.WRAP_CONTENT
        this.height = LayoutParams.WRAP_CONTENT
        this.isOutsideTouchable = true
        this.isFocusable = true
        // Gives the popup a non-null background so outside touches dismiss it without drawing a
        // visible frame.
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initView()
    }

    protected abstract fun getLayoutResId(): Int

    protected abstract fun initView()

    protected fun <T : View> findViewById(id: Int): T {
        // Throws NullPointerException when the id is not in the inflated layout, instead of
        // returning null.
        return contentView.findViewById(id)!!
    }

    override fun showAsDropDown(anchor: View) {
        this.showAsDropDown(anchor, 0, 0)
    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        // The context must be an Activity, or this cast throws ClassCastException.
        val rootView = ((context as Activity).window.decorView as ViewGroup).findViewById<View>(android.R.id.content)!!
        // A match-parent popup is sized to fit within the activity's content area
        if (height == LayoutParams.MATCH_PARENT) {
            // Width is forced to the content area and height capped by it, e.g. a 1080x2000
            // content area and a layout wanting 3000px gives height 2000.
            contentView.measure(
                MeasureSpec.makeMeasureSpec(rootView.width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(rootView.height, MeasureSpec.AT_MOST)
            )
            // Replaces MATCH_PARENT with a pixel value, so later calls skip this block and reuse
            // that height.
            height = contentView.measuredHeight
        }
        super.showAtLocation(parent, gravity, x, y)
    }

    /**
     * Only hides when showing; subclass overrides still run their own work before reaching here.
     */
    override fun dismiss() {
        if (isShowing) {
            super.dismiss()
        }
    }
}
