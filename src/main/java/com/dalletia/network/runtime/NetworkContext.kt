/*
 * Gives the splitties application context, which App.onCreate injects with injectAsAppCtx.
 */
package com.dalletia.network.runtime

import android.content.Context
import splitties.init.appCtx

object NetworkContext {
    @JvmStatic
    fun context(): Context? = appCtx
}
