/*
 * Lets a subclass receive its target as an argument while the task itself holds it only weakly.
 * When the target has been collected, the background step returns null without calling the
 * subclass, and the post step is skipped.
 */
package com.taltevo.android.volley.vendor.thread;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * An AsyncTask that holds its target weakly and skips its work once the target is gone.
 */
public abstract class WeakAsyncTask<Params, Progress, Result, WeakTarget> extends AsyncTask<Params, Progress, Result> {

    private final WeakReference<WeakTarget> mTarget;

    public WeakAsyncTask(WeakTarget target) {
        mTarget = new WeakReference<>(target);
    }

    @Override
    @SafeVarargs
    protected final Result doInBackground(Params... params) {
        WeakTarget target = mTarget.get();
        // A target collected while the task waited in the queue yields a null result.
        return target == null ? null : doInBackground(target, params);
    }

    @Override
    protected final void onPostExecute(Result result) {
        // Looked up again, because the target can be collected between the background step and
        // this one.
        WeakTarget target = mTarget.get();
        if (target != null) {
            onPostExecute(target, result);
        }
    }

    protected abstract Result doInBackground(WeakTarget target, Params... params);

    protected void onPostExecute(WeakTarget target, Result result) {
    }
}
