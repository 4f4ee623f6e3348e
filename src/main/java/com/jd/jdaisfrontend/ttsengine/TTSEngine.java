/*
 * Loads the engine's native libraries and declares native entry points for the version string and
 * engine setup.
 */
package com.jd.jdaisfrontend.ttsengine;

public final class TTSEngine {
    private static final String PRIMARY_LIBNAME = "native_tts";
    private static final String PCRE_LIBNAME = "pcre";
    private static final String WORLD_LIBNAME = "world";
    // STL library, loaded before the other libraries
    private static final String STL_LIBNAME = "c++_shared";

    private TTSEngine() {
    }

    static native void initTTSEngine();

    public static native String version();

    /**
     * Loads the libraries in a fixed order and stops at the first one that fails, printing the
     * error and returning false instead of throwing. version must not be called before this
     * succeeds, or the JVM throws UnsatisfiedLinkError.
     */
    static boolean loadSoLibs() {
        try {
            System.loadLibrary(STL_LIBNAME);
            System.loadLibrary(PCRE_LIBNAME);
            System.loadLibrary(WORLD_LIBNAME);
            System.loadLibrary(PRIMARY_LIBNAME);
            return true;
        } catch (UnsatisfiedLinkError e) {
            System.err.println("TTSEngine: failed to load native library: " + e.getMessage());
            return false;
        }
    }
}
