/*
 * Process-wide singleton around a cached thread pool: each task runs at once on an idle thread or
 * a new one, with no limit on thread count.
 */
package com.selroza.dns;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RealTimeThreadPool {
    private static final RealTimeThreadPool INSTANCE = new RealTimeThreadPool();
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    public static RealTimeThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        mExecutor.execute(task);
    }
}
