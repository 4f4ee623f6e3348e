/*
 * Receives utterance events from the player thread: start, progress with the reader-reported
 * value, and finish with a status.
 */
package com.jd.jdaisfrontend.ttsengine.audiooutput;

import com.jd.jdaisfrontend.ttsengine.SpeechError;

public interface NativePlayerListener {
    void onSpeechStart(String utteranceId);
    void onSpeechProgress(String utteranceId, float percent);
    void onSpeechFinish(String utteranceId, SpeechError error);
}
