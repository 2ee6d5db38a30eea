/*
 * Dialog click listener that switches the activity's scene view to LOADING and then calls
 * access$300 on the activity.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.content.DialogInterface;

import com.taltevo.android.vendor.main.view.UiSceneView;

class FlowCaseSimpleDetailActivity$3 implements DialogInterface.OnClickListener {

    final FlowCaseSimpleDetailActivity this$0;

    FlowCaseSimpleDetailActivity$3(FlowCaseSimpleDetailActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The loading state is set before access$300 runs, so the view already shows LOADING while
        // that call proceeds.
        FlowCaseSimpleDetailActivity.access$200(this.this$0).updateUIStatus(UiSceneView.UiScene.LOADING);
        FlowCaseSimpleDetailActivity.access$300(this.this$0);
    }
}
