/*
 * Foreground service for chapter downloads. A start intent adds the requested chapters to the
 * book's CacheBook model and makes sure one download loop is running. Every 500 ms, the loop, on
 * the IO dispatcher, asks each queued model to download using a shared four-thread pool. It stops
 * the service once CacheBook.cacheBookMap is empty. Destroying the service cancels the loop,
 * closes the pool, clears every queue and posts a stop event.
 */
package cn.dalletia.read.sdk.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.event.CacheEvent
import cn.dalletia.read.sdk.support.cache.CacheBook
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.Executors

/** Downloads the chapters queued in [CacheBook] in the foreground and stops when none are left. */
class CacheBookService : Service(), CoroutineScope by MainScope() {
    /**
     * Shared by all books and closed in onDestroy.
     */
    private val cachePool = Executors.newFixedThreadPool(4).asCoroutineDispatcher()
    private var downloadJob: Job? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL, getString(R.string.sdk_novel_caching), NotificationManager.IMPORTANCE_LOW))
        }
        // The service is in the foreground from creation, before any command arrives.
        startForeground(NOTIFICATION_ID, NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(R.drawable.sdk_novel_read_down)
            .setContentTitle(getString(R.string.sdk_novel_caching))
            .build())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            "start" -> {
                // A start without bookUrl is ignored.
                val bookUrl = intent.getStringExtra("bookUrl") ?: return START_NOT_STICKY
                CacheBook.getOrCreate(bookUrl, intent.getBooleanExtra("isTranscode", false))?.let { model ->
                    val indexList = intent.getIntArrayExtra("chapterIdIndexList")
                    // An explicit index list takes precedence over the start and end range, which
                    // both default to 0.
                    if (indexList != null) model.addDownload(indexList)
                    else model.addDownload(intent.getIntExtra("start", 0), intent.getIntExtra("end", 0))
                    CacheEvent.postCacheStartEvent()
                    startDownload()
                } ?: if (CacheBook.cacheBookMap.isEmpty()) stopSelf() else Unit
            }
            "stop" -> stopSelf()
            else -> if (CacheBook.cacheBookMap.isEmpty()) stopSelf()
        }
        // With no action, as for a null intent, or with any other action, the service stops only
        // when nothing is queued. The else Unit lets the elvis branch of start do the same when no
        // model could be made.
        return super.onStartCommand(intent, flags, startId)
    }

    private fun startDownload() {
        // Only one loop runs; later starts just add to the queues it reads.
        if (downloadJob?.isActive == true) return
        downloadJob = launch(Dispatchers.IO) {
            while (isActive) {
                if (CacheBook.cacheBookMap.isEmpty()) {
                    stopSelf()
                    break
                }
                // The values are copied before iterating, so models added or removed meanwhile
                // don't change this pass. Each download gets the loop's scope and the pool.
                CacheBook.cacheBookMap.values.toList().forEach { it.download(this, cachePool) }
                delay(500)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the MainScope also ends the download loop.
        cancel()
        cachePool.close()
        // Clearing the map drops every pending download.
        CacheBook.cacheBookMap.clear()
        CacheEvent.postCacheStopEvent()
    }

    companion object {
        private const val CHANNEL = "read_sdk_cache"
        private const val NOTIFICATION_ID = 0x52c
    }
}
