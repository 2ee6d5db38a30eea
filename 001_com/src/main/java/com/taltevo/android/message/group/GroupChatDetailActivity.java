/*
 * Shows a group chat's avatar, name and member count, first from the group cache in onCreate and
 * then from the server on each onResume through GroupRequestManager.getGroupInfo, whose reply
 * updates both the cache and the screen. Taps on the rows open the members list, member search or
 * QR code screens, clear the conversation history after a confirmation, or send a leave request
 * after a confirmation. onRestComplete tells the leave reply apart by its request id and treats
 * any other reply as the group load. mGroupDTO stays null until a group arrives, and the screens
 * that need it do not open before then.
 */
package com.taltevo.android.message.group;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.message.group.fragment.GroupMembersFragment;
import com.taltevo.android.rest.group.LeaveRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GetRestResponse;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.LeaveGroupCommand;

/**
 * Details of a group chat: its members, member search, QR code, clearing the history and
 * leaving. Returns RESULT_OK when the history was cleared or the group left.
 */
public class GroupChatDetailActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Must differ from GroupRequestManager.REST_ID_GET_GROUP (1), because onRestComplete uses the
     * id to tell the leave reply from the group load.
     */
    private static final int REST_ID_LEAVE = 2;

    /**
     * Read from the "groupId" extra, which is 0 when the extra is absent.
     */
    private long mGroupId;
    /**
     * Only used to pick the conversation that clearConversation empties.
     */
    private String mSessionIdentifier;
    /**
     * The group last shown. It is null until the cache or the server supplies one, and it is
     * passed to LeaveRequest as it stands.
     */
    private GroupDTO mGroupDTO;

    /**
     * Started for a result so the caller learns through RESULT_OK that the history was cleared or
     * the group was left.
     */
    public static void actionActivity(Activity activity, int requestCode, long groupId, String sessionIdentifier) {
        Intent intent = new Intent(activity, GroupChatDetailActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("sessionIdentifier", sessionIdentifier);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupchat_detail);
        setTitle(getString(R.string.conversation_detail));
        mGroupId = getIntent().getLongExtra("groupId", 0L);
        mSessionIdentifier = getIntent().getStringExtra("sessionIdentifier");
        // All five views share one listener, which dispatches on the view id.
        int[] ids = {R.id.layout_members, R.id.layout_search_member, R.id.layout_qrcode, R.id.layout_clear_conversation, R.id.btn_quit};
        for (int id : ids) {
            findViewById(id).setOnClickListener(mMildClickListener);
        }
        // The cached group fills the screen before the server answers. A cache miss leaves the
        // views as they were inflated.
        updateUI(GroupCacheSupport.getByGroupId(this, mGroupId));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // each time the screen shows, so the member count follows added or deleted members
        GroupRequestManager.getGroupInfo(this, this, mGroupId);
    }

    /**
     * The group is stored even when it is null so that mGroupDTO always matches the last call. The
     * views are only filled for a non-null group.
     */
    private void updateUI(GroupDTO group) {
        mGroupDTO = group;
        if (group == null) {
            return;
        }
        // The portrait gets a default avatar chosen for this group together with its URL. A null
        // member count shows as 0, for example "0人".
        RequestManager.applyPortrait((CircleImageView) findViewById(R.id.img_avatar),
                GroupChatUtils.getGroupChatDefaultAvatarResId(group), group.getAvatarUrl());
        ((TextView) findViewById(R.id.tv_name)).setText(group.getName());
        ((TextView) findViewById(R.id.tv_member_count)).setText((group.getMemberCount() == null ? 0 : group.getMemberCount()) + "人");
    }

    private final MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.layout_members:
                    // Both the members list and the QR code screen take the group as JSON, so taps
                    // are ignored until a group is loaded. Search needs only mGroupId.
                    if (mGroupDTO != null) {
                        GroupMembersFragment.actionActivity(GroupChatDetailActivity.this, GsonHelper.toJson(mGroupDTO));
                    }
                    break;
                case R.id.layout_search_member:
                    GroupChatMemberSearchActivity.actionActivity(GroupChatDetailActivity.this, mGroupId);
                    break;
                case R.id.layout_qrcode:
                    if (mGroupDTO != null) {
                        GroupChatQrCodeActivity.actionActivity(GroupChatDetailActivity.this, GsonHelper.toJson(mGroupDTO));
                    }
                    break;
                case R.id.layout_clear_conversation:
                    confirm(R.string.conversation_clear_records, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The result is set without finishing, so RESULT_OK reaches the caller
                            // whenever the user later leaves the screen.
                            TaltevoApp.getUserMessageApp().clearConversation(mSessionIdentifier);
                            setResult(RESULT_OK);
                        }
                    });
                    break;
                case R.id.btn_quit:
                    confirm(R.string.groupchat_quit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LeaveGroupCommand cmd = new LeaveGroupCommand();
                            cmd.setGroupId(mGroupId);
                            // mGroupDTO goes with the command and may still be null if no group
                            // has loaded.
                            LeaveRequest request = new LeaveRequest(GroupChatDetailActivity.this, cmd, mGroupDTO);
                            request.setId(REST_ID_LEAVE);
                            request.setRestCallback(GroupChatDetailActivity.this);
                            // The progress shown here is hidden in onRestComplete on success or in
                            // onRestError on failure.
                            showProgress();
                            executeRequest(request.call());
                        }
                    });
                    break;
            }
        }
    };

    /**
     * The positive button runs the given listener, and cancel only dismisses, so nothing happens
     * unless the user confirms.
     */
    private void confirm(int messageId, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setMessage(messageId)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_confirm, listener)
                .create().show();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // A successful leave hides the progress, reports RESULT_OK and closes the screen.
        if (request.getId() == REST_ID_LEAVE) {
            hideProgress();
            setResult(RESULT_OK);
            finish();
        } else {
            // Any reply other than the leave reply is taken to be the getGroupInfo reply. A null
            // group changes neither the cache nor the screen.
            GroupDTO group = ((GetRestResponse) response).getResponse();
            if (group != null) {
                GroupCacheSupport.update(this, group);
                updateUI(group);
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Hidden for either request, since only the leave request showed progress.
        hideProgress();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
