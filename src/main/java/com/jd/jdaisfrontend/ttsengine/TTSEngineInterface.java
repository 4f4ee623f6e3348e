/*
 * Public facade over NativeTTSEngineWrapper. Static methods delegate library and model loading,
 * and instance methods forward to one wrapper after checking that it has not been closed. close
 * releases the wrapper and nulls the reference, after which every instance method except close
 * throws IllegalStateException. finalize calls close as a last resort when an open instance is
 * collected.
 */
package com.jd.jdaisfrontend.ttsengine;

import android.content.res.AssetManager;

public final class TTSEngineInterface implements AutoCloseable {
    private static final String TAG = "TTSEngineInterface";

    NativeTTSEngineWrapper wrapper;

    public static boolean loadSoLibs() {
        return TTSEngine.loadSoLibs();
    }

    public static String libVersion() {
        return TTSEngine.version();
    }

    public static boolean loadFEModel(final AssetManager assetManager, String str) {
        return NativeTTSEngineWrapper.loadFEModel(assetManager, str);
    }

    public static boolean loadModel(final AssetManager assetManager, String str) {
        return NativeTTSEngineWrapper.loadModel(assetManager, str);
    }

    public TTSEngineInterface(TTSEngineInterfaceListener l) {
        wrapper = new NativeTTSEngineWrapper(l);
    }

    public TTSEngineInterface(TTSEngineInterfaceListener l, float speed, float voicevolume, int samplerate) {
        wrapper = new NativeTTSEngineWrapper(l, speed, voicevolume, samplerate);
    }

    public boolean setTTSEngineParams(float speed, float voicevolume, int samplerate) {
        checkNotClosed();
        return wrapper.setTTSEngineParams(speed, voicevolume, samplerate);
    }

    public boolean speaking(String text) {
        checkNotClosed();
        return wrapper.speaking(text);
    }

    public boolean speaking(String text, String utteranceId) {
        checkNotClosed();
        return wrapper.speaking(text, utteranceId);
    }

    public boolean synthesize(String text) {
        checkNotClosed();
        return wrapper.synthesize(text);
    }

    public boolean synthesize(String text, String utteranceId) {
        checkNotClosed();
        return wrapper.synthesize(text, utteranceId);
    }

    public boolean stop() {
        checkNotClosed();
        return wrapper.stop();
    }

    @Override
    public void close() {
        // A second call does nothing, because the reference is already null.
        if (null != wrapper) {
            wrapper.close();
            wrapper = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            close();
        } finally {
            super.finalize();
        }
    }

    /**
     * A null wrapper marks the closed state; both constructors assign a wrapper, and only close
     * clears it.
     */
    private void checkNotClosed() {
        if (null == wrapper) {
            throw new IllegalStateException("Internal error: The TTSEngineInterface has already been closed.");
        }
    }
}
