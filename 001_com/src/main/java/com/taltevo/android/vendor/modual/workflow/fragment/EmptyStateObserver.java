/*
 * Watches a TaskDoneFragment list adapter and, on each full data-change notice, switches the
 * fragment's scene view to UiScene.EMPTY when the collection from TaskDoneFragment.access$600 is
 * null or has no elements. JaCoCo coverage probes are kept in a static boolean array fetched once
 * from the offline runtime.
 */
package com.taltevo.android.vendor.modual.workflow.fragment;

import android.support.v7.widget.RecyclerView;

import com.taltevo.android.vendor.main.view.UiSceneView;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class EmptyStateObserver extends RecyclerView.AdapterDataObserver {private static transient boolean[] $jacocoData = null;

    final TaskDoneFragment taskDoneFragment;

    EmptyStateObserver(TaskDoneFragment taskDoneFragment) {
        this.taskDoneFragment = taskDoneFragment;
        $jacocoInit()[0] = true;
    }

    @Override
    public void onChanged() {
        boolean[] $jacocoInit = $jacocoInit();
        super.onChanged();
        $jacocoInit[1] = true;
        // A null collection and a zero-size one both lead to EMPTY. A non-empty one leaves the
        // scene as it is, so this observer only ever sets the empty state and never switches away
        // from it.
        if (TaskDoneFragment.access$600(taskDoneFragment) == null) {
            $jacocoInit[2] = true;
            TaskDoneFragment.access$800(taskDoneFragment).updateUIStatus(UiSceneView.UiScene.EMPTY);
            $jacocoInit[5] = true;
        } else if (TaskDoneFragment.access$600(taskDoneFragment).size() != 0) {
            $jacocoInit[3] = true;
        } else {
            $jacocoInit[4] = true;
            TaskDoneFragment.access$800(taskDoneFragment).updateUIStatus(UiSceneView.UiScene.EMPTY);
            $jacocoInit[5] = true;
        }
        $jacocoInit[6] = true;
    }

    /**
     * Fetches the seven-slot probe array on the first call and caches it in $jacocoData. Later
     * calls return the cached array.
     */
    private static /* synthetic */ boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr != null) {
            return zArr;
        }
        boolean[] $jacocoProbes = Offline.getProbes(-4568062201000860962L, "com/taltevo/android/vendor/modual/workflow/fragment/TaskDoneFragment$3", 7);
        $jacocoData = $jacocoProbes;
        return $jacocoProbes;
    }
}
