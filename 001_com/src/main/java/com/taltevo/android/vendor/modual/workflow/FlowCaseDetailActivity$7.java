/*
 * Dialog click listener that keeps the owning FlowCaseDetailActivity in this$0 and does nothing of
 * its own when pressed.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.content.DialogInterface;

class FlowCaseDetailActivity$7 implements DialogInterface.OnClickListener {
   final FlowCaseDetailActivity this$0;

   FlowCaseDetailActivity$7(FlowCaseDetailActivity activity) {
      this.this$0 = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // Only dismisses the dialog
   }
}
