/*
 * Click listener that hands the clicked view to access$400 on the activity whenever the
 * MildClickListener base invokes onMildClick.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.view.View;

import com.taltevo.android.sdk.widget.MildClickListener;

class FlowCaseSimpleDetailActivity$4 extends MildClickListener {

    final FlowCaseSimpleDetailActivity this$0;

    FlowCaseSimpleDetailActivity$4(FlowCaseSimpleDetailActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onMildClick(View view) {
        // The view is passed through as received, together with the activity captured at
        // construction.
        FlowCaseSimpleDetailActivity.access$400(this.this$0, view);
    }
}
