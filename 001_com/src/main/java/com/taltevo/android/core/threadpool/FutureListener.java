/*
 * Callback for a finished Future, posted to the main thread by Future.run.
 */
package com.taltevo.android.core.threadpool;

public interface FutureListener<T> {
    void onFutureDone(Future<T> future);
}
