package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.view.View;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class ListForRentsFragment$3$2 implements View.OnClickListener {
    private static transient boolean[] $jacocoData;
    final ListForRentsFragment$3 this$1;

    ListForRentsFragment$3$2(ListForRentsFragment$3 outer) {
        boolean[] probes = $jacocoInit();
        this.this$1 = outer;
        probes[0] = true;
    }

    public void onClick(View v) {
        boolean[] probes = $jacocoInit();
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
        probes = Offline.getProbes(439091707682711875L,
                "com/taltevo/android/vendor/modual/enterprisesettled/fragment/ListForRentsFragment$3$2", 2);
        $jacocoData = probes;
        return probes;
    }
}
