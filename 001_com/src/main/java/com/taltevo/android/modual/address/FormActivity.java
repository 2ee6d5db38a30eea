package com.taltevo.android.modual.address;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.vendor.modual.approval.activity.ApprovalActivity;
import com.taltevo.rest.common.EntityType;

/**
 * A certification form of the current community: its template is loaded by source, filled in and
 * posted like a general approval form.
 */
public class FormActivity extends ApprovalActivity {

    public static void actionActivity(Context context, Long formOriginId, Long formVersion, String from, String displayName) {
        Intent intent = new Intent(context, FormActivity.class);
        intent.putExtra(KEY_OWNER_TYPE, EntityType.COMMUNITY.getCode());
        intent.putExtra(KEY_OWNER_ID, EntityHelper.getCurrentCommunityId());
        intent.putExtra(KEY_SOURCE_TYPE, from);
        intent.putExtra(KEY_SOURCE_ID, formOriginId == null ? 0L : formOriginId);
        intent.putExtra(KEY_DISPLAY_NAME, displayName);
        context.startActivity(intent);
    }
}
