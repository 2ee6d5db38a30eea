/*
 * Bottom-dialog listener that opens a confirmation AlertDialog for any item whose id is not 65536,
 * and ignores an item with id 65536. Confirm runs FlowCaseDetailActivity$13$1, which calls
 * access$1000 on the activity. Cancel runs FlowCaseDetailActivity$13$2, which does nothing.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.support.v7.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class FlowCaseDetailActivity$13 implements BottomDialog.OnBottomDialogClickListener {
    private static transient boolean[] $jacocoData = null;
    final  FlowCaseDetailActivity activity;

    FlowCaseDetailActivity$13(FlowCaseDetailActivity activity) {
        boolean[] zArray = $jacocoInit();
        this.activity = activity;
        zArray[0] = true;
    }

    @Override
    public void onClick(BottomDialogItem item) {
        boolean[] zArray = $jacocoInit();
        // Only the id is tested, so every item other than 65536 leads to the same confirmation
        // dialog.
        if (item.id != 65536) {
            // The activity is the builder's Context, so the dialog belongs to that activity's
            // window.
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            zArray[2] = true;
            AlertDialog.Builder messageBuilder = builder.setMessage("\u786e\u5b9a\u5220\u9664\u8be5\u4efb\u52a1\u8bb0\u5f55\uff1f");
            // Each button listener gets this outer listener so it can reach the activity through
            // its field.
            FlowCaseDetailActivity$13$2 cancelListener = new FlowCaseDetailActivity$13$2(this);
            zArray[3] = true;
            AlertDialog.Builder negativeBuilder = messageBuilder.setNegativeButton(R.string.cancel, cancelListener);
            FlowCaseDetailActivity$13$1 confirmListener = new FlowCaseDetailActivity$13$1(this);
            zArray[4] = true;
            AlertDialog.Builder positiveBuilder = negativeBuilder.setPositiveButton(R.string.confirm, confirmListener);
            zArray[5] = true;
            // create() builds the dialog and show() displays it; no reference to the dialog is
            // kept.
            positiveBuilder.create().show();
            zArray[6] = true;
            return;
        }
        zArray[1] = true;
    }

    /**
     * Lazily fetches and caches the seven-slot probe array.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        boolean[] probes2 = Offline.getProbes(-4963174655016410796L, "com/taltevo/android/vendor/modual/workflow/FlowCaseDetailActivity$13", 7);
        $jacocoData = probes2;
        return probes2;
    }
}
