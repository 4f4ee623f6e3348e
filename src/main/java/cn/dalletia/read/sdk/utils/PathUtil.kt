package cn.dalletia.read.sdk.utils

import android.net.Uri
import android.provider.OpenableColumns
import splitties.init.appCtx
import java.io.File

object PathUtil {
    @JvmStatic
    fun getDir(name: String): String = File(appCtx.filesDir, name).apply { mkdirs() }.absolutePath

    /** The file the uri names: its path for a file uri, else its display name. */
    @JvmStatic
    fun getFilePath(uri: Uri): File? {
        if (uri.scheme == "file") return uri.path?.let { File(it) }
        appCtx.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) return it.getString(0)?.let { name -> File(name) }
        }
        return uri.lastPathSegment?.let { File(it) }
    }
}
