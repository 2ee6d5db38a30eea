package com.taltevo.android.nirvana.base;

import android.os.Bundle;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.tools.NetHelper;

/**
 * A fragment told when the network goes and comes back, and when the user's scene changes.
 */
public class BaseFragment extends com.taltevo.android.base.BaseFragment implements NetHelper.NetStateListener,
        TaltevoApp.OnContextChangedListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TaltevoApp.getNetHelper().addWeakListener(this);
        TaltevoApp.bindContext(this);
    }

    @Override
    public void onDestroy() {
        TaltevoApp.getNetHelper().removeWeakListener(this);
        super.onDestroy();
    }

    @Override
    public void onStateChange(boolean isConnected) {
        if (isConnected) {
            todoWhileReconnect();
        } else {
            todoWhileNetworkBlocked();
        }
    }

    @Override
    public void onContextChanged() {
        todoWhileSceneChanged();
    }

    /** Shows a waiting dialog with the message; cancelable lets the back key close it. */
    public void Waiting(boolean cancelable, String message) {
        showProgress(message);
        if (mProgressDialog != null) {
            mProgressDialog.setCancelable(cancelable);
        }
    }

    public void CancelWaiting() {
        hideProgress();
    }

    /** Tells the page's hooks the network state as it is now. */
    public void updateNetworkState() {
        onStateChange(TaltevoApp.getNetHelper().isConnected());
    }

    public void todoWhileNetworkBlocked() {
    }

    public void todoWhileReconnect() {
    }

    public void todoWhileSceneChanged() {
    }
}
