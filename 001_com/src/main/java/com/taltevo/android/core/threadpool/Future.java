/*
 * Wraps a job for the pool's executor. run executes the job on a worker thread, stores the result
 * under this object's monitor, wakes any thread waiting in get, then posts the listener call to
 * the main-thread handler. Cancellation is a volatile flag, checked before the job starts and
 * again on the main thread before the callback, so cancel works from any thread without locking.
 * The flag bits belong to each future and change under the same monitor.
 */
package com.taltevo.android.core.threadpool;

import android.os.Handler;
import android.os.Process;

import com.taltevo.android.developer.ELog;

/**
 * One submitted job. A cancelled job is not run if it has not started, and its listener is not
 * called; get() waits for the end and gives null for a cancelled or failed job.
 */
public class Future<T> implements Runnable, ThreadPool.JobContext {

    private static final String TAG = Future.class.getSimpleName();

    private final ThreadPool.Job<T> mJob;
    private final FutureListener<T> mListener;
    private final boolean mHighPriority;
    private final Handler mMainHandler;
    private int mFlag;
    /**
     * Volatile, since cancel writes it from any thread while the worker and main threads read it.
     */
    private volatile boolean mCancelled;
    /**
     * mDone and mResult are read and written only under this object's lock.
     */
    private boolean mDone;
    private T mResult;

    Future(ThreadPool.Job<T> job, FutureListener<T> listener, boolean isHighPriority, int flag, Handler mainHandler) {
        mJob = job;
        mListener = listener;
        mHighPriority = isHighPriority;
        mFlag = flag;
        mMainHandler = mainHandler;
    }

    @Override
    public void run() {
        T result = null;
        // Cancel takes effect only before the job starts; a running job is not stopped and
        // finishes normally.
        if (!mCancelled) {
            // The worker thread's priority is set on every run, so a background job that follows a
            // high-priority one on the same thread does not keep the higher priority.
            Process.setThreadPriority(mHighPriority ? Process.THREAD_PRIORITY_DEFAULT : Process.THREAD_PRIORITY_BACKGROUND);
            try {
                result = mJob.run(this);
            } catch (Exception e) {
                ELog.w(TAG, "job failed: " + e);
            }
        }
        synchronized (this) {
            mResult = result;
            mDone = true;
            // Wakes every thread blocked in get.
            notifyAll();
        }
        if (mListener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again on the main thread, so a cancel that comes after the job finished
                // but before this runs still suppresses the callback.
                if (!mCancelled) {
                    mListener.onFutureDone(Future.this);
                }
            }
        });
    }

    public synchronized T get() {
        while (!mDone) {
            try {
                wait();
            } catch (InterruptedException e) {
                // Restores the interrupt flag and returns null without waiting for the result.
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return mResult;
    }

    public void cancel() {
        mCancelled = true;
    }

    public boolean isCancelled() {
        return mCancelled;
    }

    public synchronized boolean isDone() {
        return mDone;
    }

    public synchronized void addFlag(int flag) {
        // Bitwise: a flag of 0x1 followed by addFlag(0x40000000) gives 0x40000001, and
        // removeFlag(0x1) then gives 0x40000000.
        mFlag |= flag;
    }

    public synchronized void removeFlag(int flag) {
        mFlag &= ~flag;
    }
}
