/*
 * Item click listener for a list of extra flow buttons. The clicked position indexes the list from
 * getMoreButtons() on the object returned by access$800. The chosen FlowButtonDTO is passed to
 * access$300 with the activity, and the popup from access$900 is then dismissed.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.view.View;
import android.widget.AdapterView;

import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.rest.flow.FlowButtonDTO;

import java.util.List;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class FlowCaseDetailActivity$11 extends OnMildItemClickListener {
    private static transient boolean[] $jacocoData = null;
    final  FlowCaseDetailActivity activity;

    FlowCaseDetailActivity$11(FlowCaseDetailActivity activity) {
        super();
        boolean[] zArray = $jacocoInit();
        this.activity = activity;
        zArray[0] = true;
    }

    @Override
    public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean[] zArray = $jacocoInit();
        // The list is fetched again on every click, so position must match its current order. A
        // position outside the list makes List.get throw IndexOutOfBoundsException.
        List<FlowButtonDTO> moreButtons = FlowCaseDetailActivity.access$800(this.activity).getMoreButtons();
        zArray[1] = true;
        FlowButtonDTO flowButtonDTO = moreButtons.get(position);
        zArray[2] = true;
        FlowCaseDetailActivity.access$300(this.activity, flowButtonDTO);
        zArray[3] = true;
        // Dismissal happens only after access$300 returns; if that call throws, the popup stays
        // open.
        FlowCaseDetailActivity.access$900(this.activity).dismiss();
        zArray[4] = true;
    }

    /**
     * Lazily fetches and caches the five-slot probe array.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        boolean[] probes2 = Offline.getProbes(-1820124740134843921L, "com/taltevo/android/vendor/modual/workflow/FlowCaseDetailActivity$11", 5);
        $jacocoData = probes2;
        return probes2;
    }
}
