/*
 * Hands out one lazily created cached thread pool, shared by every caller.
 */
package com.sdk.interaction.interactionidentity.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared worker pool for the SDK's network calls.
 */
public class ThreadManager {
    private static ExecutorService threadPool;

    /**
     * Synchronized so concurrent first calls get the same pool; a pool that has been shut down is
     * replaced by a new one.
     */
    public static synchronized ExecutorService getThreadPool() {
        if (threadPool == null || threadPool.isShutdown()) {
            threadPool = Executors.newCachedThreadPool();
        }
        return threadPool;
    }
}
