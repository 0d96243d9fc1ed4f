package com.dh.log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's network work (config fetch, log upload) off the caller's thread, one task at a
 * time, in the order posted.
 */
public class DHExecutorManager {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void post(Runnable task) {
        executor.execute(task);
    }
}
