/*
 * Routes clicks on an apply-request item to GroupMemberApplyHandleFragment2. The portrait opens
 * the requester's profile, the agree and refuse buttons call the fragment's handle method, and any
 * other view id is ignored.
 */
package com.taltevo.android.group.fragment;

import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.user.profile.UserInfoActivity;

class ApplyHandleClickListener extends MildClickListener {
    /**
     * Kept so a click can read the requester uid from the owning fragment and call its handle
     * method.
     */
    final GroupMemberApplyHandleFragment2 fragment;

    ApplyHandleClickListener(GroupMemberApplyHandleFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMildClick(View v) {
        int id = v.getId();
        if (id == R.id.apply_item_portrait) {
            UserInfoActivity.actionActivity(this.fragment.getActivity(), this.fragment.mRequesterUid);
        } else if (id == R.id.notice_apply_btn_agree) {
            // Agree passes true and refuse passes false; both go through the same handler.
            this.fragment.handle(true);
        } else if (id == R.id.notice_apply_btn_refuse) {
            this.fragment.handle(false);
        }
    }
}
