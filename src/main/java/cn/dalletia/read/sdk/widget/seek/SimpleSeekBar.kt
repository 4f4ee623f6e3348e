/*
 * Forwards progress changes made by the user to a single callback set through setOnChanged and
 * ignores changes made in code. It tints the track and thumb with the menu text colour.
 */
package cn.dalletia.read.sdk.widget.seek

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import cn.dalletia.read.sdk.config.ReadBookConfig

/** A seek bar that reports each value the user sets and takes the reading style's colours. */
class SimpleSeekBar(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs) {
    private var onChanged: ((Int) -> Unit)? = null

    init {
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // fromUser filters out setProgress calls, so setting the value from code doesn't
                // call the callback.
                if (fromUser) onChanged?.invoke(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // Colours are applied once here; call update again after the reading style's colours
        // change.
        update()
    }

    /**
     * Replaces any earlier callback; only one is held at a time.
     */
    fun setOnChanged(block: (Int) -> Unit) {
        onChanged = block
    }

    fun update() {
        // Track and thumb share one single-colour tint.
        val tint = ColorStateList.valueOf(ReadBookConfig.textMenuColor)
        progressTintList = tint
        thumbTintList = tint
    }
}
