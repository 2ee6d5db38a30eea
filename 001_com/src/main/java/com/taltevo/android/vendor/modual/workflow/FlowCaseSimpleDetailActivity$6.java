/*
 * Click listener that stores one FlowButtonDTO at construction and, on each mild click, passes
 * that same button object to access$500 on the activity.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.view.View;

import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.flow.FlowButtonDTO;

class FlowCaseSimpleDetailActivity$6 extends MildClickListener {

    final FlowCaseSimpleDetailActivity this$0;
    /**
     * Fixed when the listener is created. The clicked view is ignored, so the call is identical to
     * the one in FlowCaseSimpleDetailActivity$5.
     */
    final FlowButtonDTO val$flowButtonDTO;

    FlowCaseSimpleDetailActivity$6(FlowCaseSimpleDetailActivity activity, FlowButtonDTO flowButtonDTO) {
        this.this$0 = activity;
        this.val$flowButtonDTO = flowButtonDTO;
    }

    @Override
    public void onMildClick(View view) {
        FlowCaseSimpleDetailActivity.access$500(this.this$0, this.val$flowButtonDTO);
    }
}
