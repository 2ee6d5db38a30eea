/*
 * Row holder for TaskDoneFragment.MyTaskAdapter. It hands the row view to RecyclerView.ViewHolder
 * and keeps a reference to the adapter that made it, with no binding logic of its own.
 */
package com.taltevo.android.vendor.modual.workflow.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class MyTaskViewHolder extends RecyclerView.ViewHolder {private static transient boolean[] $jacocoData = null;

    final TaskDoneFragment.MyTaskAdapter myTaskAdapter;

    MyTaskViewHolder(TaskDoneFragment.MyTaskAdapter myTaskAdapter, View itemView) {
        super(itemView);
        this.myTaskAdapter = myTaskAdapter;
        $jacocoInit()[0] = true;
    }

    /**
     * A single-slot probe array, marked when the holder is constructed.
     */
    private static /* synthetic */ boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr != null) {
            return zArr;
        }
        boolean[] probes = Offline.getProbes(-114033397788624624L, "com/taltevo/android/vendor/modual/workflow/fragment/TaskDoneFragment$MyTaskAdapter$1", 1);
        $jacocoData = probes;
        return probes;
    }
}
