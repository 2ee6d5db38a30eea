/*
 * Dialog click listener tied to one activity instance, whose handler runs no code, so a click here
 * changes no activity state.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.content.DialogInterface;

class FlowCaseSimpleDetailActivity$8 implements DialogInterface.OnClickListener {

    final FlowCaseSimpleDetailActivity this$0;

    FlowCaseSimpleDetailActivity$8(FlowCaseSimpleDetailActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
