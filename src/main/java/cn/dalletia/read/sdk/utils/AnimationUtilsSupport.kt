/*
 * Forwards to AnimationUtils.loadAnimation under a JvmStatic name, so Java callers need no object
 * instance.
 */
package cn.dalletia.read.sdk.utils

import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationUtils

object AnimationUtilsSupport {
    @JvmStatic
    fun loadAnimation(context: Context, id: Int): Animation = AnimationUtils.loadAnimation(context, id)
}
