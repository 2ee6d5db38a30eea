/*
 * Positive-button listener for the confirmation dialog built by FlowCaseDetailActivity$13. When
 * confirm is pressed, it reaches the activity through that outer listener and calls access$1000.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.content.DialogInterface;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class FlowCaseDetailActivity$13$1 implements DialogInterface.OnClickListener {
    private static transient boolean[] $jacocoData = null;
    /**
     * The outer listener, kept so the activity can be reached through its activity field.
     */
    final  FlowCaseDetailActivity$13 parent;

    FlowCaseDetailActivity$13$1(FlowCaseDetailActivity$13 o) {
        boolean[] zArray = $jacocoInit();
        this.parent = o;
        zArray[0] = true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean[] zArray = $jacocoInit();
        // The activity is read through parent at click time, so this relies on
        // FlowCaseDetailActivity$13 having been built with a non-null activity.
        FlowCaseDetailActivity.access$1000(this.parent.activity);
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
        boolean[] probes2 = Offline.getProbes(-4903489856459939974L, "com/taltevo/android/vendor/modual/workflow/FlowCaseDetailActivity$13$1", 2);
        $jacocoData = probes2;
        return probes2;
    }
}
