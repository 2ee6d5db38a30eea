/*
 * Interface through which page features reach their host screen. Through it they start activities
 * and return results, control the title bar and waiting dialog, refresh the menu, handle back, and
 * run background jobs.
 */
package com.taltevo.android.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.browser.features.MenuFeature;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;

/** What a web page may ask of the screen that hosts it. */
public interface ActivityProxy {

    Activity getActivity();

    Context getContext();

    void startActivity(Intent intent);

    /**
     * The request carries the intent, and its outcome goes back through
     * RequestResult.setResultData.
     */
    void startActivityForResult(RequestProxy.RequestResult requestResult);

    void setDataForResult(int resultCode, Intent intent);

    void finish();

    void setTitle(String title);

    void showTitleBar(boolean show);

    void showWaitingDialog(String message);

    void dismissWaitingDialog();

    void invalidateOptionsMenu(MenuFeature menuFeature);

    <T> Future<T> proxyJob(ThreadPool.Job<T> job, FutureListener<T> listener, boolean isHighPriority, int flag);

    void onBackPressed();
}
