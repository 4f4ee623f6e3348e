/*
 * Callbacks an application registers with SpeechSynthesizer: four for synthesis progress and three
 * for playback, with errors delivered as SpeechError objects.
 */
package com.jd.jdaisfrontend.ttsengine;

public interface SpeechSynthesizerListener {
    void onSynthesizeStart(String utteranceId);
    void onSynthesizeStartSuccess(String utteranceId);
    void onSynthesizeFinish(String utteranceId, SpeechError error);
    void onSynthesizeData(String utteranceId, byte[] data, float progress);

    void onSpeechStart(String utteranceId);
    void onSpeechProgress(String utteranceId, float progress);
    void onSpeechFinish(String utteranceId, SpeechError error);
}
