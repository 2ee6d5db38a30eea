/*
 * Click listener that forwards every click, on any view, to access$200 on the activity along with
 * the clicked view. Any per-view handling happens there.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.view.View;

import com.taltevo.android.sdk.widget.MildClickListener;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class FlowCaseDetailActivity$3 extends MildClickListener {
    private static transient boolean[] $jacocoData = null;
    /**
     * The activity that receives each forwarded click.
     */
    final  FlowCaseDetailActivity activity;

    FlowCaseDetailActivity$3(FlowCaseDetailActivity activity) {
        super();
        boolean[] zArray = $jacocoInit();
        this.activity = activity;
        zArray[0] = true;
    }

    @Override
    public void onMildClick(View v) {
        boolean[] zArray = $jacocoInit();
        FlowCaseDetailActivity.access$200(this.activity, v);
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
        boolean[] probes2 = Offline.getProbes(-8860072071535911789L, "com/taltevo/android/vendor/modual/workflow/FlowCaseDetailActivity$3", 2);
        $jacocoData = probes2;
        return probes2;
    }
}
