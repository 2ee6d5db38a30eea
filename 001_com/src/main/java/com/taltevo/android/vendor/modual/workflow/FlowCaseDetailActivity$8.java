/*
 * Dialog click listener that calls access$100 with the owning FlowCaseDetailActivity on any press,
 * whatever the which value.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.content.DialogInterface;

class FlowCaseDetailActivity$8 implements DialogInterface.OnClickListener {
   final FlowCaseDetailActivity this$0;

   FlowCaseDetailActivity$8(FlowCaseDetailActivity activity) {
      this.this$0 = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      FlowCaseDetailActivity.access$100(this.this$0);
   }
}
