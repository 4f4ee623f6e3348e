/*
 * Reports whether the connectivity service's active network is connected; with no active network
 * the result is false.
 */
package cn.dalletia.read.sdk.utils

import android.content.Context
import android.net.ConnectivityManager
import splitties.init.appCtx

object NetworkUtil {
    @JvmStatic
    fun isNetSystemUsable(): Boolean {
        val cm = appCtx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.isConnected == true
    }
}
