/*
 * Process-wide store that saves and loads CacheBean objects by key through Java serialization in
 * value slot 0 of a DiskLruCache. The singleton is created once by init, and the disk cache is
 * opened on a worker thread, from the constructor or, when lazy, on the first read or write; until
 * that open finishes, writes do nothing and reads return null.
 */
package com.dalletia.network.runtime.cache.lru

import android.util.Log

import com.dalletia.network.mvvm.utils.CloseableUtils
import com.dalletia.network.runtime.NetworkContext
import com.dalletia.network.runtime.R
import com.dalletia.network.runtime.cache.CacheBean
import com.dalletia.network.runtime.net.ThreadManager

import java.io.File
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class LruCacheManager(
    val dir: File,
    val versionCode: Long,
    val valueCount: Int,
    val cacheSize: Long,
    val isLazyInit: Boolean
) {
    /**
     * Written by the worker thread and read by callers, hence volatile.
     */
    @Volatile
    private var diskLruCache: DiskLruCache? = null
    /**
     * Guarded by the class lock; stops a second open being queued while one is pending.
     */
    private var isOpening = false

    init {
        if (!isLazyInit) {
            initCache()
        }
    }

    fun <T> getCachedResponseBody(key: String): CacheBean<T>? {
        if (isLazyInit) {
            initCache()
        }
        // With lazy init the first call can return here, because initCache only schedules the
        // open.
        val diskLruCache = this.diskLruCache ?: return null
        var snapShot: DiskLruCache.Snapshot? = null
        var objIn: ObjectInputStream? = null
        try {
            snapShot = diskLruCache[key]
            if (snapShot == null) {
                return null
            }
            objIn = ObjectInputStream(snapShot.getInputStream(0))
            return objIn.readObject() as CacheBean<T>
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs on every path, including the early return when no snapshot exists.
            CloseableUtils.close(objIn, snapShot)
        }
        return null
    }

    fun <T> cacheResponseBody(key: String, cacheBean: CacheBean<T>) {
        if (isLazyInit) {
            initCache()
        }
        val diskLruCache = this.diskLruCache ?: return
        var objOut: ObjectOutputStream? = null
        try {
            val editor = diskLruCache.edit(key)
            // If edit yields null, the !! throws and the catch logs it, so nothing is written.
            objOut = ObjectOutputStream(editor!!.newOutputStream(0))
            objOut.writeObject(cacheBean)
            // The object stream is flushed before commit so the serialized bytes are complete when
            // the entry is committed.
            objOut.flush()
            editor.commit()
            diskLruCache.flush()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            CloseableUtils.close(objOut)
        }
    }

    // Opens the disk cache asynchronously on a worker thread
    private fun initCache() {
        // The unlocked test skips the lock once the cache is open. If open throws IOException the
        // field stays null and isOpening is reset, so a lazy manager retries on its next read or
        // write.
        if (diskLruCache == null) {
            synchronized(LruCacheManager::class.java) {
                if (diskLruCache == null && !isOpening) {
                    isOpening = true
                    ThreadManager.getInstance().runOnWorkThread {
                        try {
                            diskLruCache = DiskLruCache.open(dir, versionCode, valueCount, cacheSize)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } finally {
                            synchronized(LruCacheManager::class.java) { isOpening = false }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * By default the cache holds 4 MiB and one value per entry.
         */
        private const val CACHE_SIZE = 1024L * 1024 * 4
        private const val PER_ENTRY_COUNT = 1

        @Volatile
        private var sInstance: LruCacheManager? = null

        @JvmStatic
        fun get(): LruCacheManager? {
            // When uninitialized this logs a localized message, falling back to built-in text
            // without a context, and returns null.
            if (!isInit()) {
                Log.e(
                    LruCacheManager::class.java.simpleName,
                    NetworkContext.context()?.resources?.getString(R.string.api_cache_is_not_initialize)
                        ?: "缓存功能未初始化开启"
                )
            }
            return sInstance
        }

        @JvmStatic
        fun init(
            dir: File,
            versionCode: Long,
            valueCount: Int? = PER_ENTRY_COUNT,
            cacheSize: Long? = CACHE_SIZE,
            isLazyInit: Boolean = true
        ): LruCacheManager {
            // Only the first call's arguments take effect; later calls return the existing
            // instance, and a null valueCount or cacheSize falls back to the defaults.
            if (sInstance == null) {
                synchronized(LruCacheManager::class.java) {
                    if (sInstance == null) {
                        sInstance = LruCacheManager(
                            dir,
                            versionCode,
                            valueCount ?: PER_ENTRY_COUNT,
                            cacheSize ?: CACHE_SIZE,
                            isLazyInit
                        )
                    }
                }
            }
            return sInstance!!
        }

        @JvmStatic
        fun isInit(): Boolean {
            return sInstance != null
        }
    }
}
