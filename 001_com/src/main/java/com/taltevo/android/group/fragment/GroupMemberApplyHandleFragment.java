/*
 * Subclass of the member-apply screen that keeps its layout, argument parsing and agree/refuse
 * flow and changes only the title and the two requests. Agreeing sends a request-to-join command
 * for the group with the requester as inviter; refusing sends a leave-group command for the group.
 */
package com.taltevo.android.group.fragment;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.rest.group.LeaveRequest;
import com.taltevo.android.rest.group.RequestToJoinRequest;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.LeaveGroupCommand;
import com.taltevo.rest.group.RequestToJoinGroupCommand;

/**
 * An invitation to join a group (route group/invite-apply): agree joins it, refuse turns it down.
 */
public class GroupMemberApplyHandleFragment extends GroupMemberApplyHandleFragment2 {

    public static void actionActivity(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, GroupMemberApplyHandleFragment.class.getName(), bundle);
    }

    @Override
    protected int getTitleResId() {
        return R.string.ng_invite_apply;
    }

    @Override
    protected RestRequestBase buildRequest(boolean agree) {
        if (agree) {
            RequestToJoinGroupCommand cmd = new RequestToJoinGroupCommand();
            cmd.setGroupId(mGroupId);
            // mRequesterUid is filled by the parent's onCreateView from the metaObject's
            // requestor, so that person is sent as the inviter here; it is 0 when the requestor
            // was absent.
            cmd.setInviterId(mRequesterUid);
            return new RequestToJoinRequest(getActivity(), cmd);
        }
        LeaveGroupCommand cmd = new LeaveGroupCommand();
        cmd.setGroupId(mGroupId);
        return new LeaveRequest(getActivity(), cmd, null);
    }
}
