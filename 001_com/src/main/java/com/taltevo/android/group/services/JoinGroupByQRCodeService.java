/*
 * Handles a group join that starts from a scanned QR code. startService packs the group id,
 * inviter id and a progress flag into an intent, and onHandleIntent reads them back into fields
 * that the two request helpers share. A zero group id stops with a toast, and a cached group whose
 * member status is ACTIVE opens the group chat at once. Otherwise a join request is sent and
 * awaited; on success the chat opens and the group is fetched again to refresh the cache.
 */
package com.taltevo.android.group.services;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.R;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.rest.group.GetRequest;
import com.taltevo.android.rest.group.RequestToJoinGroupByQRCodeRequest;
import com.taltevo.android.services.IntentServiceBase;
import com.taltevo.android.tools.ServiceConnectionManager;
import com.taltevo.android.volley.framwork.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GetGroupCommand;
import com.taltevo.rest.group.GetRestResponse;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.RequestToJoinGroupCommand;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class JoinGroupByQRCodeService extends IntentServiceBase {

    public static final String KEY_GROUP_ID = "key_group_id";
    public static final String KEY_INVITER_ID = "key_inviter_id";
    public static final String KEY_SHOW_PROGRESS = "key_show_progress";

    /**
     * Convenience overload that leaves the progress flag false.
     */
    public static void startService(Context context, long groupId, long inviterId) {
        startService(context, groupId, inviterId, false);
    }

    public static void startService(Context context, long groupId, long inviterId, boolean showProgress) {
        // A null context is only logged, and no intent is sent.
        if (null == context) {
            ELog.e("!!!", "null == context");
            return;
        }

        // The intent names only an action, and onHandleIntent reads the extras below back under
        // the same keys.
        Intent intent = new Intent("com.taltevo.android.chuneng.park.localaction.join_group_by_qrcode");
        intent.putExtra(KEY_GROUP_ID, groupId);
        intent.putExtra(KEY_INVITER_ID, inviterId);
        intent.putExtra(KEY_SHOW_PROGRESS, showProgress);
        context.startService(ServiceConnectionManager.createExplicitFromImplicitIntent(context, intent));
    }

    /**
     * Set at the start of each onHandleIntent call and read by joinPrivateGroupByQRCode and
     * getGroupInfo, so those helpers must run after the extras are parsed.
     */
    private long mGroupId;
    private long mInviterId;
    private boolean mShowProgress;
    private GroupDTO mGroup;

    public JoinGroupByQRCodeService() {
        super(JoinGroupByQRCodeService.class.getName());
    }

    public JoinGroupByQRCodeService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Missing extras default to 0 and false, so an intent without a group id ends in the
        // invalid-group toast below.
        mGroupId = intent.getLongExtra(KEY_GROUP_ID, 0);
        mInviterId = intent.getLongExtra(KEY_INVITER_ID, 0);
        mShowProgress = intent.getBooleanExtra(KEY_SHOW_PROGRESS, false);

        //invalid group.
        if (mGroupId == 0) {
            ToastManager.showToastShort(getBaseContext(), R.string.toast_invalid_group);
            return;
        }

        // Checks the local cache first so that a user who is already a member skips the network
        // join.
        mGroup = GroupCacheSupport.getByGroupId(getBaseContext(), mGroupId);

        // Already an active member: open the group conversation directly
        if (mGroup != null &&
                null != mGroup.getMemberStatus() &&
                mGroup.getMemberStatus() == GroupMemberStatus.ACTIVE.getCode()) {
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service
            // context rather than from an activity.
            ConversationActivity.actionConversation(getBaseContext(), ConversationActivity.TYPE_GROUP_CHAT, mGroupId, Intent.FLAG_ACTIVITY_NEW_TASK);
            return;
        }
        joinPrivateGroupByQRCode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void joinPrivateGroupByQRCode() {
        RequestToJoinGroupCommand command = new RequestToJoinGroupCommand();
        command.setGroupId(mGroupId);
        command.setInviterId(mInviterId);
        RequestFuture future = RequestFuture.newFuture();
        // The same future is passed as both listeners of the GsonRequest, so get() below waits for
        // whichever outcome arrives.
        RequestToJoinGroupByQRCodeRequest request = new RequestToJoinGroupByQRCodeRequest(this, command);
        GsonRequest gr = new GsonRequest(request, future, future);
        executeRequest(gr);

        try {
            // Blocks this thread for up to 30 minutes. A null response, any error code other than
            // 200, or any of the three exceptions all end in the same join-failed toast.
            RestResponseBase response = (RestResponseBase) future.get(30, TimeUnit.MINUTES);
            if (response == null) {
                ToastManager.showToastShort(getBaseContext(), R.string.ng_join_fail);
                return;
            }
            if (response.getErrorCode() != 200) {
                ToastManager.showToastShort(getBaseContext(), R.string.ng_join_fail);
                return;
            }

            // The chat is opened before the group details are fetched, so the cache update in
            // getGroupInfo happens after the conversation has started.
            ConversationActivity.actionConversation(getBaseContext(), ConversationActivity.TYPE_GROUP_CHAT, mGroupId, Intent.FLAG_ACTIVITY_NEW_TASK);
            getGroupInfo();
        } catch (InterruptedException e) {
            e.printStackTrace();
            ToastManager.showToastShort(getBaseContext(), R.string.ng_join_fail);
        } catch (ExecutionException e) {
            e.printStackTrace();
            ToastManager.showToastShort(getBaseContext(), R.string.ng_join_fail);
        } catch (TimeoutException e) {
            e.printStackTrace();
            ToastManager.showToastShort(getBaseContext(), R.string.ng_join_fail);
        }


    }

    /**
     * Runs only after a successful join. Every failure here is silent apart from a stack trace,
     * since the chat is already open.
     */
    private void getGroupInfo() {
        GetGroupCommand command = new GetGroupCommand();
        command.setGroupId(mGroupId);
        RequestFuture future = RequestFuture.newFuture();
        GetRequest request = new GetRequest(this, command);
        GsonRequest gr = new GsonRequest(request, future, future);
        executeRequest(gr);

        try {
            GetRestResponse response = (GetRestResponse) future.get(30, TimeUnit.MINUTES);
            if (response == null) {
                return;
            }
            if (response.getErrorCode() != 200) {
                return;
            }

            GroupDTO group = response.getResponse();
            // Replaces the cached group with the server copy. If its member status is ACTIVE, a
            // later scan takes the cached shortcut in onHandleIntent.
            GroupCacheSupport.update(getBaseContext(), group);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
    }

}
