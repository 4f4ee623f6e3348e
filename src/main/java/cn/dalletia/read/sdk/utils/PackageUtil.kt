/*
 * Reads this app's version name from the package manager, giving an empty string when none is set,
 * and returns its package name.
 */
package cn.dalletia.read.sdk.utils

import android.content.Context

object PackageUtil {
    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    @JvmStatic
    fun getPackageName(context: Context): String = context.packageName
}
