/*
 * Shows one pending request to join a group and lets the user agree or refuse it. onCreateView
 * parses the "metaObject" JSON argument into the requester and group ids, fills the portrait, name
 * and request text, and attaches one click listener to the portrait and both buttons. handle then
 * builds the request through the overridable buildRequest and sends it with this fragment as
 * callback. The request's id carries the choice from handle to onRestComplete, where a result text
 * replaces both buttons; subclasses override only the title and the requests.
 */
package com.taltevo.android.group.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.group.InviteToJoinRequest;
import com.taltevo.android.rest.group.RevokeMemberListRequest;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.InviteToJoinGroupCommand;
import com.taltevo.rest.group.RevokeGroupMemberListCommand;
import com.taltevo.rest.messaging.QuestionMetaObject;

import java.util.Collections;

/**
 * A request to join a group (route group/member-apply, extra "metaObject": the group as
 * resourceId and the requestor): agree adds the requestor to the group, refuse removes the request.
 */
public class GroupMemberApplyHandleFragment2 extends BaseFragment implements RestCallback {

    /**
     * Package-private so the subclass in this package can build its requests from them; each stays
     * 0 when the metaObject or its value is missing.
     */
    long mRequesterUid;
    long mGroupId;
    private TextView mTvApproveStatus;

    public static void actionActivity(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, GroupMemberApplyHandleFragment2.class.getName(), bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apply_handle_for_group_invite, container, false);
        setTitle(getTitleResId());
        // The arguments must hold a "metaObject" string; when parsing yields null, both ids stay 0
        // and the views stay empty, yet the buttons are still wired.
        QuestionMetaObject metaObject = GsonHelper.fromJson(getArguments().getString("metaObject"), QuestionMetaObject.class);
        if (metaObject != null) {
            mRequesterUid = metaObject.getRequestorUid() == null ? 0 : metaObject.getRequestorUid();
            mGroupId = metaObject.getResourceId() == null ? 0 : metaObject.getResourceId();
            RequestManager.applyPortrait((NetworkImageView) view.findViewById(R.id.apply_item_portrait), R.color.bg_transparent,
                    R.drawable.default_avatar_person, metaObject.getRequestorAvatarUrl());
            ((TextView) view.findViewById(R.id.apply_item_user_name)).setText(metaObject.getRequestorNickName());
            ((TextView) view.findViewById(R.id.apply_item_content)).setText(metaObject.getRequestInfo());
        }
        mTvApproveStatus = (TextView) view.findViewById(R.id.apply_item_approve_status);
        ApplyHandleClickListener listener = new ApplyHandleClickListener(this);
        view.findViewById(R.id.apply_item_portrait).setOnClickListener(listener);
        view.findViewById(R.id.notice_apply_btn_agree).setOnClickListener(listener);
        view.findViewById(R.id.notice_apply_btn_refuse).setOnClickListener(listener);
        return view;
    }

    protected int getTitleResId() {
        return R.string.ng_member_apply;
    }

    /** The request that agrees or refuses. */
    protected RestRequestBase buildRequest(boolean agree) {
        if (agree) {
            InviteToJoinGroupCommand cmd = new InviteToJoinGroupCommand();
            cmd.setGroupId(mGroupId);
            cmd.setUserIds(Collections.singletonList(mRequesterUid));
            return new InviteToJoinRequest(getActivity(), cmd);
        }
        RevokeGroupMemberListCommand cmd = new RevokeGroupMemberListCommand();
        cmd.setGroupId(mGroupId);
        cmd.setUserIds(Collections.singletonList(mRequesterUid));
        return new RevokeMemberListRequest(getActivity(), cmd);
    }

    void handle(boolean agree) {
        RestRequestBase request = buildRequest(agree);
        // The callback receives only the request, so the id records the choice: 1 for agree, 0 for
        // refuse.
        request.setId(agree ? 1 : 0);
        request.setRestCallback(this);
        // Progress shown here is hidden again in both onRestComplete and onRestError.
        showProgress();
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        hideProgress();
        ToastManager.showToastShort(getActivity(), R.string.toast_do_success);
        // Only id 1 reads as agree; any other id shows the refused text.
        mTvApproveStatus.setText(request.getId() == 1 ? R.string.notice_apply_agree_done : R.string.notice_apply_refuse_done);
        mTvApproveStatus.setVisibility(View.VISIBLE);
        // Both buttons go away after a success so no second choice can be sent; after an error
        // they stay visible and the user can try again.
        findViewById(R.id.notice_apply_btn_agree).setVisibility(View.GONE);
        findViewById(R.id.notice_apply_btn_refuse).setVisibility(View.GONE);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        hideProgress();
        // Hides progress and returns false, where success returns true; status text and buttons
        // are left unchanged.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
