/*
 * Eagerly created singleton that runs work either on a cached thread pool, which reuses idle
 * threads and adds new ones when all are busy, or on the main thread through a Handler bound to
 * the main Looper.
 */
package com.evnevan.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyThreadManager {

    private static final MyThreadManager INSTANCE = new MyThreadManager();
    private final ExecutorService mWorkExecutor = Executors.newCachedThreadPool();
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    public static MyThreadManager getInstance() {
        return INSTANCE;
    }

    public void runOnWorkThread(Runnable runnable) {
        mWorkExecutor.execute(runnable);
    }

    public void runOnUIThread(Runnable runnable) {
        // post queues the runnable even when called on the main thread, so it runs later, not
        // inline.
        mUiHandler.post(runnable);
    }
}
