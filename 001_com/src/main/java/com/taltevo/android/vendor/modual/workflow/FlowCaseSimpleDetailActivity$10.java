/*
 * Dialog button listener whose onClick only sets a coverage flag and takes no other action.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.content.DialogInterface;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class FlowCaseSimpleDetailActivity$10 implements android.content.DialogInterface.OnClickListener {
    private static transient boolean[] $jacocoData = null;
    final FlowCaseSimpleDetailActivity this$0;

    FlowCaseSimpleDetailActivity$10(FlowCaseSimpleDetailActivity this$0) {
        $jacocoInit();
        this.this$0 = this$0;
        $jacocoInit()[0] = true;
    }

    /**
     * The dialog and the button index which are ignored, so every button routed here behaves the
     * same way.
     */
    public void onClick(DialogInterface dialog, int which) {
        $jacocoInit()[1] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            // Two flags are requested here: index 0 for the constructor and index 1 for onClick,
            // both set to true when reached.
            probes = Offline.getProbes(-4520387560963244970L,
                    "com/taltevo/android/vendor/modual/workflow/FlowCaseSimpleDetailActivity$10", 2);
            $jacocoData = probes;
        }
        return probes;
    }
}
