package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.PopupWindow;

import com.taltevo.android.R;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class ListForRentsFragment$3$10 implements PopupWindow.OnDismissListener {
    private static transient boolean[] $jacocoData;
    final ListForRentsFragment$3 this$1;

    ListForRentsFragment$3$10(ListForRentsFragment$3 outer) {
        boolean[] probes = $jacocoInit();
        this.this$1 = outer;
        probes[0] = true;
    }

    public void onDismiss() {
        boolean[] probes = $jacocoInit();
        ListForRentsFragment.access$2800(this.this$1.this$0).dismiss();
        probes[1] = true;
        Drawable drawable = ContextCompat.getDrawable(this.this$1.this$0.getContext(), R.drawable.ic_fold_grey);
        probes[2] = true;
        // Passing null for left, top and bottom puts the drawable on the right side only and
        // replaces any drawables set before.
        ListForRentsFragment.access$2900(this.this$1.this$0).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        probes[3] = true;
        ListForRentsFragment.access$2900(this.this$1.this$0).setTextColor(ContextCompat.getColor(this.this$1.this$0.getContext(), R.color.sdk_color_gray_dark));
        probes[4] = true;
    }

    /**
     * Fetches the 5-flag probe array once and caches it in $jacocoData.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        probes = Offline.getProbes(-1432761726276588595L,
                "com/taltevo/android/vendor/modual/enterprisesettled/fragment/ListForRentsFragment$3$10", 5);
        $jacocoData = probes;
        return probes;
    }
}
