/*
 * Stores each key's values as files named key.index in a per-appVersion directory. Editor writes
 * .tmp files, and commit renames them into place and then trims. get refreshes the modification
 * time of all of a key's value files, so trimToSize, which removes keys oldest-modified first
 * until the total fits maxSize, treats them as recently used.
 */
package com.dalletia.network.runtime.cache.lru

import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

/** A size-bounded disk cache: one file per key and value index, least recently used entries evicted first. */
class DiskLruCache private constructor(private val directory: File, private val valueCount: Int, private val maxSize: Long) {

    inner class Snapshot(private val key: String) : Closeable {
        private val streams = ArrayList<InputStream>()
        fun getInputStream(index: Int): InputStream = FileInputStream(file(key, index)).also { streams.add(it) }
        override fun close() = streams.forEach { it.close() }
    }

    inner class Editor(private val key: String) {
        fun newOutputStream(index: Int): OutputStream = FileOutputStream(File(directory, "$key.$index.tmp"))
        fun commit() {
            // Only indexes with a written .tmp file are replaced; the others keep their earlier
            // file.
            for (i in 0 until valueCount) File(directory, "$key.$i.tmp").takeIf { it.exists() }?.renameTo(file(key, i))
            trimToSize()
        }
    }

    private fun file(key: String, index: Int) = File(directory, "$key.$index")

    @Synchronized
    operator fun get(key: String): Snapshot? {
        val f = file(key, 0)
        if (!f.exists()) return null
        val now = System.currentTimeMillis()
        for (i in 0 until valueCount) file(key, i).setLastModified(now)
        return Snapshot(key)
    }

    @Synchronized
    fun edit(key: String): Editor? = Editor(key)

    fun flush() = trimToSize()

    @Synchronized
    private fun trimToSize() {
        // Temp files are left out, so unfinished edits neither count toward the size nor get
        // deleted.
        val files = directory.listFiles { f -> !f.name.endsWith(".tmp") }?.sortedBy { it.lastModified() } ?: return
        var size = files.sumOf { it.length() }
        for (f in files) {
            if (size <= maxSize) break
            // The key is the name minus its last .index part, and all of its value files go
            // together. With maxSize 100 and files of 60 then 50 bytes, the older key's files are
            // removed and 50 bytes remain.
            val key = f.name.substringBeforeLast('.')
            for (i in 0 until valueCount) file(key, i).let { size -= it.length(); it.delete() }
        }
    }

    companion object {
        @JvmStatic
        fun open(directory: File, appVersion: Long, valueCount: Int, maxSize: Long): DiskLruCache {
            // A different appVersion gives a new, empty subdirectory.
            val dir = File(directory, appVersion.toString())
            dir.mkdirs()
            return DiskLruCache(dir, valueCount, maxSize)
        }
    }
}
