/*
 * Item click listener for the list of extra flow buttons: it maps the clicked row to the button at
 * the same index in getMoreButtons(), hands that button to the enclosing activity through
 * access$500, then dismisses whatever access$700 returns.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.view.View;
import android.widget.AdapterView;

import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.rest.flow.FlowButtonDTO;

import java.util.List;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class FlowCaseSimpleDetailActivity$11 extends OnMildItemClickListener {
    private static transient boolean[] $jacocoData = null;
    final FlowCaseSimpleDetailActivity this$0;

    FlowCaseSimpleDetailActivity$11(FlowCaseSimpleDetailActivity this$0) {
        $jacocoInit();
        this.this$0 = this$0;
        $jacocoInit()[0] = true;
    }

    public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
        $jacocoInit();
        List<FlowButtonDTO> moreButtons = FlowCaseSimpleDetailActivity.access$000(this.this$0).getMoreButtons();
        $jacocoInit()[1] = true;
        // position is used directly as the list index, so the rows must follow the order of
        // moreButtons, e.g. row 2 selects moreButtons.get(2); a position past the list's size
        // throws IndexOutOfBoundsException.
        FlowButtonDTO flowButton = moreButtons.get(position);
        $jacocoInit()[2] = true;
        FlowCaseSimpleDetailActivity.access$500(this.this$0, flowButton);
        $jacocoInit()[3] = true;
        // Dismissed only after the button has been handed over, so the popup closes once its
        // action has started.
        FlowCaseSimpleDetailActivity.access$700(this.this$0).dismiss();
        $jacocoInit()[4] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(6280802817570146334L,
                    "com/taltevo/android/vendor/modual/workflow/FlowCaseSimpleDetailActivity$11", 5);
            $jacocoData = probes;
        }
        return probes;
    }
}
