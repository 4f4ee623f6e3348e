/*
 * Copies uri content into the app's novel_temp directory, checks whether paths exist, and closes
 * streams while ignoring close errors.
 */
package cn.dalletia.read.sdk.utils

import android.content.Context
import android.net.Uri
import java.io.Closeable
import java.io.File

object FileUtil {
    /** Copies the uri's content to novel_temp/[name] (when [overwrite] or not there yet) and returns that path. */
    @JvmStatic
    fun getFilePath(context: Context, uri: Uri, name: String, overwrite: Boolean): String? {
        val file = File(PathUtil.getDir("novel_temp"), name)
        // With overwrite false an existing file is reused unchanged, so a different uri given the
        // same name returns the old content.
        if (overwrite || !file.exists()) {
            // Returns null when the resolver gives no stream, and no file is created in that case.
            val input = context.contentResolver.openInputStream(uri) ?: return null
            // Both streams close even if the copy throws; the exception still propagates to the
            // caller.
            input.use { i -> file.outputStream().use { i.copyTo(it) } }
        }
        return file.absolutePath
    }

    @JvmStatic
    fun fileIsExists(path: String?): Boolean = path != null && File(path).exists()

    @JvmStatic
    fun closeQuietly(vararg closeables: Closeable?) {
        closeables.forEach {
            // An error closing one item doesn't stop the rest from closing; null items are
            // skipped.
            try {
                it?.close()
            } catch (ignored: Exception) {
            }
        }
    }
}
