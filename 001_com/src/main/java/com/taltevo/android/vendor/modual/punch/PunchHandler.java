/*
 * Shows a confirmation dialog for withdrawing an approval request. Once the user confirms, it
 * sends a scene-scoped cancel request through the inherited request machinery. This class is the
 * request's own callback: a running request shows the progress indicator and a finished or failed
 * one hides it. Completion and errors are forwarded to onComplete and onError, and completion is
 * always reported as handled.
 */
package com.taltevo.android.vendor.modual.punch;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.rest.approval.CancelApprovalRequestBySceneRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.BriefApprovalRequestDTO;
import com.taltevo.rest.approval.CancelApprovalRequestBySceneCommand;

public abstract class PunchHandler extends RequestHandler implements RestCallback{

	/**
	 * Tag set on the cancel request so the request passed to onComplete or onError can be
	 * recognised as the cancel call.
	 */
	public static final int REST_ID_CANCEL_APPROVAL_REQUEST = 1;

	/**
	 * Kept as an Activity because AlertDialog.Builder needs an activity context to show the
	 * dialog, and the request and string lookups reuse it.
	 */
	private final Activity context;

	public PunchHandler(Activity activity){
		super(activity);
		context = activity;
	}

	/**
	 * The message wording depends on the approval type, with overtime treated apart from other
	 * types. The negative button has a null listener, so it only dismisses the dialog; only the
	 * confirm button starts the network call.
	 */
	public void cancelApply(final BriefApprovalRequestDTO briefApprovalRequestDTO) {
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(R.string.dialog_title_hint)
				.setMessage(PunchUtils.getCancelApplyMessageByApprovalType(context, briefApprovalRequestDTO.getApprovalType()))
				.setNegativeButton(R.string.punch_not_now, null)
				.setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog,	int which) {
						cancelApprovalRequest(briefApprovalRequestDTO);
					}
				})
				.create();
		dialog.show();
	}

	/**
	 * Combines the current scene token with the token of the chosen request. The callback and id
	 * are set before request.call() so that state changes and the result reach this class already
	 * tagged.
	 */
	private void cancelApprovalRequest(final BriefApprovalRequestDTO briefApprovalRequestDTO) {
		CancelApprovalRequestBySceneCommand cmd = new CancelApprovalRequestBySceneCommand();
		cmd.setSceneToken(SceneHelper.getToken());
		cmd.setRequestToken(briefApprovalRequestDTO.getRequestToken());
		CancelApprovalRequestBySceneRequest request = new CancelApprovalRequestBySceneRequest(context, cmd);
		request.setRestCallback(this);
		request.setId(REST_ID_CANCEL_APPROVAL_REQUEST);
		call(request.call());
	}

	@Override
	public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
		// Always reports the response as consumed, whatever onComplete does with it.
		onComplete(request, response);
		return true;
	}

	@Override
	public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
		// Whether the error counts as handled is decided by onError.
		return onError(request, errorCode, errorDescription);
	}

	@Override
	public void onRestStateChanged(RestRequestBase request,	RestRequestBase.RestState restState) {
		// DONE and FAILED both hide the indicator, so it clears on success and on failure; any
		// other state leaves it as it is.
		switch (restState) {
			case RUNNING: {
				progressShow();
			}
			break;
			case DONE:
			case FAILED: {
				progressHide();
			}
			break;
			default: {
				break;
			}
		}
	}
}
