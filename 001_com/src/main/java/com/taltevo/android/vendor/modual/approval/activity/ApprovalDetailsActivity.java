package com.taltevo.android.vendor.modual.approval.activity;

import android.content.Context;
import android.content.Intent;

/**
 * The form of one general approval picked from the approval list, filled and submitted as on the
 * approval/create route.
 */
public class ApprovalDetailsActivity extends ApprovalActivity {

    public static void actionActivity(Context context, Long approvalId, Long ownerId, String ownerType) {
        Intent intent = new Intent(context, ApprovalDetailsActivity.class);
        intent.putExtra(KEY_APPROVAL_ID, approvalId);
        intent.putExtra(KEY_OWNER_ID, ownerId);
        intent.putExtra(KEY_OWNER_TYPE, ownerType);
        context.startActivity(intent);
    }
}
