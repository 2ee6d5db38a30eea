/*
 * Click listener that, on onMildClick, forwards its owning FlowCaseDetailActivity and captured
 * FlowButtonDTO to access$300, with the same body as FlowCaseDetailActivity$4.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.view.View;

import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.flow.FlowButtonDTO;

class FlowCaseDetailActivity$5 extends MildClickListener {
   final FlowCaseDetailActivity this$0;
   final FlowButtonDTO val$flowButtonDTO;

   FlowCaseDetailActivity$5(FlowCaseDetailActivity activity, FlowButtonDTO flowButtonDTO) {
      this.this$0 = activity;
      this.val$flowButtonDTO = flowButtonDTO;
   }

   @Override
   public void onMildClick(View view) {
      // The View argument is not used, so every click on this listener sends the same button.
      FlowCaseDetailActivity.access$300(this.this$0, this.val$flowButtonDTO);
   }
}
