package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.widget.CompoundButton;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class ListForRentsFragment$3$3 implements CompoundButton.OnCheckedChangeListener {
    private static transient boolean[] $jacocoData;
    final ListForRentsFragment$3 this$1;

    ListForRentsFragment$3$3(ListForRentsFragment$3 outer) {
        boolean[] probes = $jacocoInit();
        this.this$1 = outer;
        probes[0] = true;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        boolean[] probes = $jacocoInit();
        // An uncheck event only marks probe 1 and falls through.
        if (isChecked) {
            probes[2] = true;
            ListForRentsFragment.access$2400(this.this$1.this$0).setText("");
            probes[3] = true;
            ListForRentsFragment.access$2500(this.this$1.this$0).setText("");
            probes[4] = true;
            // Checks access$2200 after both texts are cleared, so the result does not depend on
            // any listener that the clearing triggers.
            ListForRentsFragment.access$2200(this.this$1.this$0).setChecked(true);
            probes[5] = true;
        } else {
            probes[1] = true;
        }
        probes[6] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        probes = Offline.getProbes(-7861614841396437761L,
                "com/taltevo/android/vendor/modual/enterprisesettled/fragment/ListForRentsFragment$3$3", 7);
        $jacocoData = probes;
        return probes;
    }
}
