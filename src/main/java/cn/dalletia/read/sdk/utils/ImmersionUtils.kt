/*
 * Java-callable wrapper that returns the status bar height from the getStatusBarHeight context
 * extension.
 */
package cn.dalletia.read.sdk.utils

import android.content.Context
import cn.dalletia.read.sdk.extensions.getStatusBarHeight

object ImmersionUtils {
    @JvmStatic
    fun getStatusBarHeightWithTranslucentStatus(context: Context): Int = context.getStatusBarHeight()
}
