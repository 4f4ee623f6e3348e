/*
 * Supplies empty TTSEngineListener callbacks, so a subclass overrides only the events it needs.
 * The one callback that returns a value, onBufValid, returns 0 by default.
 */
package cn.dalletia.read.sdk.tts

import com.ixnorel.tts.TTSEngineListener
import com.ixnorel.tts.TTSErrorCode

open class SimpleJDTTSListener : TTSEngineListener {

    override fun onSynthesizeStart(utteranceId: String?) {
    }

    /**
     * Receives each synthesized audio chunk; the default ignores the data, index, progress and
     * timestamp.
     */
    override fun onSynthesizeDataArrived(
        utteranceId: String?,
        data: ByteArray?,
        index: Int,
        progress: Double,
        timestamp: String?
    ) {

    }

    override fun onSynthesizeFirstPackage(utteranceId: String?) {

    }

    override fun onSynthesizeFinish(utteranceId: String?) {

    }

    override fun onPlayStart(utteranceId: String?) {
    }

    override fun onPlayProgressChanged(utteranceId: String?, progress: Double) {
    }

    override fun onPlayFinish(utteranceId: String?) {

    }

    override fun onError(utteranceId: String?, error: TTSErrorCode?) {

    }

    override fun onPlayPause(utteranceId: String?) {

    }

    override fun onPlayResume(utteranceId: String?) {

    }

    override fun onTry(utteranceId: String?, error: TTSErrorCode?) {

    }

    override fun onBufValid(): Int {
        return 0
    }
}
