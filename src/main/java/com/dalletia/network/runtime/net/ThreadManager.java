/*
 * Runs work on one shared cached thread pool, which starts threads as needed and reuses idle ones.
 */
package com.dalletia.network.runtime.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadManager {
    private static final ThreadManager INSTANCE = new ThreadManager();
    private final ExecutorService workExecutor = Executors.newCachedThreadPool();

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public void runOnWorkThread(Runnable runnable) {
        workExecutor.execute(runnable);
    }
}
