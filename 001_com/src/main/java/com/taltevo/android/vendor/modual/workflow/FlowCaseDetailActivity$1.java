/*
 * Dialog button listener bound to a FlowCaseDetailActivity. Its click handler only records a
 * coverage probe and calls nothing on the activity.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.content.DialogInterface;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class FlowCaseDetailActivity$1 implements DialogInterface.OnClickListener {
    private static transient boolean[] $jacocoData = null;
    /**
     * Stored at construction but never read by onClick.
     */
    final  FlowCaseDetailActivity activity;

    FlowCaseDetailActivity$1(FlowCaseDetailActivity activity) {
        boolean[] zArray = $jacocoInit();
        this.activity = activity;
        zArray[0] = true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Sets probe 1 and nothing else, so pressing this button triggers no activity method.
        $jacocoInit()[1] = true;
    }

    /**
     * On first use, fetches the two-slot probe array from the JaCoCo runtime and caches it in
     * $jacocoData. Later calls return the cached array.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        boolean[] probes2 = Offline.getProbes(-1942322771100733543L, "com/taltevo/android/vendor/modual/workflow/FlowCaseDetailActivity$1", 2);
        $jacocoData = probes2;
        return probes2;
    }
}
