/*
 * Wraps two native handles, an error informer and a TTS engine, behind Java methods that check
 * state and then call the matching native function. A constructor creates both handles,
 * initializes the engine and records the outcome in initOk. When initOk is false, speaking and
 * synthesize refuse to run and report ERR_INITTTSENGINE_NO to the listener. One utteranceId field
 * is shared by the entry points and by onBegine, onBegineSuccess, onData and onComplete, which
 * pass it to the listener. close deletes both handles and zeroes them.
 */
package com.jd.jdaisfrontend.ttsengine;

import android.content.res.AssetManager;
import android.util.Log;

final class NativeTTSEngineWrapper implements AutoCloseable {
    private static final String TAG = "NativeTTSEngineWrapper";

    /**
     * Capacity passed to createErrorInformer each time a wrapper is built.
     */
    private static final int ERROR_INFORMER_SIZE = 512;

    TTSEngineInterfaceListener listener;

    private long errorHandle; // A pointer in native, used for retrieving error information
    private long ttsengineHandle;
    /**
     * Starts as "0" and is overwritten by the speaking and synthesize overloads that take an id;
     * the plain overloads and every callback use whatever value was stored last.
     */
    private String utteranceId = "0";
    /**
     * Starts true and can only go false inside a constructor; speaking, synthesize and
     * setTTSEngineParams check it before any native call.
     */
    private boolean initOk = true;

    public static boolean loadFEModel(AssetManager assetManager, String model) {
        return setFEModel(assetManager, model);
    }

    public static boolean loadModel(AssetManager assetManager, String model) {
        return setModel(assetManager, model);
    }

    /**
     * A zero from either native create call counts as failure, so initTTSEngine runs only when
     * both handles are non-zero, and its result becomes initOk. The engine is created even if the
     * error informer came back zero.
     */
    NativeTTSEngineWrapper(TTSEngineInterfaceListener l) {
        listener = l;
        errorHandle = createErrorInformer(ERROR_INFORMER_SIZE);
        ttsengineHandle = createTTSEngine(errorHandle);
        if (0 == errorHandle || 0 == ttsengineHandle) {
            initOk = false;
        }
        if (initOk) {
            initOk = initTTSEngine(ttsengineHandle, errorHandle);
        }
    }

    /**
     * Follows the same steps as the one-argument constructor, but initializes through
     * initTTSEngine1 with the given speed, volume and sample rate.
     */
    NativeTTSEngineWrapper(TTSEngineInterfaceListener l, float speed, float voicevolume, int samplerate) {
        listener = l;
        errorHandle = createErrorInformer(ERROR_INFORMER_SIZE);
        ttsengineHandle = createTTSEngine(errorHandle);
        if (0 == errorHandle || 0 == ttsengineHandle) {
            initOk = false;
        }
        if (initOk) {
            initOk = initTTSEngine1(ttsengineHandle, errorHandle, speed, voicevolume, samplerate);
        }
    }

    /**
     * Reruns initTTSEngine1 on the existing handles to apply new values; returns false without a
     * native call if construction failed.
     */
    public boolean setTTSEngineParams(float speed, float voicevolume, int samplerate) {
        if (!initOk)
            return false;
        return initTTSEngine1(ttsengineHandle, errorHandle, speed, voicevolume, samplerate);
    }

    /**
     * The argument check runs before the init check, so null or empty text throws even when the
     * engine failed. Passes flush as true, where synthesize passes false.
     */
    public boolean speaking(String text) {
        if (text == null || text.isEmpty()) {
            throw new IllegalArgumentException("Input error: text should not be null or empty.");
        }
        if (!initOk) {
            if (listener != null)
                listener.onSynthesizeFinish(utteranceId, SpeechError.ERR_INITTTSENGINE_NO);
            return false;
        }
        return synthesize(ttsengineHandle, errorHandle, text, true, utteranceId);
    }

    public boolean speaking(String text, String id) {
        utteranceId = id;
        return speaking(text);
    }

    public boolean synthesize(String text) {
        if (text == null || text.isEmpty()) {
            throw new IllegalArgumentException("Input error: text should not be null or empty.");
        }
        if (!initOk) {
            if (listener != null)
                listener.onSynthesizeFinish(utteranceId, SpeechError.ERR_INITTTSENGINE_NO);
            return false;
        }
        return synthesize(ttsengineHandle, errorHandle, text, false, utteranceId);
    }

    public boolean synthesize(String text, String id) {
        utteranceId = id;
        return synthesize(text);
    }

    public boolean stop() {
        return stopSynthesize(ttsengineHandle, errorHandle);
    }

    @Override
    public void close() {
        delete(errorHandle, ttsengineHandle);
        errorHandle = 0; // null pointer
        ttsengineHandle = 0;
    }

    /**
     * Unlike speaking and synthesize, these callbacks do not null-check listener, so it must be
     * set before any of them runs.
     */
    public void onBegine() {
        Log.d(TAG, "onBegine:" + utteranceId);
        this.listener.onSynthesizeStart(utteranceId);
    }

    public void onBegineSuccess() {
        Log.d(TAG, "onBegineSuccess:" + utteranceId);
        this.listener.onSynthesizeStartSuccess(utteranceId);
    }

    /**
     * Forwards the buffer and its length argument unchanged, and returns the full array length
     * rather than length.
     */
    public int onData(byte[] data, int length, float progress) {
        Log.d(TAG, "onData:" + utteranceId + ", data.len:" + data.length + ", index:" + length + ", progress:" + progress);
        this.listener.onSynthesizeData(utteranceId, data, length, progress);
        return data.length;
    }

    /**
     * Returns the same errorCode it forwards.
     */
    public int onComplete(int errorCode) {
        Log.d(TAG, "onComplete:" + utteranceId + ", errorCode:" + errorCode);
        this.listener.onSynthesizeFinish(utteranceId, errorCode);
        return errorCode;
    }

    private static native long createErrorInformer(int capacity);

    private static native void delete(long errorHandle, long engineHandle);

    private native boolean initTTSEngine(long engineHandle, long errorHandle);

    private native boolean initTTSEngine1(long engineHandle, long errorHandle, float speed, float voicevolume, int samplerate);

    private static native boolean synthesize(long engineHandle, long errorHandle, String text, boolean flush, String utteranceId);

    private native boolean stopSynthesize(long engineHandle, long errorHandle);

    private static native long createTTSEngine(long errorHandle);

    private static native boolean setModel(AssetManager assetManager, String model);

    private static native boolean setFEModel(AssetManager assetManager, String model);
}
