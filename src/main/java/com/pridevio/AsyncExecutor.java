/*
 * Runs background work on one shared thread pool sized from the processor count; execute simply
 * hands each Runnable to EXECUTOR.
 */
package com.pridevio;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AsyncExecutor {

    public static final int CPU_COUNT = Runtime.getRuntime()
            .availableProcessors();
    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    /**
     * Example with 4 processors: core size 5, maximum 9. Because the work queue below is
     * unbounded, ThreadPoolExecutor adds threads past the core size only when the queue is full,
     * so in practice at most 5 threads run.
     */
    public static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

    public static final ThreadFactory mThreadFactory = new ThreadFactory() {
        public final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // Numbering starts at 1, so threads are named YLThread#1, YLThread#2 and so on.
            return new Thread(r, "YLThread#" + mCount.getAndIncrement());
        }
    };

    public static final Executor EXECUTOR = new ThreadPoolExecutor(
            CORE_POOL_SIZE, MAX_POOL_SIZE, 10L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), mThreadFactory);

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

}
