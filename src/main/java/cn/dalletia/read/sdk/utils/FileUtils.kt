/*
 * Provides cache-path lookup, existence checks and stream-to-file writing for callers that want a
 * result flag instead of exceptions.
 */
package cn.dalletia.read.sdk.utils

import splitties.init.appCtx
import java.io.Closeable
import java.io.File
import java.io.InputStream

object FileUtils {
    /**
     * Prefers external cache and falls back to internal cache when externalCacheDir is null.
     */
    @JvmStatic
    fun getCachePath(): String = (appCtx.externalCacheDir ?: appCtx.cacheDir).absolutePath

    @JvmStatic
    fun exist(path: String): Boolean = File(path).exists()

    @JvmStatic
    fun writeInputStream(path: String, input: InputStream): Boolean = try {
        val file = File(path)
        // Creates missing parent directories; the result is ignored, so a failure shows up when
        // the file is opened.
        file.parentFile?.mkdirs()
        // Closes only the output; the caller's input stream stays open.
        file.outputStream().use { input.copyTo(it) }
        true
    } catch (e: Exception) {
        e.printStackTrace()
        // Any exception is printed and turned into false.
        false
    }

    @JvmStatic
    fun closeSilently(closeable: Closeable?) = FileUtil.closeQuietly(closeable)
}
