package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class ListForRentsFragment$3$8 implements TextWatcher {
    private static transient boolean[] $jacocoData;
    final ListForRentsFragment$3 this$1;

    ListForRentsFragment$3$8(ListForRentsFragment$3 outer) {
        boolean[] probes = $jacocoInit();
        this.this$1 = outer;
        probes[0] = true;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        $jacocoInit()[1] = true;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        $jacocoInit()[2] = true;
    }

    public void afterTextChanged(Editable s) {
        boolean[] probes = $jacocoInit();
        // Example: if the watched text is cleared while access$2600 holds " ", trimming empties it
        // and access$2300 is checked. If access$2600 holds "40", the state stays.
        if (s.length() > 0) {
            probes[3] = true;
            ListForRentsFragment.access$2300(this.this$1.this$0).setChecked(false);
            probes[4] = true;
        } else if (TextUtils.isEmpty(ListForRentsFragment.access$2600(this.this$1.this$0).getText().toString().trim())) {
            probes[6] = true;
            ListForRentsFragment.access$2300(this.this$1.this$0).setChecked(true);
            probes[7] = true;
        } else {
            probes[5] = true;
        }
        probes[8] = true;
    }

    /**
     * Fetches the 9-flag probe array once and caches it in $jacocoData.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        probes = Offline.getProbes(-6644159289837854162L,
                "com/taltevo/android/vendor/modual/enterprisesettled/fragment/ListForRentsFragment$3$8", 9);
        $jacocoData = probes;
        return probes;
    }
}
