package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class ListForRentsFragment$3$5 implements TextWatcher {
    private static transient boolean[] $jacocoData;
    final ListForRentsFragment$3 this$1;

    ListForRentsFragment$3$5(ListForRentsFragment$3 outer) {
        boolean[] probes = $jacocoInit();
        this.this$1 = outer;
        probes[0] = true;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        $jacocoInit()[1] = true;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean[] probes = $jacocoInit();
        // Runs on every edit, including deletions, so the gravity is reapplied each time.
        ListForRentsFragment.access$2400(this.this$1.this$0).setGravity(17);
        probes[2] = true;
    }

    public void afterTextChanged(Editable s) {
        boolean[] probes = $jacocoInit();
        // Example: deleting the last character while access$2500 holds only spaces checks
        // access$2200, because trimming leaves nothing. If access$2500 holds "12", access$2200 is
        // left as it is.
        if (s.length() > 0) {
            probes[3] = true;
            ListForRentsFragment.access$2200(this.this$1.this$0).setChecked(false);
            probes[4] = true;
        } else if (TextUtils.isEmpty(ListForRentsFragment.access$2500(this.this$1.this$0).getText().toString().trim())) {
            probes[6] = true;
            ListForRentsFragment.access$2200(this.this$1.this$0).setChecked(true);
            probes[7] = true;
        } else {
            probes[5] = true;
        }
        probes[8] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        probes = Offline.getProbes(7542132138747542444L,
                "com/taltevo/android/vendor/modual/enterprisesettled/fragment/ListForRentsFragment$3$5", 9);
        $jacocoData = probes;
        return probes;
    }
}
