package com.taltevo.android.core.threadpool;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs jobs on a few background threads. A job's listener hears its end on the main thread.
 */
public class ThreadPool {

    public interface Job<T> {
        T run(JobContext jc);
    }

    public interface JobContext {
    }

    private final ExecutorService mExecutor = Executors.newFixedThreadPool(4);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public <T> Future<T> submit(Job<T> job) {
        return submit(job, null, false, 0);
    }

    public <T> Future<T> submit(Job<T> job, FutureListener<T> listener, boolean isHighPriority) {
        return submit(job, listener, isHighPriority, 0);
    }

    // flag: bits the caller keeps on the future (0x40000000: the page that owns the job is in
    // front).
    public <T> Future<T> submit(Job<T> job, FutureListener<T> listener, boolean isHighPriority, int flag) {
        Future<T> future = new Future<>(job, listener, isHighPriority, flag, mMainHandler);
        mExecutor.execute(future);
        return future;
    }
}
