package com.ixnorel.tts;

public interface TTSEngineListener {
    void onSynthesizeStart(String utteranceId);

    /** A chunk of PCM: its index (from 1), synthesis progress 0-1 and the server's time stamp. */
    void onSynthesizeDataArrived(String utteranceId, byte[] data, int index, double progress, String timestamp);

    void onSynthesizeFirstPackage(String utteranceId);

    void onSynthesizeFinish(String utteranceId);

    void onPlayStart(String utteranceId);

    void onPlayProgressChanged(String utteranceId, double progress);

    void onPlayFinish(String utteranceId);

    void onError(String utteranceId, TTSErrorCode error);

    void onPlayPause(String utteranceId);

    void onPlayResume(String utteranceId);

    void onTry(String utteranceId, TTSErrorCode error);

    /** How many chunks the host still has buffered; the engine does not read it. */
    int onBufValid();
}
