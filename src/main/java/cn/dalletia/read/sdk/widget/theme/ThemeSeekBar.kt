/*
 * Tints the progress track with the menu text colour once, at construction; later colour changes
 * are not picked up, and the thumb keeps its default tint.
 */
package cn.dalletia.read.sdk.widget.theme

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import cn.dalletia.read.sdk.config.ReadBookConfig

class ThemeSeekBar(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs) {
    init {
        progressTintList = ColorStateList.valueOf(ReadBookConfig.textMenuColor)
    }
}
