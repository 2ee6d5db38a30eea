/*
 * Runnable that calls access$100 on the activity it holds. FlowCaseDetailActivity$2 makes the same
 * call, but only after setting the LOADING scene; this one changes no UI first.
 */
package com.taltevo.android.vendor.modual.workflow;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class FlowCaseDetailActivity$12 implements Runnable {
    private static transient boolean[] $jacocoData = null;
    final  FlowCaseDetailActivity activity;

    FlowCaseDetailActivity$12(FlowCaseDetailActivity activity) {
        boolean[] zArray = $jacocoInit();
        this.activity = activity;
        zArray[0] = true;
    }

    @Override
    public void run() {
        boolean[] zArray = $jacocoInit();
        FlowCaseDetailActivity.access$100(this.activity);
        zArray[1] = true;
    }

    /**
     * Lazily fetches and caches the two-slot probe array.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        boolean[] probes2 = Offline.getProbes(-3352702962026921248L, "com/taltevo/android/vendor/modual/workflow/FlowCaseDetailActivity$12", 2);
        $jacocoData = probes2;
        return probes2;
    }
}
