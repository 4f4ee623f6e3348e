/*
 * Callbacks for text-to-speech synthesis: a start, each decoded audio chunk with its index and
 * progress, a finish, and errors reported with a TTSErrorCode.
 */
package com.ixnorel.tts;

/** Listener for synthesis without playback. */
public interface SynthesizeListener {
    void onSynthesizeStart(String utteranceId);

    /**
     * In TTSEngine, index counts chunks from 1 and progress ends at 1.0.
     */
    void onSynthesizeDataArrived(String utteranceId, byte[] data, int index, double progress);

    void onSynthesizeFinish(String utteranceId);

    void onError(String errInfo, TTSErrorCode error);
}
