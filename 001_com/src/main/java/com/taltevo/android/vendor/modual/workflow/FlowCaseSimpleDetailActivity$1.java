/*
 * Click listener that opens ShowFlowCaseTrackActivity from the enclosing activity, passing the id
 * of the object access$000 returns and the value of access$100.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.view.View;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class FlowCaseSimpleDetailActivity$1 implements android.view.View.OnClickListener {
    /**
     * Coverage flags shared by every instance, created on first use by $jacocoInit.
     */
    private static transient boolean[] $jacocoData = null;
    final FlowCaseSimpleDetailActivity this$0;

    FlowCaseSimpleDetailActivity$1(FlowCaseSimpleDetailActivity this$0) {
        $jacocoInit();
        this.this$0 = this$0;
        $jacocoInit()[0] = true;
    }

    public void onClick(View v) {
        $jacocoInit();
        ShowFlowCaseTrackActivity.actionActivity(this.this$0, FlowCaseSimpleDetailActivity.access$000(this.this$0).getId(), FlowCaseSimpleDetailActivity.access$100(this.this$0));
        $jacocoInit()[1] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            // Asks JaCoCo for two flags, matching indexes 0 and 1 set in the constructor and
            // onClick.
            probes = Offline.getProbes(2455825722684619237L,
                    "com/taltevo/android/vendor/modual/workflow/FlowCaseSimpleDetailActivity$1", 2);
            $jacocoData = probes;
        }
        return probes;
    }
}
