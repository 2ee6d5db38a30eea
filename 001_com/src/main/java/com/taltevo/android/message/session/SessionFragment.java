/*
 * Shows the user's message sessions as a list read from the local message-snapshot cache, and
 * opens, deletes or mutes them. Snapshots are loaded on a thread-pool job that sorts them and
 * finds where leading notices end; the result goes to the adapter on completion. A ChangeNotifier
 * on the snapshot URI reloads the list while the fragment is resumed, or sets a flag so onResume
 * reloads it. Choosing contacts from the menu either opens a one-to-one chat or runs a REST chain:
 * create a private group, invite the chosen contacts, then open the group chat. All REST replies
 * arrive in onRestComplete and are told apart by request id.
 */
package com.taltevo.android.message.session;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.contacts.groups.ContactsMultiChooseActivity;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.group.fragment.PrivateGroupListFragment;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.message.conversation.data.AssistInfo;
import com.taltevo.android.message.conversation.data.MessageSnapshot;
import com.taltevo.android.message.conversation.data.MessageSnapshotBuilder;
import com.taltevo.android.message.conversation.data.MessageSnapshotType;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.rest.group.CreateRequest;
import com.taltevo.android.rest.group.InviteToJoinRequest;
import com.taltevo.android.rest.user.UpdateUserNotificationSettingRequest;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.EntityType;
import com.taltevo.rest.group.CreateGroupCommand;
import com.taltevo.rest.group.CreateRestResponse;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupPrivacy;
import com.taltevo.rest.group.InviteToJoinGroupCommand;
import com.taltevo.rest.messaging.UserMessageType;
import com.taltevo.rest.user.UpdateUserNotificationSettingCommand;
import com.taltevo.rest.user.UpdateUserNotificationSettingRestResponse;
import com.taltevo.rest.user.UserMuteNotificationFlag;
import com.taltevo.rest.user.UserNotificationSettingDTO;
import com.taltevo.rest.visibility.VisibleRegionType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 消息列表
 */
