/*
 * Negative-button listener for the same confirmation dialog. Its handler only records a probe, so
 * cancelling leaves the activity untouched and access$1000 is not called.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.content.DialogInterface;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class FlowCaseDetailActivity$13$2 implements DialogInterface.OnClickListener {
    private static transient boolean[] $jacocoData = null;
    /**
     * Passed in by the outer listener, but the click handler never reads it.
     */
    final  FlowCaseDetailActivity$13 parent;

    FlowCaseDetailActivity$13$2(FlowCaseDetailActivity$13 o) {
        boolean[] zArray = $jacocoInit();
        this.parent = o;
        zArray[0] = true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        $jacocoInit()[1] = true;
    }

    /**
     * Lazily fetches and caches the two-slot probe array.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        boolean[] probes2 = Offline.getProbes(5818249337098407545L, "com/taltevo/android/vendor/modual/workflow/FlowCaseDetailActivity$13$2", 2);
        $jacocoData = probes2;
        return probes2;
    }
}
