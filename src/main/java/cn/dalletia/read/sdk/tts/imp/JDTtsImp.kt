/*
 * Engine built on TTSEngine in online mode. init loads the engine assets and sets the request and
 * voice options. Each start goes through the base executor, which first stops the engine and then
 * queues every piece of text. The ids returned by speak replace the items' utteranceIds, and the
 * playback callbacks are forwarded to the base onInner methods, which map them back to items.
 * Speed and voice changes rewrite ttsParam and, by default, restart from the current item.
 */
package cn.dalletia.read.sdk.tts.imp

import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.tts.ReadContent
import cn.dalletia.read.sdk.tts.SimpleJDTTSListener
import cn.dalletia.read.sdk.tts.TtsType
import com.ixnorel.tts.TTSEngine
import com.ixnorel.tts.TTSErrorCode
import com.ixnorel.tts.TTSMode
import com.ixnorel.tts.TTSParam
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import splitties.init.appCtx

/**
 * 京东tts实现
 */
class JDTtsImp : BaseTtsImp(), ITtsFunction {

    /**
     * Stays null when asset loading fails in init and is cleared in release. Every call uses ?.,
     * so in those states the calls do nothing.
     */
    var ttsEngine: TTSEngine? = null
        private set
    private val ttsParam = TTSParam()

    private val jdTtsListener: SimpleJDTTSListener = object : SimpleJDTTSListener() {
        override fun onPlayStart(utteranceId: String?) {
            onInnerStart(utteranceId)
        }

        override fun onPlayFinish(utteranceId: String?) {
            onInnerDone(utteranceId)
        }

        override fun onError(utteranceId: String?, error: TTSErrorCode?) {
            onInnerError(utteranceId, error?.toString())
        }
    }

    override fun init() {
        val ret: Boolean =
            TTSEngine.loadAssets(appCtx, "assets", TTSMode.ONLINE)
        if (!ret) {
            return
        }
        ttsEngine = TTSEngine(appCtx, TTSMode.ONLINE)
        ttsParam.setOpts("serverURL", "https://yanxi-api.jd.com/api/voice_algorithm_platform/tts")
        ttsParam.setOpts("CustomerType", "2")
        ttsParam.setOpts("tenantId", "YOUR_TENANT_ID")
        ttsParam.setOpts("caller", "reader@app.example")
        ttsParam.setOpts("token", "YOUR_TTS_TOKEN")
        ttsParam.setOpts("aue", "2")
        ttsParam.setOpts("sr", "16000")
        // "tim" uses the same mapping as setGender: "1" when aloudType is 1 or man is true,
        // otherwise "0".
        ttsParam.setOpts("tim", if (ReadBookConfig.aloudType == 1) "1" else "0")
        ttsParam.setOpts("vol", "5")
        ttsParam.setOpts("sp", getSpeed(ReadBookConfig.aloudSpeed.toFloat()).toString())
        ttsParam.setOpts("streamMode", "1")
        ttsParam.setOpts("tt", "0")
        ttsParam.setOpts("ttsModel", "taotao.dat")
        ttsParam.setOpts("connectTimeout", "5000")
        ttsParam.setOpts("readTimeout", "10000")
        ttsParam.setOpts("playCacheNum", "2")
        ttsParam.setOpts("httpProtocols", "http1")
        ttsEngine?.setParam(ttsParam)
        ttsEngine?.setTTSEngineListener(jdTtsListener)
    }

    override fun innerStart(content: List<ReadContent>) {
        if (!executors.isShutdown) {
            executors.execute {
                var id: String? = null
                try {
                    ttsEngine?.stop()
                    content.forEach {
                        // Spaces are removed from each text before it is spoken. The id the engine
                        // returns is written back onto the item so that callbacks can be matched
                        // to it.
                        id = ttsEngine?.speak(
                            it.content.replace(" ", "")
                        )
                        it.utteranceId = id
                    }
                    // Set here because beforeCreateUtterance does nothing in this class, so these
                    // hold engine ids rather than ids assigned by start.
                    lastUtteranceId = content.lastOrNull()?.utteranceId
                    currUtteranceId = content.firstOrNull()?.utteranceId
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun resume() {
        try {
            ttsEngine?.resume()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun pause() {
        try {
            ttsEngine?.pause()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on the executor. If a start is still waiting there, this stop replaces it under the
     * discard-oldest policy, and that start never runs.
     */
    override fun stop() {
        if (!executors.isShutdown) {
            executors.execute {
                try {
                    ttsEngine?.stop()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun setSpeed(speed: Float, needResume: Boolean) {
        try {
            ttsParam.setOpts("sp", getSpeed(speed).toString())
            ttsEngine?.setParam(ttsParam)
            // Restarts from the item matched by currUtteranceId, which onInnerStart keeps current,
            // so the new speed applies from the item being read.
            if (needResume) {
                contentList?.let { list ->
                    start(list, resume = true)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun setGender(man: Boolean, needResume: Boolean) {
        try {
            ttsParam.setOpts("tim", if (man) "1" else "0")
            ttsEngine?.setParam(ttsParam)
            if (needResume) {
                contentList?.let { list ->
                    start(list, resume = true)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * The base release shuts the executor down first, then the engine is cancelled on a background
     * coroutine.
     */
    override fun release() {
        super.release()
        GlobalScope.launch(Dispatchers.IO) {
            try {
                ttsEngine?.cancel()
                ttsEngine = null
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    override fun getTtsType(): TtsType {
        return TtsType.JD
    }

    /**
     * Ids come from speak in innerStart instead, so start neither assigns random ids nor moves
     * currUtteranceId.
     */
    override fun beforeCreateUtterance(content: List<ReadContent>) {
        // jd不需要
    }
}
