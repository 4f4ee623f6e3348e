/*
 * Wraps the Android platform TextToSpeech engine as a read-aloud backend. init() creates the
 * engine, and its asynchronous onInit callback sets the language, rate and pitch from
 * ReadBookConfig, reports to ttsInitListener and attaches progressListener. Playback, pause, stop
 * and voice changes are submitted as tasks to the inherited executors, and only while that
 * executor is not shut down. Utterance progress is forwarded to the base class's onInnerStart,
 * onInnerDone and onInnerError hooks, keyed by utteranceId.
 */
package cn.dalletia.read.sdk.tts.imp

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.tts.ReadContent
import cn.dalletia.read.sdk.tts.TtsInitListener
import cn.dalletia.read.sdk.tts.TtsType
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SystemTtsImp(private val context: Context, private val locale: Locale
) : BaseTtsImp(), TextToSpeech.OnInitListener, ITtsFunction {

    private var tts: TextToSpeech? = null
    override fun getTtsType(): TtsType = TtsType.SYSTEM

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            // 设置朗读语言
            val result = tts?.setLanguage(locale)
            // The result is null if tts is null. Only these two codes abort, and any other result
            // is treated as success.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                ttsInitListener?.onInitError("tts not support this language")
                return
            } else {
                try {
                    tts?.setSpeechRate(getSpeed(ReadBookConfig.aloudSpeed))
                    // An aloudType of 1 gives pitch 0.5 and any other value gives 1.0, which is
                    // the same mapping setGender uses for man versus not.
                    tts?.setPitch(if (ReadBookConfig.aloudType == 1) 0.5f else 1.0f)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                ttsInitListener?.onInitSuccess()
                // The listener is attached only on the success path, so after a language failure
                // no progress events reach the base class.
                tts?.setOnUtteranceProgressListener(progressListener)
            }
        } else {
            // 如果失败上报
            ttsInitListener?.onInitError("Tts init failed")
        }
    }

    override fun init() {
        // Passing this registers onInit as the completion callback, so the engine is not
        // configured until that callback runs.
        tts = TextToSpeech(context, this)
    }

    override fun innerStart(contents: List<ReadContent>) {
        // Stopping first drops anything still queued. Each content is then appended with QUEUE_ADD
        // under its own utteranceId, so callbacks can be matched to it. Spaces are stripped from
        // the text before speaking.
        if(executors.isShutdown.not()){ executors.execute {
            try {
                tts?.stop()
                contents.forEach {
                    tts?.speak(it.content.replace(" ",""), TextToSpeech.QUEUE_ADD, null, it.utteranceId)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        } }
    }

    /**
     * Replays the whole stored contentList through start; does nothing when contentList is null.
     */
    override fun resume() {
        contentList?.let {
            start(it, true)
        }
    }

    /**
     * Pause does the same as stop, and continuing afterwards relies on resume re-sending
     * contentList.
     */
    override fun pause() {
        if(executors.isShutdown.not()){ executors.execute {
            try {
                tts?.stop()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        } }
    }

    override fun stop() {
        if(executors.isShutdown.not()){ executors.execute {
            try {
                tts?.stop()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        } }
    }

    override fun setSpeed(speed: Float, needResume: Boolean) {
        if(executors.isShutdown.not()){ executors.execute {
            try {
                tts?.setSpeechRate(getSpeed(speed))
                // The new rate affects later speak calls, so needResume re-queues the content to
                // apply it at once.
                if (needResume) {
                    resume()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        } }
    }

    override fun setGender(man: Boolean, needResume: Boolean) {
        if(executors.isShutdown.not()){ executors.execute {
            try {
                tts?.setPitch(if (man) 0.5f else 1.0f)
                if (needResume) {
                    resume()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        } }
    }

    override fun release() {
        super.release()
        // The engine is stopped and shut down on the IO dispatcher, and tts is then cleared so
        // later safe calls do nothing.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                tts?.stop()
                tts?.shutdown()
                tts = null
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    private val progressListener = object : UtteranceProgressListener() {
        override fun onStart(utteranceId: String?) {
            onInnerStart(utteranceId)
        }

        override fun onDone(utteranceId: String?) {
            onInnerDone(utteranceId)
        }

        @Deprecated(message = "Deprecated in Java")
        override fun onError(utteranceId: String?) {
            // The older callback has no error code, so "-1" is reported in its place.
            onInnerError(utteranceId,"-1")
        }

        override fun onError(utteranceId: String?, errorCode: Int) {
            onInnerError(utteranceId, errorCode.toString())
        }

        override fun onRangeStart(
            utteranceId: String?,
            start: Int,
            end: Int,
            frame: Int,
        ) {

        }

        override fun onStop(utteranceId: String?, interrupted: Boolean) {

        }
    }
}
