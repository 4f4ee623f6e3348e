package com.xa.transcode;

import android.os.Looper;

import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stub server (the novel sites and the transcode API) as the JVM's proxy. */
final class NovelSiteProxy {
    static void start() {
        StubServer.startForTests();
    }

    /** Runs the main looper until the condition holds (at most 30 s). */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
