/*
 * Process-wide singleton that hands runnables either to one background thread or to the main
 * thread's message queue.
 */
package com.belrivel.mcabtest.support.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ABTestThreadManager {
    private static final ABTestThreadManager INSTANCE = new ABTestThreadManager();
    /**
     * A single-thread executor runs work-thread tasks one at a time, in the order they were
     * submitted.
     */
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static ABTestThreadManager getInstance() {
        return INSTANCE;
    }

    public void runOnWorkThread(Runnable runnable) {
        mWorker.execute(runnable);
    }

    public void runOnUIThread(Runnable runnable) {
        mMainHandler.post(runnable);
    }
}
