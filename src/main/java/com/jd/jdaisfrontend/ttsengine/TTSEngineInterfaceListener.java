/*
 * Integer-coded synthesis callbacks that the native wrapper forwards; SpeechSynthesizer implements
 * and relays them.
 */
package com.jd.jdaisfrontend.ttsengine;

public interface TTSEngineInterfaceListener {
    void onSynthesizeStart(String utteranceId);
    void onSynthesizeStartSuccess(String utteranceId);
    void onSynthesizeFinish(String utteranceId, int errorCode);
    void onSynthesizeData(String utteranceId, byte[] data, int index, float progress);
}
