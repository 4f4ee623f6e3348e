/*
 * A text view that sets fixed dp padding when built (4 left, 3 top, 6 right, 3 bottom). setColor
 * changes the text colour and requests a redraw.
 */
package cn.dalletia.read.sdk.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import cn.dalletia.read.sdk.extensions.dpToPx

class ReadTextWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    init {
        setPadding(4.dpToPx(), 3.dpToPx(), 6.dpToPx(), 3.dpToPx())
    }

    fun setColor(color: Int) {
        setTextColor(color)
        invalidate()
    }
}
