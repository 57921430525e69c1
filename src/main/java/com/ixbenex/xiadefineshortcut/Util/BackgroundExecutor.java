/*
 * Runs each task on one shared cached thread pool. Idle threads are reused and new ones created on
 * demand, so tasks can run in parallel.
 */
package com.ixbenex.xiadefineshortcut.Util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池
 */
public class BackgroundExecutor {
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
