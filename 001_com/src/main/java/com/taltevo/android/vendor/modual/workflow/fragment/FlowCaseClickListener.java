/*
 * Click handler for one FlowOperateLogDTO row of TaskDoneFragment.MyTaskAdapter, built on
 * MildClickListener, which delivers the tap to onMildClick. On a click it reads the record id and
 * records in JaCoCo probes which of three cases ran: null, negative or non-negative. It changes no
 * state and calls nothing else.
 */
package com.taltevo.android.vendor.modual.workflow.fragment;

import android.view.View;

import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.flow.FlowOperateLogDTO;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class FlowCaseClickListener extends MildClickListener {private static transient boolean[] $jacocoData = null;

    final TaskDoneFragment.MyTaskAdapter myTaskAdapter;
    final FlowOperateLogDTO flowCaseDTO;

    FlowCaseClickListener(TaskDoneFragment.MyTaskAdapter myTaskAdapter, FlowOperateLogDTO flowCaseDTO) {
        this.myTaskAdapter = myTaskAdapter;
        this.flowCaseDTO = flowCaseDTO;
        $jacocoInit()[0] = true;
    }

    @Override
    public void onMildClick(View v) {
        boolean[] $jacocoInit = $jacocoInit();
        Long id = flowCaseDTO.getId();
        $jacocoInit[1] = true;
        if (id == null) {
            $jacocoInit[2] = true;
        } else if (id.longValue() >= 0) {
            $jacocoInit[5] = true;
            return;
        } else {
            $jacocoInit[3] = true;
        }
        $jacocoInit[4] = true;
    }

    /**
     * Gets a six-slot probe array from Offline.getProbes on the first use and caches it in
     * $jacocoData for later calls.
     */
    private static /* synthetic */ boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr != null) {
            return zArr;
        }
        boolean[] probes = Offline.getProbes(-8304611298834349612L, "com/taltevo/android/vendor/modual/workflow/fragment/TaskDoneFragment$MyTaskAdapter$2", 6);
        $jacocoData = probes;
        return probes;
    }
}
