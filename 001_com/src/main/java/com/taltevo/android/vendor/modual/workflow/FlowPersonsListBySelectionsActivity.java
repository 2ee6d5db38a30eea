package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.content.Intent;

import com.taltevo.android.vendor.modual.workflow.model.ChoosenStaffData;
import com.taltevo.android.vendor.modual.workflow.model.FlowUserSelectionCheck;

/**
 * Staff picker opened from a "by person" row of the next-handler screen, titled with the row's
 * selection name.
 */
public class FlowPersonsListBySelectionsActivity extends StaffPickerActivity {

    public static void actionActivityForResult(Activity activity, long flowCaseId, FlowUserSelectionCheck check,
                                               int position, ChoosenStaffData choosen, String module) {
        Intent intent = new Intent(activity, FlowPersonsListBySelectionsActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra("displayName", check.getDto().getSelectionName());
        activity.startActivity(intent);
    }
}
