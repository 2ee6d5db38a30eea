/*
 * Dialog button listener that switches the view returned by access$000 to the LOADING scene and
 * then calls access$100 on the activity. FlowCaseDetailActivity$12 makes the same access$100 call,
 * but without the scene change.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.content.DialogInterface;

import com.taltevo.android.vendor.main.view.UiSceneView;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class FlowCaseDetailActivity$2 implements DialogInterface.OnClickListener {
    private static transient boolean[] $jacocoData = null;
    final  FlowCaseDetailActivity activity;

    FlowCaseDetailActivity$2(FlowCaseDetailActivity activity) {
        boolean[] zArray = $jacocoInit();
        this.activity = activity;
        zArray[0] = true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean[] zArray = $jacocoInit();
        // The scene is set before access$100 runs, so the LOADING state is already in place when
        // that call starts. Reversing the order would let access$100 act before that state is set.
        FlowCaseDetailActivity.access$000(this.activity).updateUIStatus(UiSceneView.UiScene.LOADING);
        zArray[1] = true;
        FlowCaseDetailActivity.access$100(this.activity);
        zArray[2] = true;
    }

    /**
     * Lazily fetches and caches the three-slot probe array.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        boolean[] probes2 = Offline.getProbes(-368129894053520737L, "com/taltevo/android/vendor/modual/workflow/FlowCaseDetailActivity$2", 3);
        $jacocoData = probes2;
        return probes2;
    }
}
