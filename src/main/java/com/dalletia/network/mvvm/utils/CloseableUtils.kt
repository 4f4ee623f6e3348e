/*
 * Closes each non-null Closeable, ignoring any Exception so one failure doesn't stop the rest.
 */
package com.dalletia.network.mvvm.utils

import java.io.Closeable

object CloseableUtils {
    @JvmStatic
    fun close(vararg closeables: Closeable?) {
        closeables.forEach {
            try {
                it?.close()
            } catch (ignored: Exception) {
            }
        }
    }
}
