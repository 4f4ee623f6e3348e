/*
 * Reports whether a TTS engine finished initializing or failed, with an optional error message.
 */
package cn.dalletia.read.sdk.tts

interface TtsInitListener {
    fun onInitSuccess()

    fun onInitError(msg: String?)
}
