/*
 * Adds a fixed gap above each row of TaskDoneFragment's list by setting every item's top offset to
 * the divider_module_default dimension, read through the fragment's resources.
 */
package com.taltevo.android.vendor.modual.workflow.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taltevo.android.R;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * 列表项的上间距
 */
class TopDividerItemDecoration extends RecyclerView.ItemDecoration {private static transient boolean[] $jacocoData = null;

    final TaskDoneFragment taskDoneFragment;

    TopDividerItemDecoration(TaskDoneFragment taskDoneFragment) {
        this.taskDoneFragment = taskDoneFragment;
        $jacocoInit()[0] = true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean[] $jacocoInit = $jacocoInit();
        super.getItemOffsets(outRect, view, parent, state);
        $jacocoInit[1] = true;
        // Only the top edge is set, and the other edges keep the values the superclass call left.
        // The dimension is resolved on every call, so the fragment must be attached for
        // getResources() to succeed. The gap also applies to the first row.
        outRect.top = taskDoneFragment.getResources().getDimensionPixelOffset(R.dimen.divider_module_default);
        $jacocoInit[2] = true;
    }

    private static /* synthetic */ boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr != null) {
            return zArr;
        }
        boolean[] probes = Offline.getProbes(1379534788425802698L, "com/taltevo/android/vendor/modual/workflow/fragment/TaskDoneFragment$1", 3);
        $jacocoData = probes;
        return probes;
    }
}
