/*
 * Common contract for text-to-speech engines: playback control over a list of ReadContent, voice
 * settings, engine type and listener registration, with TAG as the shared log tag.
 */
package cn.dalletia.read.sdk.tts.imp

import cn.dalletia.read.sdk.tts.ReadContent
import cn.dalletia.read.sdk.tts.TtsInitListener
import cn.dalletia.read.sdk.tts.TtsReadListener
import cn.dalletia.read.sdk.tts.TtsType

interface ITtsFunction {

    companion object {
        const val TAG: String = "TtsImp"
    }

    fun init()
    fun start(contents: List<ReadContent>, resume: Boolean = false)
    fun resume()
    fun pause()
    fun stop()
    /**
     * needResume defaults to true. In JDTtsImp that restarts reading from the current item so the
     * change takes effect.
     */
    fun setSpeed(speed: Float, needResume: Boolean = true)
    fun setGender(man: Boolean, needResume: Boolean = true)
    fun release()

    fun getTtsType(): TtsType
    fun setInitListener(initListener: TtsInitListener?)
    fun setReadListener(readListener: TtsReadListener?)
}
