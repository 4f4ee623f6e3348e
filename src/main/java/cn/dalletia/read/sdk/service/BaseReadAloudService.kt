/*
 * Base of the read-aloud services. Each command arrives as an intent whose action picks a handler,
 * and subclasses do the speaking through play, pause, resume, type and speed. newReadAloud fills
 * contentList from the current chapter: one entry per non-blank paragraph from the current page
 * on, with its page index and character range. Running and paused state sits in the companion, so
 * other code can check it without a reference to the service. The ongoing notification is rebuilt
 * on each state change and keeps the service in the foreground.
 */
package cn.dalletia.read.sdk.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.event.ReadAloudEvent
import cn.dalletia.read.sdk.page.child.TextChapter
import cn.dalletia.read.sdk.tts.ReadContent
import cn.dalletia.read.sdk.ui.ReadBookManager

/**
 * A read-aloud service: takes the commands [cn.dalletia.read.sdk.tts.ReadAloud] sends, keeps the text of the
 * chapter from the read position, the timer and the stop-after-chapters count, audio focus and the notification.
 */
abstract class BaseReadAloudService : Service(), AudioManager.OnAudioFocusChangeListener {
    companion object {
        /**
         * Set in onCreate and cleared in onDestroy.
         */
        private var running = false
        var pause = true
        var isReadingActivityStopped = false
        var currStartTtsLine = 0
        var currEndTtsLine = 0

        @JvmStatic
        fun isRun() = running

        @JvmStatic
        fun isPlay() = running && !pause

        private const val CHANNEL = "read_sdk_aloud"
        private const val NOTIFICATION_ID = 0x52d
    }

    val contentList = arrayListOf<ReadContent>()
    var textChapter: TextChapter? = null
    /**
     * Index into contentList of the paragraph being read.
     */
    var nowSpeak = 0
    /**
     * aloudChapterNum is reset to 0 whenever a new limit is set. A stopChapterNum of -1 means no
     * limit, as closeAlarm sets.
     */
    var aloudChapterNum = 0
    var stopChapterNum = -1
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Both runnables go through the main-thread handler, so each can be removed before it fires.
     */
    private val timer = Runnable { stopSelf() }
    /**
     * Retries through ReadBookManager only while the service still runs, keeping the current play
     * or pause state.
     */
    private val awaitChapter = Runnable { if (running) ReadBookManager.readAloud(!pause) }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        running = true
        pause = false
        // The notification goes up at once, so the service is in the foreground from creation.
        upNotification()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            "play" -> newReadAloud(intent.getBooleanExtra("play", true))
            "pause" -> pauseReadAloud(true)
            "resume" -> resumeReadAloud()
            "stop" -> stopSelf()
            "changeAloudType" -> changePlayType(intent.getIntExtra("type", 0))
            "changeAloudSpeed" -> changePlaySpeed(intent.getFloatExtra("speed", 1f))
            "setTimer" -> {
                handler.removeCallbacks(timer)
                // A new timer replaces any earlier one. Without a minute extra the delay is 0, so
                // the service stops on the next main-loop pass.
                handler.postDelayed(timer, intent.getIntExtra("minute", 0) * 60_000L)
            }
            "closeAlarm" -> {
                handler.removeCallbacks(timer)
                // closeAlarm clears both the timer and the chapter limit.
                stopChapterNum = -1
            }
            "setStopChapterNum" -> {
                stopChapterNum = intent.getIntExtra("num", -1)
                aloudChapterNum = 0
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Takes the current chapter's text from the read page on, one entry per paragraph of a page, and plays it when [play].
     * While the reader's chapter is still loading (quick chapter steps) it looks again shortly, so reading goes on with it.
     */
    private fun newReadAloud(play: Boolean) {
        // Any pending retry is dropped first, so only one wait runs at a time.
        handler.removeCallbacks(awaitChapter)
        contentList.clear()
        nowSpeak = 0
        textChapter = ReadBookManager.curTextChapter
        textChapter?.let { chapter ->
            for (index in ReadBookManager.getCurPageIndex()..chapter.lastIndex) {
                val page = chapter.getPage(index) ?: continue
                var start = 0
                // start tracks the offset in page.text, and the + 1 steps over the newline. For
                // example, lines "ab" and "cde" give ranges 0–2 and 3–6. Blank lines add no entry
                // but still advance start.
                if (!page.isAd) page.text.split("\n").forEach {
                    if (it.isNotBlank()) contentList.add(ReadContent(it, index, start, start + it.length))
                    start += it.length + 1
                }
            }
        }
        // Text to play is played, and play false pauses. When play is asked for but there is no
        // text, it retries after 200 ms if the chapter is still loading; otherwise nothing
        // happens.
        if (play && contentList.isNotEmpty()) play() else if (!play) pauseReadAloud(true)
        else if (ReadBookManager.isCurrChapterLoading()) handler.postDelayed(awaitChapter, 200)
    }

    open fun play() {
        pause = false
        // The posted state is 1 on play and resume, 2 on pause and 0 on destroy.
        ReadAloudEvent.postReadAudioState(1)
        upNotification()
    }

    fun requestFocus(): Boolean {
        val manager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        @Suppress("DEPRECATION")
        return manager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) ==
                AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    override fun onAudioFocusChange(focusChange: Int) {
        // Any loss of focus, lasting or brief, pauses reading; regaining focus does not resume it
        // here.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) pauseReadAloud(true)
    }

    abstract fun changePlayType(type: Int)

    abstract fun changePlaySpeed(speed: Float)

    open fun pauseReadAloud(pause: Boolean) {
        // The parameter shadows the companion flag, so the flag is named in full.
        BaseReadAloudService.pause = pause
        ReadAloudEvent.postReadAudioState(2)
        upNotification()
    }

    open fun resumeReadAloud() {
        pause = false
        ReadAloudEvent.postReadAudioState(1)
        upNotification()
    }

    abstract fun aloudServicePendingIntent(actionStr: String): PendingIntent

    fun upNotification() {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Re-creating an existing channel leaves it in place, so this runs on every update.
            manager.createNotificationChannel(NotificationChannel(CHANNEL, getString(R.string.sdk_novel_listen_unlock), NotificationManager.IMPORTANCE_LOW))
        }
        val title = ReadBookManager.book?.name ?: ""
        val builder = NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(R.drawable.sdk_novel_read_listen)
            .setContentTitle(title)
            .setContentText(textChapter?.title ?: ReadBookManager.curTextChapter?.title)
            .setOngoing(true)
            .addAction(0, if (pause) "▶" else "❚❚", aloudServicePendingIntent(if (pause) "resume" else "pause"))
            .addAction(0, "■", aloudServicePendingIntent("stop"))
        // Called on every update; with the same id, it replaces the notification shown.
        startForeground(NOTIFICATION_ID, builder.build())
    }

    /** Goes on with the next chapter, or stops at the last one. */
    fun nextChapter() {
        contentList.clear()
        // The service stops when ReadBookManager can't move to another chapter.
        if (!ReadBookManager.moveToNextChapter(!isReadingActivityStopped)) stopSelf()
    }

    override fun onDestroy() {
        super.onDestroy()
        running = false
        pause = true
        // Only the timer is removed here. The chapter retry checks running itself, which is now
        // false.
        handler.removeCallbacks(timer)
        @Suppress("DEPRECATION")
        (getSystemService(Context.AUDIO_SERVICE) as AudioManager).abandonAudioFocus(this)
        ReadAloudEvent.postReadAudioState(0)
    }
}
