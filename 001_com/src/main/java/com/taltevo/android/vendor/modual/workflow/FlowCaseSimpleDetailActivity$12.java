/*
 * Node-choice listener that opens FlowCaseDetailActivity for result on the chosen entry of the
 * captured list. It gathers the entry's id, the processor user-type code, the module id and status
 * of the object access$000 returns, and the byte from access$900, then passes them to
 * actionActivityForResult with the activity from access$800.
 */
package com.taltevo.android.vendor.modual.workflow;

import com.taltevo.android.sdk.widget.dialog.ChooseNodeDialog;
import com.taltevo.rest.flow.FlowCaseGoToProcessDTO;
import com.taltevo.rest.flow.FlowUserType;

import java.util.List;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class FlowCaseSimpleDetailActivity$12 implements ChooseNodeDialog.ChooseNodeItemClickListener {
    private static transient boolean[] $jacocoData = null;
    final FlowCaseSimpleDetailActivity this$0;
    /**
     * List captured when the listener is built; click positions index into it directly.
     */
    final List val$dataList;

    FlowCaseSimpleDetailActivity$12(FlowCaseSimpleDetailActivity this$0, List list) {
        $jacocoInit();
        this.this$0 = this$0;
        this.val$dataList = list;
        $jacocoInit()[0] = true;
    }

    public void click(int position) {
        long moduleId;
        $jacocoInit();
        FlowCaseSimpleDetailActivity activity = FlowCaseSimpleDetailActivity.access$800(this.this$0);
        $jacocoInit()[1] = true;
        // The cast requires every element of the list to be a FlowCaseGoToProcessDTO.
        Long id = ((FlowCaseGoToProcessDTO) this.val$dataList.get(position)).getId();
        $jacocoInit()[2] = true;
        String code = FlowUserType.PROCESSOR.getCode();
        $jacocoInit()[3] = true;
        // A null module id becomes 0 so it can be unboxed safely; otherwise the value is kept,
        // e.g. 42 stays 42 and is boxed again by Long.valueOf(42).
        if (FlowCaseSimpleDetailActivity.access$000(this.this$0).getModuleId() == null) {
            moduleId = 0;
            $jacocoInit()[4] = true;
        } else {
            moduleId = FlowCaseSimpleDetailActivity.access$000(this.this$0).getModuleId().longValue();
            $jacocoInit()[5] = true;
        }
        $jacocoInit()[6] = true;
        byte status;
        // Likewise a null status is sent as 0, and a non-null one is narrowed with byteValue().
        if (FlowCaseSimpleDetailActivity.access$000(this.this$0).getStatus() == null) {
            status = (byte) 0;
            $jacocoInit()[7] = true;
        } else {
            status = FlowCaseSimpleDetailActivity.access$000(this.this$0).getStatus().byteValue();
            $jacocoInit()[8] = true;
        }
        $jacocoInit()[9] = true;
        byte flag = FlowCaseSimpleDetailActivity.access$900(this.this$0);
        $jacocoInit()[10] = true;
        FlowCaseDetailActivity.actionActivityForResult(activity, id, code, Long.valueOf(moduleId), status, flag);
        $jacocoInit()[11] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(-6117902082316597124L,
                    "com/taltevo/android/vendor/modual/workflow/FlowCaseSimpleDetailActivity$12", 12);
            $jacocoData = probes;
        }
        return probes;
    }
}
