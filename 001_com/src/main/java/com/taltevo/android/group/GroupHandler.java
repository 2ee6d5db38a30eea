/*
 * Abstract helper that sends join-group and invite-as-admin requests for a group. It acts as its
 * own callback: replies go to the inherited onComplete/onError, and request state drives the
 * progress indicator. subscribe stores the group id so that a successful join can be reported
 * through onJoinGroupListener. invite first asks for confirmation, then builds the invitation text
 * from the current user's account name when one exists.
 */
package com.taltevo.android.group;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.rest.group.InviteToBeAdminRequest;
import com.taltevo.android.rest.group.RequestToJoinRequest;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.InviteToBeAdminCommand;
import com.taltevo.rest.group.RequestToJoinGroupCommand;
import com.taltevo.rest.user.UserInfo;

public abstract class GroupHandler extends RequestHandler implements RestCallback {

	/**
	 * Ids set on outgoing requests so the callbacks can tell which kind of request replied.
	 */
	public static final int REST_SUBSCRIBE = 1;
	public static final int REST_UNSUBSCRIBE = 2;
	public static final int REST_INVITE_TO_BE_ADMIN = 3;

	private Activity context;
	/**
	 * Holds only the id from the most recent subscribe call; a later call overwrites it before an
	 * earlier reply arrives.
	 */
	private long mJoiningGroupId;
	
	public GroupHandler(Activity context) {
		super(context);
		this.context = context;
	}

	public void subscribe(GroupDTO group) {
		RequestToJoinGroupCommand cmd = new RequestToJoinGroupCommand();
		cmd.setGroupId(group.getId());
		// Stored before sending so onRestComplete can pass the id to onJoinGroupListener.
		mJoiningGroupId = group.getId();

		RequestToJoinRequest request = new RequestToJoinRequest(context, cmd);
		request.setId(REST_SUBSCRIBE);
		request.setRestCallback(this);
		this.call(request.call());
	}

	public void invite(final GroupDTO group, final long targetUserId) {
		// The current user is read when the dialog is built, not when the user confirms.
		final UserInfo mCurrentUserInfo = UserCacheSupport.get(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(
				context);
		builder.setTitle(R.string.dialog_title_hint)
				.setMessage(R.string.dialog_invite_group_manager)
				.setNegativeButton(R.string.button_cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								// dismissing the dialog is all that is needed
							}

						})
				.setPositiveButton(R.string.button_confirm,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0,
									int arg1) {
								InviteToBeAdminCommand cmd = new InviteToBeAdminCommand();
								// A null group sends id 0 and uses the default group name in the
								// text.
								cmd.setGroupId(group == null ? 0 : group.getId());
								cmd.setUserId(targetUserId);
								String groupName = group == null ? context.getString(R.string.ng_name_default) : group.getName();
								// With a usable account name the text names both the inviter and
								// the group; a missing user, or a name that Utils.isNullString
								// flags, falls back to the group-only text.
								if(mCurrentUserInfo == null){
									cmd.setInvitationText(context.getString(R.string.ng_manager_invited_content,groupName));
								}else{
									if(Utils.isNullString(mCurrentUserInfo.getAccountName())){
										cmd.setInvitationText(context.getString(R.string.ng_manager_invited_content,groupName));
									}else {
										cmd.setInvitationText(context.getString(R.string.ng_manager_invite_content,mCurrentUserInfo.getAccountName(),groupName));
									}
									
								}
								
								InviteToBeAdminRequest request = new InviteToBeAdminRequest(context, cmd);
								request.setId(REST_INVITE_TO_BE_ADMIN);
								// Inside the listener, plain this would be the dialog listener, so
								// the outer handler is named explicitly as both callback and
								// caller.
								request.setRestCallback(GroupHandler.this);
								GroupHandler.this.call(request.call());
							}

						}).create().show();
	}

	@Override
	public boolean onRestComplete(RestRequestBase request,
			RestResponseBase response) {
		// onComplete runs for every successful reply. A join also triggers onJoinGroupListener
		// with true, while failures go to onRestError and never reach it.
		onComplete(request, response);
		if (request.getId() == REST_SUBSCRIBE) {
			onJoinGroupListener(mJoiningGroupId, true);
		}
		return true;
	}

	@Override
	public boolean onRestError(RestRequestBase request, int Error, String message) {
		return onError(request, Error, message);
	}

	@Override
	public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
		// Progress is shown while a request runs and hidden once it is done or has failed; any
		// other state leaves it unchanged.
		switch (state) {
		case RUNNING:
			progressShow();
			break;
		case DONE:
		case FAILED:
			progressHide();
			break;
		}
	}

	/** Tells subclasses that joining the group of subscribe() succeeded. */
	public void onJoinGroupListener(long groupId, boolean success) {
	}
}
