package com.taltevo.android.vendor.modual.punch.view;

import android.content.Context;
import android.view.View;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.punch.ListPunchSupportiveAddressCommandResponse;

/**
 * The area of the punch screen that tells whether the device is where punching is allowed, from
 * the punch points and Wi-Fis in the response. Status: 0 positioning, 1 out of range, 2 location
 * service off, 3 locate failed, 4 in range, 5 no rule set, 6 no location permission. Each status
 * change redraws the area; the host forwards its lifecycle.
 */
public abstract class PunchStatusAreaView {
    protected Context mContext;
    protected ListPunchSupportiveAddressCommandResponse mResponse;
    protected View mView;
    private byte mStatus;

    public PunchStatusAreaView(Context context, ListPunchSupportiveAddressCommandResponse response) {
        mContext = context;
        mResponse = response;
    }

    public View getView() {
        return mView;
    }

    /**
     * Whether a punch may be sent in the current status.
     */
    public boolean isPunchable() {
        return dispathStatus(getStatus());
    }

    protected byte getStatus() {
        return mStatus;
    }

    protected synchronized void setStatus(byte status) {
        mStatus = status;
        switch (status) {
            case 0:
                currentInPositioning();
                break;
            case 1:
                currentOutOfRange();
                break;
            case 2:
                currentNotOpened();
                break;
            case 3:
                currentFailed();
                break;
            case 4:
                currentSuccess();
                break;
            case 5:
                currentUnset();
                break;
            case 6:
                currentNotHasPermission();
                break;
        }
    }

    protected abstract View loadView();

    protected abstract void initStatus();

    protected abstract boolean dispathStatus(byte status);

    protected abstract void currentInPositioning();

    protected abstract void currentOutOfRange();

    protected abstract void currentNotOpened();

    protected abstract void currentFailed();

    protected abstract void currentSuccess();

    protected abstract void currentUnset();

    protected abstract void currentNotHasPermission();

    protected abstract void initViews();

    protected abstract void initListener();

    protected abstract void initData();

    public abstract RestRequestBase getRequest();

    /**
     * Builds the views, shows the starting status and starts checking the position.
     */
    public void onCreate() {
        loadView();
        initViews();
        initListener();
        initData();
        setStatus(mStatus);
        initStatus();
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
