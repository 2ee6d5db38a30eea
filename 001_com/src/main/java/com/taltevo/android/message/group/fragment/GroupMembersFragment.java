/*
 * Shows a group's member list and lets the user invite contacts or open the member-deletion
 * screen. The group comes from the fragment arguments, either as an id or as a JSON group whose id
 * takes over. If no group object is available, it is fetched, and its member role decides whether
 * the adapter offers deletion. Rows come from the group member cache through a CursorLoader
 * filtered by an apiKey for this group's active members. listMembers starts a sync service, and
 * each dirty notification for the cache URI restarts the loader. Both inviting and deleting end by
 * starting another sync.
 */
package com.taltevo.android.message.group.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.GroupMembersCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.contacts.ContactChooserFragment;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.message.group.DeleteGroupMemberActivity;
import com.taltevo.android.message.group.GroupMemberSyncServices;
import com.taltevo.android.message.group.GroupRequestManager;
import com.taltevo.android.message.group.adapter.GroupMemberListAdapter;
import com.taltevo.android.rest.group.InviteToJoinRequest;
import com.taltevo.android.rest.group.ListMembersInStatusRequest;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GetRestResponse;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.InviteToJoinGroupCommand;
import com.taltevo.rest.group.ListMemberInStatusCommand;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示本群组全部成员，根据当前用户的群角色决定是否可删除成员 <p>
 */
public class GroupMembersFragment extends BaseFragment implements RestCallback, ChangeNotifier.ContentListener, LoaderManager.LoaderCallbacks {

    /* package */ long mGroupId;
    /**
     * Null until it is parsed from the JSON argument or returned by the group-info request;
     * updateUIByMemberRole does nothing while it is null.
     */
    private GroupDTO mGroupDTO;
    private String mGroupJson;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private GroupMemberListAdapter mAdapter;

    /**
     * Routes the invite response and its progress handling in the REST callbacks, so it must
     * differ from id 1, which onRestComplete treats as group info.
     */
    private static final int REST_ID_INVITE_TO_JOIN_GROUP_CHAT = 100;

    /**
     * Passed to the chooser and delete screens and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_ADD_MEMBERS = 1;
    private static final int REQUEST_CODE_DELETE_MEMBERS = 2;

    /**
     * Registered in initListeners and unregistered in onDestroyView.
     */
    private ChangeNotifier mObserver;

    /**
     * Launches with only an id, so mGroupDTO stays null and group info is requested when the view
     * is created.
     */
    public static void actionActivity(Context context, long groupId){
        Bundle args = new Bundle();
        args.putLong("groupId", groupId);
        FragmentLaunch.launch(context, GroupMembersFragment.class.getName(), args);
    }

