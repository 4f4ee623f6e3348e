/*
 * Singleton with one background worker thread and a handler on the main looper. runOnWorkThread
 * queues tasks to run one after another on that single worker. runOnUIThread always posts, even
 * when called on the main thread, so the task runs later rather than inline.
 */
package com.belrivel.adsdk.support.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BelrivelAdThreadManager {
    private static final BelrivelAdThreadManager INSTANCE = new BelrivelAdThreadManager();
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static BelrivelAdThreadManager getInstance() {
        return INSTANCE;
    }

    public void runOnWorkThread(Runnable runnable) {
        mWorker.execute(runnable);
    }

    public void runOnUIThread(Runnable runnable) {
        mMainHandler.post(runnable);
    }
}
