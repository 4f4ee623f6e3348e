/*
 * Resolves a string resource through the application context, so callers need no Context of their
 * own.
 */
package cn.dalletia.read.sdk.utils

import splitties.init.appCtx

object StringUtil {
    @JvmStatic
    fun getString(resId: Int): String = appCtx.getString(resId)
}
