/*
 * Runnable that, each time it runs, calls access$300 on the enclosing activity.
 */
package com.taltevo.android.vendor.modual.workflow;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class FlowCaseSimpleDetailActivity$13 implements Runnable {
    /**
     * Shared across all instances and filled on the first $jacocoInit call.
     */
    private static transient boolean[] $jacocoData = null;
    final FlowCaseSimpleDetailActivity this$0;

    FlowCaseSimpleDetailActivity$13(FlowCaseSimpleDetailActivity this$0) {
        $jacocoInit();
        this.this$0 = this$0;
        $jacocoInit()[0] = true;
    }

    /**
     * Holds no state beyond the activity reference, so every run repeats the same call.
     */
    public void run() {
        $jacocoInit();
        FlowCaseSimpleDetailActivity.access$300(this.this$0);
        $jacocoInit()[1] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            // Two coverage flags: index 0 for construction, index 1 for each run.
            probes = Offline.getProbes(3159408585631574896L,
                    "com/taltevo/android/vendor/modual/workflow/FlowCaseSimpleDetailActivity$13", 2);
            $jacocoData = probes;
        }
        return probes;
    }
}