public class SessionFragment extends BaseFragment implements AdapterView.OnItemLongClickListener,
        ChangeNotifier.ContentListener, RestCallback {

    private static final String TAG = SessionFragment.class.getSimpleName();

    /**
     * REST request ids, matched against request.getId() in onRestComplete;
     * REQUEST_CODE_CREATE_GROUP shares the value 1 with the first one but is only compared in
     * onActivityResult, so the two never meet.
     */
    private static final int REST_ID_UPDATE_NOTIFICATION_SETTING = 1;
    private static final int REQUEST_CODE_CREATE_GROUP = 1;
    private static final int REST_ID_CREATE_GROUP = 2;
    private static final int REST_ID_INVITE_TO_JOIN_GROUP_CHAT = 3;

    ListView mListView;
    private ContentResolver mContentResolver;
    private ChangeNotifier mNoteObserver;
    private SessionAdapter mAdapter;
    /**
     * Position of the last NOTICE snapshot in the sorted list, or -1 when the first snapshot is
     * not a notice; written by the load job and passed to the adapter as its divide index.
     */
    private int mLastNoticeIndex;
    /**
     * isActive is true between onResume and onPause; isMessageSnapshotChanged records a cache
     * change seen while inactive so onResume can reload once.
     */
    private boolean isActive, isMessageSnapshotChanged;

    /**
     * Contacts picked in the chooser; kept after onActivityResult because the create-group
     * response later invites exactly these users.
     */
    private ArrayList<Contact> mSelectedContact;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_msg_new, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.menu_option_msg_new:
                // Opens the chooser only if both AUTH and SERVICE access pass; its result returns
                // to onActivityResult under REQUEST_CODE_CREATE_GROUP.
                if (AccessController.verify(getActivity(), new Access[]{Access.AUTH, Access.SERVICE})) {
                    ContactsMultiChooseActivity.actionActivityForResult(this, "", REQUEST_CODE_CREATE_GROUP, ContactsMultiChooseActivity.ChooseMode.MULTI.getCode(), false);
                }
                break;
            case R.id.menu_option_group_chat:// 群聊
                PrivateGroupListFragment.actionActivity(getActivity(), PrivateGroupListFragment.TYPE_NC_FOR_MSG);
                break;
            default:
                handled = super.onOptionsItemMildSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        // In-app message notifications stay off while this list is visible and are turned back on
        // in onPause.
        TaltevoApp.getUserMessageApp().enableNotification(false);

        // Changes arriving while resumed are reloaded at once in onContentDirty, so a reload here
        // is only needed for changes missed while paused.
        if (!isMessageSnapshotChanged) {
            return;
        }
        isMessageSnapshotChanged = false;
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_CREATE_GROUP:
                if (resultCode == Activity.RESULT_OK) {
                    if (null != mSelectedContact) {
                        // The old selection is emptied first, so a result without data leaves no
                        // stale contacts for a later create-group response.
                        mSelectedContact.clear();
                    }
                    if (data == null) {
                        return;
                    }
                    String allData = data.getStringExtra("key_contact_choose_list");
                    Gson gson = GsonHelper.newGson();
                    TypeToken<ArrayList<Contact>> token = new TypeToken<ArrayList<Contact>>() {
                    };
                    Type type = token.getType();
                    //noinspection unchecked
                    mSelectedContact = (ArrayList<Contact>) gson.fromJson(allData, type);
                    // A null or empty selection does nothing; one contact opens a direct chat, and
                    // two or more start the create-group, invite, open-chat chain.
                    if (mSelectedContact == null || mSelectedContact.size() == 0) {
                        break;
                    }
                    if (mSelectedContact.size() == 1) {// 创建聊天
                        Contact contact = mSelectedContact.get(0);
                        if (contact == null || contact.getUserId() == null) {
                            return;
                        }
                        ConversationActivity.actionConversation(getActivity(), ConversationActivity.TYPE_USER_CHAT,
                                contact.getUserId().longValue());
                    } else {// 创建群然后聊天
                        createGroupChat();
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;

        }

    }

    @Override
    public void onPause() {
        TaltevoApp.getUserMessageApp().enableNotification(true);

        isActive = false;
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mNoteObserver != null) {
            // Pairs with the register() call in initData, so the observer does not outlive the
            // list it refreshes.
            mNoteObserver.unregister();
        }
        super.onDestroyView();
    }

    private void initViews(View view) {
        setTitle(R.string.main_tab_msg);
        mListView = (ListView) view.findViewById(R.id.fragment_main_note_listview);

    }

    private void initData() {
        mContentResolver = getActivity().getContentResolver();

        // observer
        Uri[] observeUris = new Uri[]{
                CacheProvider.CacheUri.MESSAGE_SNAPSHOT,
        };
        // Any change to the snapshot URI is reported to onContentDirty.
        mNoteObserver = new ChangeNotifier(getActivity(), observeUris, this).register();

        // adapter
        mAdapter = new SessionAdapter(getActivity());
        // view
        mListView.addHeaderView(new LinearLayout(getActivity()), null, false);
        mListView.addFooterView(new LinearLayout(getActivity()), null, false);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnMildItemClickListener);
        mListView.setOnItemLongClickListener(this);
        // First load; later loads come from onContentDirty or onResume.
        loadData();
    }

    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {

        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            // getItemAtPosition accounts for the header row, so position 1 maps to the first
            // snapshot; header and footer give null and are ignored.
            MessageSnapshot snapshot = (MessageSnapshot) mListView
                    .getItemAtPosition(position);
            if (snapshot == null) {
                return;
            }
            // notice不跳转
            UserMessageType userMessageType = UserMessageType.fromCode(snapshot.messageType);
            // Notices cannot be opened; their long-press menu only toggles muting.
            if (userMessageType != null
                    && userMessageType == UserMessageType.NOTICE) {
                return;
            }
            // Types other than the three below ignore clicks.
            if (snapshot.type == MessageSnapshotType.MESSAGE_SESSION && snapshot.peerChannelToken != null) {
                // One-to-one sessions need a peer token; a session without one does nothing.
                ConversationActivity.actionConversation(getActivity(), ConversationActivity.TYPE_USER_CHAT, snapshot.peerChannelToken);
            } else if (snapshot.type == MessageSnapshotType.MESSAGE_GROUP) {
                if (null == snapshot.channelToken) {
                    return;
                }
                // The group chat id is parsed from the snapshot's channel token.
                long groupId = Long.valueOf(snapshot.channelToken);
                // 群聊
                ConversationActivity.actionConversation(getActivity(),
                        ConversationActivity.TYPE_GROUP_CHAT, groupId);
            } else if (snapshot.type == MessageSnapshotType.MESSAGE_GROUP_ENTERPRISE_MESSAGE) {
                if (snapshot.scope == null) {
                    return;
                }

                // Enterprise group chats take their id from the scope field; a parsed id of 0
                // opens nothing.
                long eid = Long.valueOf(snapshot.scope);
                if (eid != 0) {
                    // 群聊
                    ConversationActivity.actionConversation(getActivity(),
                            ConversationActivity.TYPE_ENTERPRISE_GROUP_CHAT, eid);
                }
            }
        }

    };

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        final MessageSnapshot snapshot = (MessageSnapshot) mListView
                .getItemAtPosition(position);
        if (snapshot == null) {
            return true;
        }
        // An unknown message type code gives null and gets the same delete menu as ordinary
        // messages; only NOTICE gets the mute menu.
        UserMessageType userMessageType = UserMessageType.fromCode(snapshot.messageType);
        if (userMessageType == null) {
            showMenuForMessage(snapshot);
        } else if (userMessageType == UserMessageType.NOTICE) {
            showMenuForNotice(snapshot);
        } else {
            showMenuForMessage(snapshot);
        }
        // Returns true for every row, null ones included, so a long press never also fires a
        // normal click.
        return true;
    }

    private void showMenuForMessage(final MessageSnapshot messageSnapshot) {
        CharSequence[] menus = new CharSequence[]{getActivity().getString(R.string.button_delete)};
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(messageSnapshot.title)
                .setItems(menus, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog has a single item, so which is not checked.
                        deleteMessageSnapshot(messageSnapshot);
                    }
                })
                .create();
        dialog.show();
    }

    private void showMenuForNotice(final MessageSnapshot messageSnapshot) {
        CharSequence[] menus;
        // The one item shown is the opposite of the current mute state, and choosing it sends the
        // inverted flag.
        if (messageSnapshot.isMute) {
            menus = new CharSequence[]{getString(R.string.msg_no_disturb_turn_off)};
        } else {
            menus = new CharSequence[]{getString(R.string.msg_no_disturb_turn_on)};
        }
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(messageSnapshot.title)
                .setItems(menus, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateUserNotificationSetting(messageSnapshot, !messageSnapshot.isMute);
                    }
                })
                .create();
        dialog.show();
    }

    private void deleteMessageSnapshot(MessageSnapshot snapshot) {
        // Only MESSAGE_SESSION snapshots are deleted; choosing delete on any other type does
        // nothing.
        if (snapshot.type != MessageSnapshotType.MESSAGE_SESSION) {
            return;
        }
        // The row is removed through the message app by its key; the list refreshes only through a
        // later cache change notification.
        TaltevoApp.getUserMessageApp().deleteMessage(snapshot.key);
    }

    private void loadData() {
        ThreadPool.Job<ArrayList<MessageSnapshot>> job = new ThreadPool.Job<ArrayList<MessageSnapshot>>() {

            @Override
            public ArrayList<MessageSnapshot> run(ThreadPool.JobContext jc) {
                ArrayList<MessageSnapshot> snapshots = new ArrayList<MessageSnapshot>();
                // Runs on a pool thread; reads every snapshot row with the builder's projection
                // and no filter or order.
                Cursor cursor = mContentResolver.query(CacheProvider.CacheUri.MESSAGE_SNAPSHOT,
                        MessageSnapshotBuilder.PROJECTION, null, null, null);
                // A null cursor yields an empty list rather than failing the job.
                if (cursor == null) {
                    return snapshots;
                }

                while (cursor.moveToNext()) {
                    MessageSnapshot snapshot = MessageSnapshotBuilder.build(cursor);
                    snapshots.add(snapshot);
                }
                cursor.close();
                // Ordering comes from MessageSnapshot's own compareTo; the notice scan below
                // depends on notices sorting first.
                Collections.sort(snapshots);
                int i = 0;
                int size = snapshots.size();
                // leading notices: remember the index of the last one
                for (MessageSnapshot snapshot : snapshots) {
                    UserMessageType userMessageType = UserMessageType.fromCode(snapshot.messageType);
                    if (userMessageType != UserMessageType.NOTICE) {
                        mLastNoticeIndex = i - 1;
                        break;
                    }
                    if (i == size - 1) {
                        mLastNoticeIndex = i;
                        break;
                    }
                    i++;
                }
                return snapshots;
            }

        };

        // The result is delivered to futureListener.
        TaltevoApp.getThreadPool().submit(job, futureListener, true);
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Change callbacks may arrive after the fragment is detached; these are dropped.
        if (!isAdded()) {
            return;
        }
        if (CacheProvider.CacheUri.MESSAGE_SNAPSHOT.equals(uri)) {
            // A null adapter means initData has not run yet, and initData loads the data itself.
            if (mAdapter == null) {
                return;
            }
            if (isActive) {
                loadData();
            } else {
                // Deferred until onResume, so repeated changes while paused cost one reload.
                isMessageSnapshotChanged = true;
            }
        }
    }

    private void updateUserNotificationSetting(MessageSnapshot messageSnapshot, boolean isMute) {
        UpdateUserNotificationSettingCommand cmd = new UpdateUserNotificationSettingCommand();
        // Mute requests here always target a USER, with the peer's token as the target id.
        cmd.setTargetType(EntityType.USER.getCode());
        cmd.setTargetId(messageSnapshot.peerChannelToken);
        cmd.setMuteFlag(isMute ? UserMuteNotificationFlag.MUTE.getCode() : UserMuteNotificationFlag.NONE.getCode());
        UpdateUserNotificationSettingRequest request = new UpdateUserNotificationSettingRequest(getActivity(), cmd);
        // The session key goes with the request so the response handler can find the matching
        // snapshot row to update.
        request.setSessionIdentifier(messageSnapshot.key);
        request.setId(REST_ID_UPDATE_NOTIFICATION_SETTING);
        request.setRestCallback(this);
        // The reply arrives in onRestComplete under REST_ID_UPDATE_NOTIFICATION_SETTING.
        executeRequest(request.call());
    }

    // 2 创建群聊
    private void createGroupChat() {
        // Creates a private group visible in the current community and namespace; the group is
        // empty until the invite step adds the selected contacts.
        CreateGroupCommand cmd = new CreateGroupCommand();
        cmd.setPrivateFlag(GroupPrivacy.PRIVATE.getCode());
        cmd.setVisibleRegionType(VisibleRegionType.COMMUNITY.getCode());
        cmd.setVisibleRegionId(EntityHelper.getCurrentCommunityId());
        cmd.setNamespaceId(BuildConfig.NAMESPACE);
        CreateRequest request = new CreateRequest(getActivity(), cmd);
        request.setId(REST_ID_CREATE_GROUP);
        request.setRestCallback(this);
        // Progress is shown before sending; onRestStateChanged hides it when the request is DONE
        // or FAILED.
        showProgress();
        executeRequest(request.call());
    }

    // 3 邀请加入聊天
    public void inviteToJoinGroupChat(long groupId, ArrayList<Contact> selectedContact) {
        // Null contacts and contacts without a user id are skipped, so the invite may list fewer
        // users than were selected.
        List<Long> memberIds = new ArrayList<>();
        for (Contact contact : selectedContact) {
            if (null == contact) {
                continue;
            }
            Long id = contact.getUserId();
            if (null == id) {
                continue;
            }
            memberIds.add(id);
        }

        InviteToJoinGroupCommand cmd = new InviteToJoinGroupCommand();
        cmd.setGroupId(groupId);
        cmd.setInvitationText(getString(R.string.ng_invite_join));
        cmd.setUserIds(memberIds);

        InviteToJoinRequest request = new InviteToJoinRequest(getActivity(), cmd);
        request.setId(REST_ID_INVITE_TO_JOIN_GROUP_CHAT);
        request.setRestCallback(this);
        // On success, onRestComplete opens the group chat using the group id kept in this command.
        executeRequest(request.call());

    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Every error, for each of the three request ids, takes the same path: nothing is done
        // here and false is returned.
        return false;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        int id = request.getId();
        switch (id) {
            case REST_ID_UPDATE_NOTIFICATION_SETTING:
                UpdateUserNotificationSettingRequest updateUserNotificationSettingRequest = (UpdateUserNotificationSettingRequest) request;
                UpdateUserNotificationSettingRestResponse restResponse = (UpdateUserNotificationSettingRestResponse) response;
                // A missing setting or mute flag skips both the assist-info save and the cache
                // update.
                UserNotificationSettingDTO settingDTO = restResponse.getResponse();
                if (settingDTO == null || settingDTO.getMuteFlag() == null) {
                    break;
                }
                // The mute state saved locally comes from the server's reply, not from the value
                // that was asked for.
                boolean isMute = settingDTO.getMuteFlag() == UserMuteNotificationFlag.MUTE.getCode();
                UpdateUserNotificationSettingCommand cmd = (UpdateUserNotificationSettingCommand) updateUserNotificationSettingRequest.getCommand();
                EntityType entityType = EntityType.fromCode(cmd.getTargetType());
                if (entityType != null) {
                    AssistInfo info = new AssistInfo();
                    info.sessionIdentifier = updateUserNotificationSettingRequest.getSessionIdentifier();
                    // The tag key depends on the target type; for types other than USER and GROUP
                    // the tag key stays unset but the info is still saved.
                    switch (entityType) {
                        case USER:
                            info.tagKey = "user/message/mute/" + cmd.getTargetId();
                            break;
                        case GROUP:
                            info.tagKey = "group/message/mute/" + cmd.getTargetId();
                            break;
                    }
                    info.tagValue = String.valueOf(isMute ? 1 : 0);
                    TaltevoApp.getUserMessageApp().getAssistInfoProvider().saveInfo(info);
                }

                // Builds the clause "type=1 AND key=?", so only rows of type 1 whose key equals
                // the session identifier get the new is_mute value.
                String where = String.format("%s=%d AND %s=?",
                        "type", 1, "key");
                String[] whereArgs = new String[]{String.valueOf(updateUserNotificationSettingRequest.getSessionIdentifier())};
                ContentValues values = new ContentValues();
                values.put("is_mute", isMute ? 1 : 0);
                getActivity().getContentResolver().update(CacheProvider.CacheUri.MESSAGE_SNAPSHOT, values, where, whereArgs);
                break;

            case REST_ID_CREATE_GROUP:
                CreateRestResponse createRestResponse = (CreateRestResponse) response;
                GroupDTO groupDTO = createRestResponse.getResponse();
                // A reply with no group id is shown as a failure toast and the chain stops.
                if (groupDTO == null || groupDTO.getId() == null) {
                    ToastManager.showToastShort(getActivity(), R.string.toast_do_failure);
                    return true;
                }

                // Without kept contacts there is no one to invite, so the chain stops after the
                // group is created.
                if (null == mSelectedContact) {
                    return true;
                }
                inviteToJoinGroupChat(groupDTO.getId(), mSelectedContact);
                break;

            case REST_ID_INVITE_TO_JOIN_GROUP_CHAT:
                // The group id is read back from the invite command, since the invite reply is not
                // used.
                InviteToJoinGroupCommand inviteToJoinGroupCommand = (InviteToJoinGroupCommand) request.getCommand();
                ConversationActivity.actionConversation(getActivity(), ConversationActivity.TYPE_GROUP_CHAT,
                        inviteToJoinGroupCommand.getGroupId().longValue());

        }
        // Every successful reply, including the early exits above, returns true.
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            // RUNNING shows progress and DONE or FAILED hide it; any other state leaves the
            // indicator unchanged.
            case RUNNING: {
                showProgress();
            }
            break;
            case DONE:
            case FAILED:
                hideProgress();
                break;
            default:
                break;
        }
    }


    private FutureListener<ArrayList<MessageSnapshot>> futureListener = new FutureListener<ArrayList<MessageSnapshot>>() {
        @Override
        public void onFutureDone(Future<ArrayList<MessageSnapshot>> future) {
            // The job may finish after the fragment is detached; the result is then dropped.
            if (!isAdded()) {
                return;
            }
            // The divide index is set before the list, so both are in place when the new snapshots
            // are handed over.
            mAdapter.setDivideIndex(mLastNoticeIndex);
            mAdapter.setMessageSnapshots(future.get());
        }
    };

}
