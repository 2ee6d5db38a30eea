/*
 * Dialog click listener that calls access$300 on the activity, the same call
 * FlowCaseSimpleDetailActivity$3 makes, but without first switching the view to LOADING.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.content.DialogInterface;

class FlowCaseSimpleDetailActivity$9 implements DialogInterface.OnClickListener {

    final FlowCaseSimpleDetailActivity this$0;

    FlowCaseSimpleDetailActivity$9(FlowCaseSimpleDetailActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FlowCaseSimpleDetailActivity.access$300(this.this$0);
    }
}
