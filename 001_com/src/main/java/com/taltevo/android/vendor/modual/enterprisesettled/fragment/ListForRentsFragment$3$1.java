package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.widget.PopupWindow;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class ListForRentsFragment$3$1 implements PopupWindow.OnDismissListener {
    private static transient boolean[] $jacocoData;
    final ListForRentsFragment$3 this$1;

    ListForRentsFragment$3$1(ListForRentsFragment$3 outer) {
        boolean[] probes = $jacocoInit();
        this.this$1 = outer;
        probes[0] = true;
    }

    public void onDismiss() {
        boolean[] probes = $jacocoInit();
        // Uses the same collapse call as the click listener ListForRentsFragment$3$2, so a
        // dismissal and that click end in the same state.
        this.this$1.this$0.collapse();
        probes[1] = true;
    }

    /**
     * Fetches the 2-flag probe array once and caches it in $jacocoData.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        probes = Offline.getProbes(4732536795262859442L,
                "com/taltevo/android/vendor/modual/enterprisesettled/fragment/ListForRentsFragment$3$1", 2);
        $jacocoData = probes;
        return probes;
    }
}
