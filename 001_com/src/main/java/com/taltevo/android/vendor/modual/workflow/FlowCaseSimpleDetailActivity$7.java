/*
 * Dialog click listener that holds a FlowButtonDTO and a FlowStepType and, when clicked, sends the
 * button's id together with that step type to access$600 on the activity.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.content.DialogInterface;

import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowStepType;

class FlowCaseSimpleDetailActivity$7 implements DialogInterface.OnClickListener {

    final FlowCaseSimpleDetailActivity this$0;
    final FlowButtonDTO val$flowButtonDTO;
    final FlowStepType val$flowStepType;

    FlowCaseSimpleDetailActivity$7(FlowCaseSimpleDetailActivity activity, FlowButtonDTO flowButtonDTO, FlowStepType flowStepType) {
        this.this$0 = activity;
        this.val$flowButtonDTO = flowButtonDTO;
        this.val$flowStepType = flowStepType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // getId() is read at click time, not at construction, and val$flowButtonDTO must be
        // non-null or this line throws NullPointerException. The dialog and which arguments are
        // not used.
        FlowCaseSimpleDetailActivity.access$600(this.this$0, this.val$flowButtonDTO.getId(), this.val$flowStepType);
    }
}
