/*
 * Fills in the manager-apply variant of GroupMemberApplyHandleFragment2: a title and, for each
 * decision, a request for the group and requester held in the superclass fields mGroupId and
 * mRequesterUid.
 */
package com.taltevo.android.group.fragment;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.rest.group.InviteToBeAdminRequest;
import com.taltevo.android.rest.group.RevokeAdminRoleRequest;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.InviteToBeAdminCommand;
import com.taltevo.rest.group.RevokeAdminRoleCommand;

/**
 * A request to be a manager of a group (route group/manager-apply): agree makes the requestor a
 * manager, refuse withdraws the role.
 */
public class GroupManagerApplyHandleFragment extends GroupMemberApplyHandleFragment2 {

    /**
     * Passes the bundle and this class name to FragmentLaunch.launch.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, GroupManagerApplyHandleFragment.class.getName(), bundle);
    }

    @Override
    protected int getTitleResId() {
        return R.string.ng_manager_apply;
    }

    @Override
    protected RestRequestBase buildRequest(boolean agree) {
        // Agree builds InviteToBeAdmin for the requester, refuse builds RevokeAdminRole; both
        // carry the same group and user ids, and neither request is executed here.
        if (agree) {
            InviteToBeAdminCommand cmd = new InviteToBeAdminCommand();
            cmd.setGroupId(mGroupId);
            cmd.setUserId(mRequesterUid);
            return new InviteToBeAdminRequest(getActivity(), cmd);
        }
        RevokeAdminRoleCommand cmd = new RevokeAdminRoleCommand();
        cmd.setGroupId(mGroupId);
        cmd.setUserId(mRequesterUid);
        return new RevokeAdminRoleRequest(getActivity(), cmd);
    }
}
