/*
 * Dialog click listener that, when any dialog button is pressed, sends the captured button's id
 * and step type to the activity's access$400.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.content.DialogInterface;

import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowStepType;

class FlowCaseDetailActivity$6 implements DialogInterface.OnClickListener {
   final FlowCaseDetailActivity this$0;
   final FlowButtonDTO val$flowButtonDTO;
   /**
    * Captured alongside the button so the step type stays fixed for the dialog's lifetime.
    */
   final FlowStepType val$flowStepType;

   FlowCaseDetailActivity$6(FlowCaseDetailActivity activity, FlowButtonDTO flowButtonDTO, FlowStepType flowStepType) {
      this.this$0 = activity;
      this.val$flowButtonDTO = flowButtonDTO;
      this.val$flowStepType = flowStepType;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // getId is read at press time, not at construction, and the dialog and which arguments are
      // ignored.
      FlowCaseDetailActivity.access$400(this.this$0, this.val$flowButtonDTO.getId(), this.val$flowStepType);
   }
}
