/*
 * Gives the app one shared background pool, created lazily under a class lock on the first
 * getThreadlPool call. Tasks are queued with execute, and remove drops a task that has not started
 * yet.
 */
package com.jalvaza.hdoctor.module.patient_health;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 后台任务线程池：execute 提交，remove 取消还未开始的任务
 */
public final class ThreadManager {

    private static ThreadPool threadPool;

    private ThreadManager() {
    }

    public static synchronized ThreadPool getThreadlPool() {
        if (threadPool == null) {
            threadPool = new ThreadPool();
        }
        return threadPool;
    }

    public static final class ThreadPool {

        /**
         * The queue has no bound, so tasks beyond the two core threads wait in the queue rather
         * than starting extra threads.
         */
        private final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

        public void execute(Runnable runnable) {
            if (runnable != null) executor.execute(runnable);
        }

        public void remove(Runnable runnable) {
            if (runnable != null) executor.remove(runnable);
        }
    }
}
