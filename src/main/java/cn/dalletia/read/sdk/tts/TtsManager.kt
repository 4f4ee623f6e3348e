/*
 * Creates a TTS engine chosen by the SDK callback's ttsType and passes it to a TtsCreateListener.
 * AUTO_FIT and SYSTEM both try the system engine first, whose result arrives through
 * TtsInitListener. On failure that engine is released and an error event is posted, and only
 * AUTO_FIT then falls back to the JD engine. The JD engine is checked right after init, and when
 * its engine is null the listener is never called and only an error event is posted.
 */
package cn.dalletia.read.sdk.tts

import android.util.Log
import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.callback.ReadTrackEvent
import cn.dalletia.read.sdk.tts.imp.ITtsFunction
import cn.dalletia.read.sdk.tts.imp.JDTtsImp
import cn.dalletia.read.sdk.tts.imp.SystemTtsImp
import cn.dalletia.read.sdk.ui.ReadBookManager
import java.util.Locale
import splitties.init.appCtx

class TtsManager {

    fun interface TtsCreateListener {
        fun onTtsCreated(ttsFunction: ITtsFunction)
    }

    companion object {
        @Volatile
        private var instance: TtsManager? = null

        @Synchronized
        fun getInstance(): TtsManager = instance ?: TtsManager().also { instance = it }
    }

    fun createTts(ttsCreateListener: TtsCreateListener) {
        ReadTrackEvent.postEvent("Reader_tts_create")
        Log.d("TtsImp", "createTts:::: ")

        // A missing callback or a null ttsType both fall back to AUTO_FIT.
        val type = ReadNovelSdk.instance.callback()?.ttsType?: TtsType.AUTO_FIT

        when (type) {
            TtsType.AUTO_FIT -> {
                createSystemTtsFirst(true, ttsCreateListener)
            }

            TtsType.SYSTEM -> {
                createSystemTtsFirst(false, ttsCreateListener)
            }

            TtsType.JD -> {
                createJdTts(ttsCreateListener)
            }
        }
    }

    private fun createSystemTtsFirst(isNeedFitJd: Boolean, ttsCreateListener: TtsCreateListener) {
        val language = ReadBookManager.language

        // language 1 gives English, 2 gives Spanish, and any other value, for example 0, gives the
        // China locale.
        val locale: Locale = when (language) {
            1 -> Locale.ENGLISH
            2 -> Locale("es")
            else -> Locale.CHINA
        }
        val systemTtsImp = SystemTtsImp(appCtx, locale)
        systemTtsImp.setInitListener(object : TtsInitListener {
            override fun onInitSuccess() {
                ttsCreateListener.onTtsCreated(systemTtsImp)
            }

            override fun onInitError(msg: String?) {
                // The failed system engine is released before the error is reported and before any
                // JD fallback starts.
                systemTtsImp.release()
                Log.d("TtsImp", "system tts create error: $msg ")
                ReadTrackEvent.postEvent(
                    "Reader_tts_create_error",
                    hashMapOf(
                        "type" to systemTtsImp.getTtsType().ttsName,
                        "error" to msg.orEmpty()
                    )
                )
                if (isNeedFitJd) {
                    createJdTts(ttsCreateListener)
                }
            }
        })
        // The listener is attached before init, so a callback fired during init still reaches it.
        systemTtsImp.init()
    }

    private fun createJdTts(ttsCreateListener: TtsCreateListener) {
        val jdTtsImp = JDTtsImp()
        jdTtsImp.init()

        // 引擎为空表示资源加载失败
        if (jdTtsImp.ttsEngine != null) {
            ttsCreateListener.onTtsCreated(jdTtsImp)
        } else {
            Log.d("TtsImp", "jd tts create error: loadAssets failed ")
            ReadTrackEvent.postEvent(
                "Reader_tts_create_error",
                hashMapOf(
                    "type" to jdTtsImp.getTtsType().ttsName,
                    "error" to "loadAssets failed"
                )
            )
        }
    }
}
