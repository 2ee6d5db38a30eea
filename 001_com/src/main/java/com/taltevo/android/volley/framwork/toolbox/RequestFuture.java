/*
 * Lets a worker thread block on a Volley request: pass the future as both the success and error
 * listener, queue the request, then call get. Both callbacks set the done flag and wake waiters
 * under the object's monitor. get then returns the result, or throws the error wrapped in
 * ExecutionException.
 */
package com.taltevo.android.volley.framwork.toolbox;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Waits for the answer of a request sent from a worker thread.
 */
public class RequestFuture<T> implements Future<T>, Response.Listener<T>, Response.ErrorListener {

    private boolean mDone;
    private T mResult;
    private VolleyError mError;

    private RequestFuture() {
    }

    public static <E> RequestFuture<E> newFuture() {
        return new RequestFuture<>();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Cancelling is not supported, and the future never reports itself as cancelled.
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public synchronized boolean isDone() {
        return mDone;
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        try {
            return get(0, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            // A zero timeout never times out, so this branch cannot be reached.
            throw new AssertionError(e);
        }
    }

    /** A timeout of 0 waits without limit. */
    @Override
    public synchronized T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long end = System.currentTimeMillis() + unit.toMillis(timeout);
        // The flag is rechecked after each wake because wait can return early or spuriously.
        while (!mDone) {
            if (timeout == 0) {
                wait(0);
            } else {
                // Example: with a 500ms limit, a wake after 200ms waits the remaining 300ms; at or
                // past the end it throws.
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    throw new TimeoutException();
                }
                wait(left);
            }
        }
        if (mError != null) {
            throw new ExecutionException(mError);
        }
        return mResult;
    }

    @Override
    public synchronized void onResponse(T response) {
        mDone = true;
        mResult = response;
        notifyAll();
    }

    @Override
    public synchronized void onErrorResponse(VolleyError error) {
        mDone = true;
        mError = error;
        notifyAll();
    }
}