    /**
     * Launches with a group serialized as JSON; parseArgument takes the id from it, so no
     * group-info request is made.
     */
    public static void actionActivity(Context context, String groupJson) {
        Bundle args = new Bundle();
        args.putString("groupJson", groupJson);
        FragmentLaunch.launch(context, GroupMembersFragment.class.getName(), args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_members, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run first: initViews reads mGroupDTO for the role, and the loader and the sync both
        // use mGroupId.
        parseArgument();

        initViews();
        initListeners();
        // The loader shows whatever the cache already holds while the sync started next runs.
        getLoaderManager().initLoader(0, null, this);
        listMembers();

        // Only when no group came in the arguments; the response reaches onRestComplete, which
        // then applies the role.
        if (mGroupDTO == null) {
            GroupRequestManager.getGroupInfo((BaseFragmentActivity) getActivity(), this, mGroupId);
        }
    }

    @Override
    public void onDestroyView() {
        // Null if view creation never reached initListeners.
        if(null != mObserver) {
            mObserver.unregister();
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results from either screen are ignored.
        if(resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode){

            // 添加群成员
            case REQUEST_CODE_ADD_MEMBERS:{
                ArrayList<Contact> list = null;
                if(null != data){
                    String json = data.getStringExtra("key_contact_choose_list");
                    // The chosen contacts arrive as a JSON array under this extra and are parsed
                    // with Gson into Contact objects.
                    list = GsonHelper.newGson().fromJson(json, new TypeToken<ArrayList<Contact>>(){}.getType());
                }
                // Nothing to invite when there is no data or the selection is empty.
                if(null == list || 0 == list.size())
                    return;
                inviteToJoinGroupChat(mGroupId, list);
                break;
            }

            // 删除群成员
            case REQUEST_CODE_DELETE_MEMBERS:{
                // Resyncs after deletion so that removed members drop out of the cached list.
                listMembers();
                break;
            }

            default:
                break;
        }
    }

    private void parseArgument(){
        // When launched with groupJson only, the id is taken from the group below.
        mGroupId = getArguments().getLong("groupId");

        mGroupJson = getArguments().getString("groupJson");
        // For example, a JSON group whose id is 42 sets mGroupId to 42 even if groupId held
        // another value.
        if(!Utils.isNullString(mGroupJson)) {
            mGroupDTO = GsonHelper.fromJson(mGroupJson, GroupDTO.class);
            mGroupId = mGroupDTO.getId();
        }
    }

    private void initViews(){
        // 群成员
        setTitle(R.string.conversation_group_member);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // 初始化linearlayout
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // The adapter starts with no cursor, and rows arrive in onLoadFinished. Loading more is
        // off, and deletion stays hidden until the role is known.
        mAdapter = new GroupMemberListAdapter(getActivity(), mHandler, null);
        mAdapter.setStopLoadingMore(true);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setDeleteMemberEnable(false);

        updateUIByMemberRole();
    }


    /**
     * 普通版：默认没有"删除成员"功能 <p>
     * 显示"群成员" <p>
     * <p>
     * 定制版：群主、或者获得删除成员权限的 <p>
     * 显示"删除成员" <p>
     */
    private void updateUIByMemberRole(){

        // Without a group, the disabled state set in initViews stays until group info arrives.
        if(null == mGroupDTO)
            return;

        if(null == mGroupDTO.getMemberRole()){
            mAdapter.setDeleteMemberEnable(false);
            return;
        }

        // Roles 4 and 5 enable deletion; any other value, such as 3, falls to the else branch and
        // disables it.
        if(mGroupDTO.getMemberRole() == 4){
            mAdapter.setDeleteMemberEnable(true);
        }else if(mGroupDTO.getMemberRole() == 5){
            mAdapter.setDeleteMemberEnable(true);
        }else {
            mAdapter.setDeleteMemberEnable(false);
        }
    }

    private void initListeners() {
        // onContentDirty receives the change reports for the group member cache URI.
        mObserver = new ChangeNotifier(getActivity(), CacheProvider.CacheUri.GROUP_MEMBERS_CACHE, this).register();
    }

    // 发起一次群成员同步操作
    private void listMembers() {
        // The sync runs in a service, so new members reach the screen only through the cache
        // change notification and a loader restart.
        GroupMemberSyncServices.startService(getActivity(), mGroupId);
    }

    // 回调
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch(message.what){

                // Search messages are accepted but do nothing.
                case MSG_ID_SEARCH:
                    break;

                case MSG_ID_DELETE_MEMBER:{
                    // The result comes back to onActivityResult under REQUEST_CODE_DELETE_MEMBERS.
                    DeleteGroupMemberActivity.actionActivityForResult(GroupMembersFragment.this, mGroupId, REQUEST_CODE_DELETE_MEMBERS);
                    break;
                }

                // 添加群成员
                case MSG_ID_ADD_MEMBER:
                    // ▲　从通讯录选择联系人
                    ContactChooserFragment.actionActvityForResult(GroupMembersFragment.this, null, REQUEST_CODE_ADD_MEMBERS);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * The what values handled by mHandler, which initViews gives to the adapter.
     */
    public static final int MSG_ID_SEARCH = 0;
    public static final int MSG_ID_ADD_MEMBER = 1;
    public static final int MSG_ID_DELETE_MEMBER = 2;

    // 获取群成员列表请求的apiKey，用于查询群成员缓存
    final String getApiKey(){
        // The command mirrors a list-members request for this group's ACTIVE members, and only its
        // apiKey is used, as the cache filter in onCreateLoader.
        ListMemberInStatusCommand command = new ListMemberInStatusCommand();
        command.setGroupId(mGroupId);
        command.setStatus(GroupMemberStatus.ACTIVE.getCode());

        ListMembersInStatusRequest request = new ListMembersInStatusRequest(getActivity(), command);
        return request.getApiKey();
    }

    public void inviteToJoinGroupChat(long groupId, ArrayList<Contact> list) {
        // Null contacts and contacts without a user id are skipped. For example, [A with id 7,
        // null, B without id] gives [7]. If every entry is skipped, the request is still sent with
        // an empty list.
        List<Long> userIds = new ArrayList<>();
        for (Contact contact : list) {
            if (null == contact) {
                continue;
            }

            Long userId = contact.getUserId();
            if (null != userId) {
                userIds.add(userId);
            }
        }

        InviteToJoinGroupCommand cmd = new InviteToJoinGroupCommand();
        cmd.setGroupId(groupId);
        cmd.setInvitationText(getString(R.string.ng_invite_join));
        cmd.setUserIds(userIds);

        InviteToJoinRequest request = new InviteToJoinRequest(getActivity(), cmd);
        // The id and the callback route completion and state changes back to this fragment's REST
        // methods.
        request.setId(REST_ID_INVITE_TO_JOIN_GROUP_CHAT);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Dispatches on the id that was set on the request when it was built.
        switch(request.getId()){

            // 获取群组信息
            case 1:{
                // Id 1 is handled as the group-info response, and the cast assumes a
                // GetRestResponse.
                GetRestResponse restResponse = (GetRestResponse) response;
                mGroupDTO = restResponse.getResponse();
                updateUIByMemberRole();
                break;
            }

            case REST_ID_INVITE_TO_JOIN_GROUP_CHAT: {

                /**
                 * 请求成功后，群成员界面会实时更新
                 */

                listMembers();
                // Returns true only for the invite; every other path returns false.
                return true;
            }

            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // Errors are not handled here; every request returns false.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

        switch(state){

            case RUNNING:{
                // Progress is shown only for the invite, but QUIT or DONE hides it for any
                // request, including group info.
                if(REST_ID_INVITE_TO_JOIN_GROUP_CHAT == request.getId()){
                    showProgress();
                }

                break;
            }

            case QUIT:
            case DONE:
                hideProgress();
                break;

            default:
                break;
        }
    }

    @Override
    public void onContentDirty(Uri uri) {
        // getLoaderManager needs an attached fragment, so notifications that arrive after detach
        // are dropped.
        if (!isAdded()) {
            return;
        }

        if (uri.equals(CacheProvider.CacheUri.GROUP_MEMBERS_CACHE)) {
            // The loader is started when the view is created and restarted here, so the list
            // refreshes once the sync service writes the group member cache and that change is reported.
            getLoaderManager().restartLoader(0, null, this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Limits cache rows to those stored under this group's member-list key; the key is
        // recomputed each time the loader is created or restarted.
        String selection = "api_key = '" + this.getApiKey() + "'";
        return new CursorLoader(getActivity(), CacheProvider.CacheUri.GROUP_MEMBERS_CACHE, GroupMembersCache.PROJECTION, selection, null, null);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The raw LoaderCallbacks signature forwards to the typed overload by casting the data to
        // a Cursor.
        onLoadFinished(loader, (Cursor) data);
    }

    public void onLoadFinished(Loader<Cursor> objectLoader, Cursor cursor){
        // The cursor is handed over before the checks, so a null or empty result still replaces
        // the list.
        mAdapter.changeCursor(cursor);

        if(null == cursor)
            return;

        if(cursor.getCount() <= 0){
            return;
        }

        // Only a non-empty cursor sets stop-loading-more again.
        mAdapter.setStopLoadingMore(true);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Drops the adapter's cursor when the loader resets, because CursorLoader closes it on
        // reset.
        mAdapter.changeCursor(null);
    }
}
