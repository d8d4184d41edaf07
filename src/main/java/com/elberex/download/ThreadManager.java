/*
 * Creates one fixed-size pool of daemon threads on first use and hands the same pool to every
 * caller; the scheduler's scans run on it.
 */
package com.elberex.download;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadManager {
    /**
     * Created lazily, under the class lock, in getThreadProxyPool.
     */
    private static ThreadPoolProxy mThreadPoolProxy;

    /**
     * The shared pool for downloads and other background work. It has more threads than
     * downloads may run at once, so short tasks are not kept waiting behind them.
     */
    public static synchronized ThreadPoolProxy getThreadProxyPool() {
        if (mThreadPoolProxy == null) {
            // With MAX_RUNNING at 3 this gives five threads, and idle threads end after 10
            // seconds.
            mThreadPoolProxy = new ThreadPoolProxy(DownloadScheduler.MAX_RUNNING + 2, 10);
        }
        return mThreadPoolProxy;
    }

    public static class ThreadPoolProxy {
        private final ThreadPoolExecutor mExecutor;

        ThreadPoolProxy(int poolSize, long keepAliveSeconds) {
            final AtomicInteger count = new AtomicInteger();
            ThreadFactory factory = r -> {
                // Threads get numbered names such as download-pool-1, and as daemon threads they
                // do not keep the JVM from exiting.
                Thread thread = new Thread(r, "download-pool-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            };
            // Core and maximum sizes are equal and the queue is unbounded, so at most poolSize
            // tasks run at once and the rest wait in order.
            mExecutor = new ThreadPoolExecutor(poolSize, poolSize, keepAliveSeconds, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(), factory);
            // Lets even core threads end when idle, so an idle pool holds no threads.
            mExecutor.allowCoreThreadTimeOut(true);
        }

        public void execute(Runnable runnable) {
            // A null task is ignored.
            if (runnable != null) {
                mExecutor.execute(runnable);
            }
        }
    }
}
