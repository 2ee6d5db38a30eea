package com.taltevo.android.vendor.modual.propertyrepairflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Acceptance of a repair at the workflow's ACCEPTING node: the same report as ReportTaskActivity
 * (content and photos, then the task completes), under its own title. RESULT_OK on success.
 */
public class AcceptanceActivity extends ReportTaskActivity {

    public static void actionActivityForResult(Activity activity, Long taskId, Long ownerId, String ownerType, int requestCode) {
        Intent intent = new Intent(activity, AcceptanceActivity.class);
        intent.putExtra("task_id", taskId == null ? 0 : taskId.longValue());
        intent.putExtra("owner_id", ownerId == null ? 0 : ownerId.longValue());
        intent.putExtra("owner_type", ownerType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("验收");
    }
}
