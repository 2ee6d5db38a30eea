/*
 * Decides from the user's group membership status whether they may enter an enterprise community
 * service, and prompts them when they may not. A missing or inactive status leads to a dialog
 * offering authentication and then the address list. A pending approval or confirmation leads to a
 * dialog whose certify button sends a leave-enterprise request. This strategy receives that
 * request's callbacks, so completion repeats the auth check and address list, one error code
 * starts commercial community authentication, and a shared progress dialog follows the request's
 * running state.
 */
package com.taltevo.android.access.strategyImpl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.access.AccessStrategyBase;
import com.taltevo.android.access.IAccessStrategy;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.modual.address.fragment.AllAddressFragment;
import com.taltevo.android.modual.auth.Auth;
import com.taltevo.android.modual.auth.AuthController;
import com.taltevo.android.rest.contact.LeaveEnterpriseRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.enterprise.LeaveEnterpriseCommand;
import com.taltevo.rest.group.GroupMemberStatus;

public class EnterpriseCommunityServiceAccessStrategy extends AccessStrategyBase implements IAccessStrategy, RestCallback {

    private static final String TAG = EnterpriseCommunityServiceAccessStrategy.class.getSimpleName();

    private static final int REST_ID_LEAVE = 1;

    protected ProgressDialog mProgressDialog;

    public EnterpriseCommunityServiceAccessStrategy(Activity activity, String redundancy) {
        super(activity, redundancy);
    }

    /**
     * Only ACTIVE returns true. A null or INACTIVE status returns false after showing the
     * verification dialog, the two waiting states return false after their own dialog, and any
     * other status returns false with no dialog.
     */
    @Override
    public boolean accessStrategy() {
        boolean isAccessed = false;
        GroupMemberStatus status = EntityHelper.getGroupMemberStatus();
        if (null != status) {
            ELog.d(TAG, "group member status = "+status.getCode());
        }
        // The null test comes before getCode, so a user with no status is handled exactly like an
        // inactive one instead of failing.
        if (null == status || status.getCode() == GroupMemberStatus.INACTIVE.getCode()) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.prompt_dialog_title))
                    .setMessage(context.getString(R.string.access_need_verify))
                    .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The address list opens only when the authentication check passes;
                            // cancelling just closes the dialog.
                            if (AccessController.verify(context, Access.AUTH)) {
                                AllAddressFragment.actionActivity(context);
                            }
                        }
                    });
            AlertDialog dialog = dialogBuilder.create();
            dialog.show();
            return isAccessed;
        } else {
            // This switch is reached only with a non-null status, which matters because switching
            // on a null enum throws NullPointerException.
            switch (status) {
                case WAITING_FOR_APPROVAL:
                case WAITING_FOR_CONFIRMATION:
                    new AlertDialog.Builder(context)
                            .setTitle(context.getString(R.string.prompt_dialog_title))
                            .setMessage(context.getString(R.string.access_verify_need_waiting))
                            .setNegativeButton(R.string.menu_enterprise_certify, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Targets the enterprise of the current entity context. The
                                    // REST_ID_LEAVE id is what lets onRestComplete and onRestError
                                    // recognise this request, and setting this strategy as the
                                    // callback routes both of those calls back here.
                                    LeaveEnterpriseCommand cmd = new LeaveEnterpriseCommand();
                                    cmd.setEnterpriseId(EntityHelper.getEntityContextId());
                                    LeaveEnterpriseRequest request = new LeaveEnterpriseRequest(context, cmd);
                                    request.setId(REST_ID_LEAVE);
                                    request.setRestCallback(EnterpriseCommunityServiceAccessStrategy.this);
                                    RestRequestManager.addRequest(request.call(), "");
                                }
                            })
                            .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create().show();
                    break;

                case ACTIVE:
                    isAccessed = true;
                    break;


            }
        }

        return isAccessed;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Only the leave request is acted on: after leaving, the user goes through the same auth
        // check and address list as from the inactive-status dialog. True is returned for every
        // request id.
        switch (request.getId()) {
            case REST_ID_LEAVE:
                if (AccessController.verify(context, Access.AUTH)) {
                    AllAddressFragment.actionActivity(context);
                }
                break;
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING shows the progress dialog, and both DONE and QUIT hide it, so the dialog closes
        // after success and after abandonment alike.
        switch (state) {
            case READY:
                break;
            case RUNNING:
                showProgress();
                break;
            case DONE:
            case QUIT:
                hideProgress();
                break;
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String error) {
        // The leave request counts as handled for every error code, though only the code below
        // starts authentication; any other request id returns false.
        boolean bHandler = true;
        switch (request.getId()) {
            case REST_ID_LEAVE:
                // The user has no enterprise authentication yet
                if(errorCode == 10101){
                    AuthController.auth(context, Auth.COMMUNITY_COMMERCIAL.getCode());
                }
                break;
            default:
                bHandler = false;
            break;

        }
        return bHandler;
    }

    public void showProgress() {
        showProgress(context.getString(R.string.waiting));
    }

    /**
     * Returns without showing anything when the message is null or the activity is finishing;
     * otherwise it reuses the one lazily created dialog and only replaces its message.
     */
    public void showProgress(String message) {
        if (message == null || context.isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void hideProgress() {
        // Returns quietly if no dialog has been created yet, so a DONE or QUIT without a preceding
        // RUNNING causes no error.
        if (mProgressDialog == null) {
            return;
        }
        mProgressDialog.dismiss();
    }

}
