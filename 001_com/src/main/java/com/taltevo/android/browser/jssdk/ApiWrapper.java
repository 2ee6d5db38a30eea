/*
 * Gives page APIs a table of pending calls. A method that answers later takes an id from
 * contextIdGenerator and stores its JsContext and option name with newJsContext. Later it reads
 * them back and ends the call with expiredJsContext. The class also shows at most one progress
 * dialog at a time and clears everything when the page is recycled.
 */
package com.taltevo.android.browser.jssdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.taltevo.android.browser.Feature;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.MyWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the page APIs: keeps the calls that answer later (a JsContext under an id, tagged with
 * an option name) and gives access to the page's activity and web view.
 */
public abstract class ApiWrapper extends Feature {

    /**
     * Both maps share the id as key, so an entry added to one is added to the other and removed
     * from both together.
     */
    private final Map<Integer, JsContext> jsContexts = new HashMap<>();
    protected final Map<Integer, String> optionIds = new HashMap<>();
    private int mLastId;
    private ProgressDialog mProgressDialog;

    public ApiWrapper(FeatureProxy proxy) {
        super(proxy);
    }

    public Context getContext() {
        return getProxy().getContext();
    }

    public Activity getActivity() {
        return getProxy().getActivityProxy() == null ? null : getProxy().getActivityProxy().getActivity();
    }

    public MyWebView getWebView() {
        return getProxy().getWebView();
    }

    protected int contextIdGenerator() {
        // Ids start at 1 and count up per feature instance; they are unique only within this
        // instance.
        return ++mLastId;
    }

    protected void newJsContext(int id, JsContext jsContext, String option) {
        jsContexts.put(id, jsContext);
        optionIds.put(id, option);
    }

    protected JsContext getJsContext(int id) {
        return jsContexts.get(id);
    }

    protected String getOption(int id) {
        return optionIds.get(id);
    }

    /**
     * Removes the call and interrupts its context; an id that is unknown or already expired does
     * nothing.
     */
    protected void expiredJsContext(int id) {
        JsContext jsContext = jsContexts.remove(id);
        optionIds.remove(id);
        if (jsContext != null) {
            jsContext.interrupt();
        }
    }

    /**
     * Skipped when there is no activity or it is finishing. Any earlier dialog is dismissed first,
     * so only one is on screen.
     */
    protected void showProgress(int resId) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        hideProgress();
        // The dialog is indeterminate and can't be cancelled by the user, so hideProgress must be
        // called to dismiss it.
        mProgressDialog = ProgressDialog.show(activity, null, activity.getString(resId), true, false);
    }

    protected void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    @Override
    protected void onRecycle() {
        // Run by the page's recycle; this drops pending calls and closes the dialog before the
        // activity goes away.
        hideProgress();
        jsContexts.clear();
        optionIds.clear();
    }
}
