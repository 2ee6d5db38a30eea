/*
 * Drives paged loading for TaskDoneFragment's list. onScrolled records the position of the last
 * visible row, and onScrollStateChanged uses it once scrolling stops to decide whether to ask
 * TaskDoneFragment.access$200 for more. The two callbacks share lastVisibleItem, which stays 0
 * until the first onScrolled call.
 */
package com.taltevo.android.vendor.modual.workflow.fragment;

import android.support.v7.widget.RecyclerView;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {private static transient boolean[] $jacocoData = null;

    final TaskDoneFragment taskDoneFragment;
    private int lastVisibleItem;

    LoadMoreScrollListener(TaskDoneFragment taskDoneFragment) {
        this.taskDoneFragment = taskDoneFragment;
        $jacocoInit()[0] = true;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        boolean[] $jacocoInit = $jacocoInit();
        super.onScrollStateChanged(recyclerView, newState);
        $jacocoInit[1] = true;
        // State 0 is RecyclerView.SCROLL_STATE_IDLE, so a load is only considered after scrolling
        // settles. For example, with 20 items the last row is position 19, and 19 + 1 == 20
        // triggers a load unless isStopLoadingMore() returns true.
        if (newState != 0) {
            $jacocoInit[2] = true;
        } else if (lastVisibleItem + 1 != TaskDoneFragment.access$100(taskDoneFragment).getItemCount()) {
            $jacocoInit[3] = true;
        } else {
            $jacocoInit[4] = true;
            if (TaskDoneFragment.access$100(taskDoneFragment).isStopLoadingMore()) {
                $jacocoInit[5] = true;
            } else {
                $jacocoInit[6] = true;
                TaskDoneFragment.access$200(taskDoneFragment, 0, null);
                $jacocoInit[7] = true;
            }
        }
        $jacocoInit[8] = true;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        boolean[] $jacocoInit = $jacocoInit();
        super.onScrolled(recyclerView, dx, dy);
        $jacocoInit[9] = true;
        // Refreshed on every scroll callback from the layout manager that access$300 returns, so
        // the idle check sees the latest position.
        lastVisibleItem = TaskDoneFragment.access$300(taskDoneFragment).findLastVisibleItemPosition();
        $jacocoInit[10] = true;
    }

    private static /* synthetic */ boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr != null) {
            return zArr;
        }
        boolean[] probes = Offline.getProbes(-6907888026652133247L, "com/taltevo/android/vendor/modual/workflow/fragment/TaskDoneFragment$2", 11);
        $jacocoData = probes;
        return probes;
    }
}
