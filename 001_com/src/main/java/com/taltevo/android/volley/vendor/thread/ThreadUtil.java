/*
 * Moves work off the main thread. AsyncTasks run on the platform's shared parallel pool rather
 * than the default serial one, and Callables run on a private cached pool.
 */
package com.taltevo.android.volley.vendor.thread;

import android.os.AsyncTask;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs work off the main thread.
 */
public class ThreadUtil {

    /**
     * Creates threads as needed and reuses idle ones; a thread idle for a minute is dropped.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    @SafeVarargs
    public static <P, R> AsyncTask<P, ?, R> executeAsyncTask(AsyncTask<P, ?, R> task, P... params) {
        return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    public static <T> Future<T> executeAsyncTask(Callable<T> callable) {
        return EXECUTOR.submit(callable);
    }
}
