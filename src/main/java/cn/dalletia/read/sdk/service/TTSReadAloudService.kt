/*
 * Plays the base service's contentList through a text-to-speech engine that TtsManager creates
 * asynchronously. If play() runs before the engine arrives, it is recorded as pending, and the
 * creation callback replays it once the engine is attached. Engine callbacks then drive the
 * reader: each segment start records its line range and turns the page, each finished segment
 * records its index, and an error stops the service. At the end of a chapter the service either
 * moves to the next chapter or stops at the chapter limit. Speed, voice, pause and resume are
 * forwarded to the engine.
 */
package cn.dalletia.read.sdk.service

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.util.Log

import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.callback.ReadTrackEvent
import cn.dalletia.read.sdk.event.ReadAloudEvent
import cn.dalletia.read.sdk.tts.ReadAloud
import cn.dalletia.read.sdk.tts.ReadContent
import cn.dalletia.read.sdk.tts.TtsManager
import cn.dalletia.read.sdk.tts.TtsReadListener
import cn.dalletia.read.sdk.tts.imp.ITtsFunction
import cn.dalletia.read.sdk.ui.ReadBookManager
import cn.dalletia.read.sdk.utils.LogUtils
import cn.dalletia.read.sdk.utils.toastOnUi

class TTSReadAloudService : BaseReadAloudService(), TtsReadListener {
    private var mTtsFunction: ITtsFunction? = null
    /**
     * True only from engine attachment until clearTTS; while false, play() only defers.
     */
    private var ttsInitFinish = false
    /**
     * Set when play() is called before the engine is ready, so the creation callback can start
     * playback later.
     */
    private var isReadyPlay = false

    override fun onCreate() {
        super.onCreate()
        TtsManager.getInstance().createTts(object : TtsManager.TtsCreateListener {
            override fun onTtsCreated(ttsFunction: ITtsFunction) {
                Log.d("TtsImp", "create tts success : ${ttsFunction.getTtsType().ttsName}")
                ReadTrackEvent.postEvent(
                    "Reader_tts_create_success",
                    hashMapOf("type" to ttsFunction.getTtsType().ttsName)
                )
                // The service may have stopped while the engine was being created, so the new
                // engine is released instead of kept.
                if(!BaseReadAloudService.isRun()){
                    ttsFunction.release()
                    return
                }
                mTtsFunction = ttsFunction
                mTtsFunction?.setReadListener(this@TTSReadAloudService)
                ttsInitFinish = true
                // Replays a play() call that arrived before initialisation finished.
                if (isReadyPlay) {
                    play()
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        clearTTS()
    }


    /**
     * Shares the instance lock with play(), so a release cannot interleave with a start.
     */
    @Synchronized
    fun clearTTS() {
        mTtsFunction?.release()
        ttsInitFinish = false
    }

    @Synchronized
    override fun play() {
        if(!ttsInitFinish){
            isReadyPlay = true
            return
        }
        isReadyPlay = false
        // If audio focus is not granted, nothing plays and the pending flag is already cleared.
        if (!requestFocus()) return
        // With no content loaded, the engine is not started; ReadBookManager.readAloud() is asked
        // to begin reading instead.
        if (contentList.isEmpty()) {
            ReadBookManager.readAloud()
        } else {
            super.play()
            mTtsFunction?.start(contentList)
        }
    }

    override fun changePlayType(type:Int) {
        LogUtils.d("TTS===changePlayType: $type")
        if (contentList.isEmpty()) {
            ReadBookManager.readAloud()
        } else {
            // Only type 1 passes true; any other value passes false.
            mTtsFunction?.setGender(type == 1)
        }
    }

    override fun changePlaySpeed(speed: Float) {
        LogUtils.d("TTS===changePlaySpeed: $speed")
        if (contentList.isEmpty()) {
            ReadBookManager.readAloud()
        } else {
            mTtsFunction?.setSpeed(speed)
        }
    }

    override fun pauseReadAloud(pause: Boolean) {
        super.pauseReadAloud(pause)
        LogUtils.d("TTS===pauseReadAloud")
        mTtsFunction?.pause()
    }

    override fun resumeReadAloud() {
        super.resumeReadAloud()
        LogUtils.d("TTS===resumeReadAloud")
        mTtsFunction?.resume()
    }

    override fun aloudServicePendingIntent(actionStr: String): PendingIntent {
        val intent = Intent(this, TTSReadAloudService::class.java)
        intent.action = actionStr
        // On API 31 and above a mutability flag is mandatory, so FLAG_IMMUTABLE is added there.
        return PendingIntent.getService(
            this,
            0,
            intent,
            if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            else PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    override fun onReadStart(readContent: ReadContent?) {
        if (readContent != null) {
            // The line range is stored before the isRun check, so it is updated even when the
            // service is not running.
            currStartTtsLine = readContent.startLine
            currEndTtsLine = readContent.endLine
        }
        if (!isRun()) return
        // Only an explicit false stops; a null callback or null result lets reading continue.
        if (ReadNovelSdk.getInstance().callback()?.listenable() == false) {
            try {
                stopSelf()
                ReadAloudEvent.postListenUnableEvent()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return
        }
        if (!isReadingActivityStopped && textChapter != null) {
            ReadAloudEvent.postTtsProgress(currStartTtsLine)
        }
        //处理跳页逻辑
        if (readContent != null) {
            // Turns to the segment's page only when it differs; the second argument is true only
            // while the reading screen is visible.
            if(readContent.page != ReadBookManager.getCurPageIndex()) {
                ReadBookManager.moveToPage(readContent.page, !isReadingActivityStopped)
            }
        }
    }

    override fun onReadDone(readContent: ReadContent?) {
        if (!isRun() || readContent == null) return
        // Looks the segment up by equality; if it is not found, nowSpeak keeps its previous value.
        val index = contentList.indexOf(readContent)
        if (index != -1) {
            nowSpeak = index
        }
    }

    override fun onReadError(readContent: ReadContent?) {
        if (!isRun()) return
        try {
            toastOnUi(R.string.sdk_novel_listen_unable)
            stopSelf()
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    override fun onReadFinish() {
        if (!isRun()) return
        aloudChapterNum++

        if (stopChapterNum != -1 && aloudChapterNum >= stopChapterNum) {
            stopChapterNum = -1
            aloudChapterNum = 0
            ReadAloud.stop(this)
        } else {
            upNotification()
            nextChapter()
        }
    }
}
