/*
 * Click listener for the detail screen that reacts only to the view with id R.id.flow_title. For
 * that view, when access$500 returns non-null, it calls access$600 and then flips the boolean read
 * by access$700 and written by access$702. Clicks on any other view go to the default branch and
 * change nothing.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class FlowCaseDetailActivity$10 extends MildClickListener {
    private static transient boolean[] $jacocoData = null;
    final  FlowCaseDetailActivity activity;

    FlowCaseDetailActivity$10(FlowCaseDetailActivity activity) {
        super();
        boolean[] zArray = $jacocoInit();
        this.activity = activity;
        zArray[0] = true;
    }

    @Override
    public void onMildClick(View v) {
        boolean[] zArray = $jacocoInit();
        // Dispatch is by view id, so one instance can be attached to several views, but only
        // flow_title has behaviour.
        switch (v.getId()) {
            case R.id.flow_title: {
                // A null from access$500 ends the click early, so access$600 is not called and the
                // flag keeps its value.
                if (FlowCaseDetailActivity.access$500(this.activity) == null) {
                    zArray[2] = true;
                    return;
                }
                FlowCaseDetailActivity.access$600(this.activity);
                zArray[3] = true;
                // Toggle the flag held by the activity
                boolean toggled;
                // The new value is the negation of the one just read.
                if (!FlowCaseDetailActivity.access$700(this.activity)) {
                    zArray[4] = true;
                    toggled = true;
                } else {
                    toggled = false;
                    zArray[5] = true;
                }
                // Writes the negated value back; a stored false becomes true, and the next click
                // on flow_title turns it back to false.
                FlowCaseDetailActivity.access$702(this.activity, toggled);
                zArray[6] = true;
                break;
            }
            default: {
                zArray[1] = true;
                break;
            }
        }
        zArray[7] = true;
    }

    /**
     * Lazily fetches and caches the eight-slot probe array for this class.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        boolean[] probes2 = Offline.getProbes(4937473389662554532L, "com/taltevo/android/vendor/modual/workflow/FlowCaseDetailActivity$10", 8);
        $jacocoData = probes2;
        return probes2;
    }
}
