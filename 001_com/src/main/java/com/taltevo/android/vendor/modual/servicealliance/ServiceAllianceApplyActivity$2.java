/*
 * Click listener for an apply screen's confirm view. If an upload is already running, a tap only
 * shows the uploading progress again; otherwise it calls the activity's upload(). Taps on any
 * other view do nothing.
 */
package com.taltevo.android.vendor.modual.servicealliance;

import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;

class ServiceAllianceApplyActivity$2 extends MildClickListener {
    final ServiceAllianceApplyActivity activity;

    ServiceAllianceApplyActivity$2(ServiceAllianceApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMildClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // While an upload is running, only show the progress again
                if (this.activity.isLoading) {
                    this.activity.showProgress(this.activity.getString(R.string.uploading));
                    return;
                } else {
                    this.activity.upload();
                    return;
                }
            default:
                return;
        }
    }
}
