/*
 * Bottom-dialog listener that turns a chosen item into a confirmation prompt. An item with id
 * 65536 returns at once with no prompt; any other item builds an AlertDialog with a
 * delete-confirmation message, a cancel button bound to FlowCaseSimpleDetailActivity$14$2 and a
 * confirm button bound to FlowCaseSimpleDetailActivity$14$1, then shows it.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.support.v7.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class FlowCaseSimpleDetailActivity$14 implements BottomDialog.OnBottomDialogClickListener {
    private static transient boolean[] $jacocoData = null;
    final FlowCaseSimpleDetailActivity this$0;

    FlowCaseSimpleDetailActivity$14(FlowCaseSimpleDetailActivity this$0) {
        $jacocoInit();
        this.this$0 = this$0;
        $jacocoInit()[0] = true;
    }

    public void onClick(BottomDialogItem item) {
        $jacocoInit();
        // Items are compared by id alone, so any item whose id equals 65536 skips the prompt
        // whatever its label.
        if (item.id == 65536) {
            $jacocoInit()[1] = true;
            return;
        }
        // The enclosing activity serves as the dialog's context, so the prompt belongs to that
        // screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.this$0);
        $jacocoInit()[2] = true;
        builder = builder.setMessage("确定删除该任务记录？");
        android.content.DialogInterface.OnClickListener cancelListener = new FlowCaseSimpleDetailActivity$14$2(this);
        $jacocoInit()[3] = true;
        builder = builder.setNegativeButton(R.string.cancel, cancelListener);
        android.content.DialogInterface.OnClickListener confirmListener = new FlowCaseSimpleDetailActivity$14$1(this);
        $jacocoInit()[4] = true;
        builder = builder.setPositiveButton(R.string.confirm, confirmListener);
        $jacocoInit()[5] = true;
        // Nothing is removed here; removal waits for the confirm button's listener.
        builder.create().show();
        $jacocoInit()[6] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(-7129359465692656020L,
                    "com/taltevo/android/vendor/modual/workflow/FlowCaseSimpleDetailActivity$14", 7);
            $jacocoData = probes;
        }
        return probes;
    }
}
