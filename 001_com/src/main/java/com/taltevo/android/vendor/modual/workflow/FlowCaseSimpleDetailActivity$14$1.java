/*
 * Positive-button listener of the delete confirmation built in FlowCaseSimpleDetailActivity$14;
 * pressing it calls access$1000 on the outer activity.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.content.DialogInterface;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class FlowCaseSimpleDetailActivity$14$1 implements android.content.DialogInterface.OnClickListener {
    private static transient boolean[] $jacocoData = null;
    /**
     * Reference to the bottom-dialog listener that created this one; the activity is reached
     * through its this$0 field.
     */
    final FlowCaseSimpleDetailActivity$14 this$1;

    FlowCaseSimpleDetailActivity$14$1(FlowCaseSimpleDetailActivity$14 this$1) {
        $jacocoInit();
        this.this$1 = this$1;
        $jacocoInit()[0] = true;
    }

    public void onClick(DialogInterface dialog, int which) {
        $jacocoInit();
        // Runs only after the user presses the confirm button, so nothing reaches access$1000 when
        // the prompt is cancelled.
        FlowCaseSimpleDetailActivity.access$1000(this.this$1.this$0);
        $jacocoInit()[1] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(-8412587385577282508L,
                    "com/taltevo/android/vendor/modual/workflow/FlowCaseSimpleDetailActivity$14$1", 2);
            $jacocoData = probes;
        }
        return probes;
    }
}
