/*
 * Sends commands to the read-aloud service as startService intents, each carrying an action string
 * and optional extras, aimed at the class held in aloudClass. play, changeAloudType and
 * changeAloudSpeed always send, while the other commands first check BaseReadAloudService.isRun()
 * and do nothing when the service is not running. upReadAloudClass stops the running service
 * before it swaps the target class.
 */
package cn.dalletia.read.sdk.tts

import android.content.Context
import android.content.Intent
import cn.dalletia.read.sdk.extensions.putPrefInt
import cn.dalletia.read.sdk.service.BaseReadAloudService
import cn.dalletia.read.sdk.service.TTSReadAloudService
import splitties.init.appCtx

object ReadAloud {
    /**
     * Resolved when the object is first used; getReadAloudClass always returns
     * TTSReadAloudService, so upReadAloudClass reassigns that same class.
     */
    private var aloudClass: Class<*> = getReadAloudClass()

    /**
     * stop runs first, while aloudClass still names the old class, so the stop intent reaches the
     * service that is actually running.
     */
    fun upReadAloudClass() {
        stop(appCtx)
        aloudClass = getReadAloudClass()
    }

    fun play(context: Context, play: Boolean = true) {
        val intent = Intent(context, aloudClass)
        intent.action = "play"
        intent.putExtra("play", play)
        context.startService(intent)
    }


    fun changeAloudType(context: Context, integer: Int? = 0) {
        val intent = Intent(context, aloudClass)
        intent.action = "changeAloudType"
        intent.putExtra("type", integer)
        context.startService(intent)
    }

    fun changeAloudSpeed(context: Context, speed: Float? = 1f) {
        val intent = Intent(context, aloudClass)
        intent.action = "changeAloudSpeed"
        intent.putExtra("speed", speed)
        context.startService(intent)
    }


    fun pause(context: Context) {
        if (BaseReadAloudService.isRun()) {
            val intent = Intent(context, aloudClass)
            intent.action = "pause"
            context.startService(intent)
        }
    }

    fun resume(context: Context) {
        if (BaseReadAloudService.isRun()) {
            val intent = Intent(context, aloudClass)
            intent.action = "resume"
            context.startService(intent)
        }
    }

    /**
     * Resets the soundAlarmType preference to 0 before sending stop, and only when the service is
     * running; otherwise the preference is left unchanged.
     */
    fun stop(context: Context) {
        if (BaseReadAloudService.isRun()) {
            appCtx.putPrefInt("soundAlarmType", 0)
            val intent = Intent(context, aloudClass)
            intent.action = "stop"
            context.startService(intent)
        }
    }

    fun closeAlarm(context: Context) {
        if (BaseReadAloudService.isRun()) {
            val intent = Intent(context, aloudClass)
            intent.action = "closeAlarm"
            context.startService(intent)
        }
    }

    fun setTimer(context: Context, minute: Int) {
        if (BaseReadAloudService.isRun()) {
            val intent = Intent(context, aloudClass)
            intent.action = "setTimer"
            intent.putExtra("minute", minute)
            context.startService(intent)
        }
    }

    fun setStopChapterNum(context: Context, num: Int) {
        if (BaseReadAloudService.isRun()) {
            val intent = Intent(context, aloudClass)
            intent.action = "setStopChapterNum"
            intent.putExtra("num", num)
            context.startService(intent)
        }
    }

    private fun getReadAloudClass(): Class<*> {
        return TTSReadAloudService::class.java
    }
}
