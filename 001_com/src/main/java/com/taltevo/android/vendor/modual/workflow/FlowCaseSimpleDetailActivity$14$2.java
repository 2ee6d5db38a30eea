/*
 * Negative-button listener of the delete confirmation; its onClick only sets a coverage flag, so
 * cancelling takes no action on the record.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.content.DialogInterface;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class FlowCaseSimpleDetailActivity$14$2 implements android.content.DialogInterface.OnClickListener {
    private static transient boolean[] $jacocoData = null;
    final FlowCaseSimpleDetailActivity$14 this$1;

    FlowCaseSimpleDetailActivity$14$2(FlowCaseSimpleDetailActivity$14 this$1) {
        $jacocoInit();
        this.this$1 = this$1;
        $jacocoInit()[0] = true;
    }

    /**
     * Ignores dialog and which, so the result is the same whichever way it is invoked.
     */
    public void onClick(DialogInterface dialog, int which) {
        $jacocoInit()[1] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            // Index 0 marks construction and index 1 marks a click.
            probes = Offline.getProbes(6239876526499087431L,
                    "com/taltevo/android/vendor/modual/workflow/FlowCaseSimpleDetailActivity$14$2", 2);
            $jacocoData = probes;
        }
        return probes;
    }
}
