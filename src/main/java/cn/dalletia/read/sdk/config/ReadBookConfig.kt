/*
 * configList holds the theme colours, and styleSelect picks one; the last entry is the dark theme.
 * The text layout values are read from preferences once, when the object is first used, and go
 * back only through save, except pageAnim, which is written on every set. bg caches a colour
 * drawable of the current theme and is cleared on each style change so the next read rebuilds it.
 */
package cn.dalletia.read.sdk.config

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import cn.dalletia.read.sdk.extensions.getPrefBoolean
import cn.dalletia.read.sdk.extensions.getPrefFloat
import cn.dalletia.read.sdk.extensions.getPrefInt
import cn.dalletia.read.sdk.extensions.getPrefString
import cn.dalletia.read.sdk.extensions.putPrefBoolean
import cn.dalletia.read.sdk.extensions.putPrefFloat
import cn.dalletia.read.sdk.extensions.putPrefInt
import cn.dalletia.read.sdk.extensions.putPrefString
import splitties.init.appCtx

/** The reading style: colours of the chosen theme, text layout and page animation; kept in preferences by [save]. */
object ReadBookConfig {
    /**
     * The strings are ARGB hex colours for the page background, body text, dialog background and
     * menu text, and are parsed on each use.
     */
    class Config(val bgStr: String, val textColorStr: String, val bgStrDialog: String, val textMenuColorStr: String) {
        fun curBgDrawable(width: Int, height: Int): Drawable =
            ColorDrawable(Color.parseColor(bgStr)).apply { setBounds(0, 0, width, height) }
    }

    /**
     * The dark theme must stay last, because darkIndex and isDark rely on its position.
     */
    val configList = listOf(
        Config("#FFF5F5F5", "#FF222329", "#FFFFFFFF", "#FF222329"),
        Config("#FFF4ECD8", "#FF3C2F1E", "#FFFBF5E6", "#FF3C2F1E"),
        Config("#FFDCEDDA", "#FF1E3321", "#FFEAF5E8", "#FF1E3321"),
        Config("#FFDDE8F3", "#FF1C2A38", "#FFEAF1F8", "#FF1C2A38"),
        Config("#FFF6E1E4", "#FF3A1F24", "#FFFBEEF0", "#FF3A1F24"),
        Config("#FF1B1B1B", "#FF909194", "#FF22232B", "#FFD4D4D4"),
    )
    /**
     * With six themes this is 5.
     */
    val darkIndex = configList.size - 1

    /**
     * The stored value is clamped, so 9 becomes 5 and -1 becomes 0 and configList is always
     * indexed in range. The setter does not clamp, so callers must pass 0 to darkIndex.
     */
    var styleSelect = appCtx.getPrefInt("styleSelect", 0).coerceIn(0, darkIndex)
        set(value) {
            field = value
            // The last light theme is kept under its own key so setDarkStyle can return to it;
            // choosing dark leaves that key unchanged.
            if (value != darkIndex) appCtx.putPrefInt("readStyleSelect", value)
        }
    val durConfig get() = configList[styleSelect]
    val isDark get() = styleSelect == darkIndex
    val textColor get() = Color.parseColor(durConfig.textColorStr)
    val textMenuColor get() = Color.parseColor(durConfig.textMenuColorStr)
    val bgDialogStr get() = durConfig.bgStrDialog
    val bgMeanColor get() = Color.parseColor(durConfig.bgStr)
    var bg: Drawable? = null
        get() = field ?: durConfig.curBgDrawable(0, 0).also { field = it }
    var bgAlpha = 100

    var pageAnim = appCtx.getPrefInt("pageAnim", 0)
        set(value) {
            field = value
            appCtx.putPrefInt("pageAnim", value)
        }
    var textFont: String? = appCtx.getPrefString("textFont")
    var textSize = appCtx.getPrefInt("textSize", 20)
    var lineSpacingExtra = appCtx.getPrefInt("lineSpacingExtra", 12)
    var letterSpacing = appCtx.getPrefFloat("letterSpacing", 0.1f)
    var paragraphSpacing = appCtx.getPrefInt("paragraphSpacing", 4)
    var hideStatusBar = appCtx.getPrefBoolean("hideStatusBar", false)
    var headerPaddingLeft = 16
    var headerPaddingTop = 0
    var headerPaddingRight = 16
    var headerPaddingBottom = 0
    var footerPaddingLeft = 16
    var footerPaddingTop = 6
    var footerPaddingRight = 16
    var footerPaddingBottom = 6
    var showHeaderLine = false
    var showFooterLine = false

    /**
     * These are read from preferences on every access and are not cached here.
     */
    val aloudType get() = appCtx.getPrefInt("soundType", 0)
    val aloudSpeed get() = appCtx.getPrefFloat("soundSpeed", 1f)
    val aloudAlarmType get() = appCtx.getPrefInt("soundAlarmType", 0)

    fun refreshColorStyle(index: Int) {
        styleSelect = index
        // Clearing bg makes the next read build the drawable for the new theme.
        bg = null
    }

    fun setDarkStyle(dark: Boolean) {
        // Turning dark on picks darkIndex. Turning it off while dark restores the saved light
        // theme, such as 2, or 0 when that key is missing or holds darkIndex. Turning it off while
        // already light only drops the cached drawable.
        if (dark) refreshColorStyle(darkIndex)
        else if (isDark) refreshColorStyle(appCtx.getPrefInt("readStyleSelect", 0).takeIf { it != darkIndex } ?: 0)
        else bg = null
    }

    fun releaseBg() {
        bg = null
    }

    fun save() {
        // The key styleSelect is written here, dark included, so a save made while dark reopens in
        // dark.
        appCtx.putPrefInt("styleSelect", styleSelect)
        appCtx.putPrefInt("pageAnim", pageAnim)
        appCtx.putPrefString("textFont", textFont)
        appCtx.putPrefInt("textSize", textSize)
        appCtx.putPrefInt("lineSpacingExtra", lineSpacingExtra)
        appCtx.putPrefFloat("letterSpacing", letterSpacing)
        appCtx.putPrefInt("paragraphSpacing", paragraphSpacing)
        appCtx.putPrefBoolean("hideStatusBar", hideStatusBar)
    }
}
