/*
 * Shows a public group's profile screen and lets the current user join, leave, apply to be an
 * admin, resign as admin, report, share or recommend the group. Setup reads the group id and forum
 * flag from the launching intent, takes any cached group, then asks the server for the group
 * detail. When the detail arrives it is cached, the role is derived from it, the views are
 * redrawn, and the admin-request status is fetched. That status can change the role again, for
 * example to admin. Every request is sent with this fragment as callback and a job id, and the
 * three callback methods route on that id; the role decides which buttons and menu items show.
 */
package com.taltevo.android.group.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.Constant;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.events.group.GroupSubscribeStatusChangedEvent;
import com.taltevo.android.forum.activity.ForumActivity;
import com.taltevo.android.forum.fragment.PostVisibleScopeChosenFragment;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.message.group.fragment.GroupMembersFragment;
import com.taltevo.android.modual.report.ReportActivity;
import com.taltevo.android.modual.report.ReportConstant;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.group.GetAdminRoleStatusRequest;
import com.taltevo.android.rest.group.GetRequest;
import com.taltevo.android.rest.group.LeaveRequest;
import com.taltevo.android.rest.group.RequestToBeAdminRequest;
import com.taltevo.android.rest.group.RequestToJoinRequest;
import com.taltevo.android.rest.group.ResignAdminRoleRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.support.qrcode.QRCodePreviewActivity;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.LongRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.GroupDetailActionData;
import com.taltevo.rest.group.GetAdminRoleStatusCommand;
import com.taltevo.rest.group.GetGroupCommand;
import com.taltevo.rest.group.GetRestResponse;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.GroupOpRequestStatus;
import com.taltevo.rest.group.LeaveGroupCommand;
import com.taltevo.rest.group.RequestAdminRoleCommand;
import com.taltevo.rest.group.RequestToJoinGroupCommand;
import com.taltevo.rest.group.ResignAdminRoleCommand;
import com.taltevo.rest.launchpad.ActionType;

import org.greenrobot.eventbus.EventBus;

public class PublicGroupInfoFragment extends BaseFragment implements RestCallback, UiSceneView.OnUiSceneRetryListener {

    // 当前用户在群组中的角色
    private static final int ROLE_OUTCAST = 0;
    private static final int ROLE_MEMBER = 1;
    /**
     * Only setApplyStatus assigns ROLE_ADMIN, from an accepted admin request; handlerRole derives
     * only outcast, member or creator from the group detail.
     */
    private static final int ROLE_ADMIN = 2;
    private static final int ROLE_CREATOR = 3;

    /**
     * Intent extra set only by actionFromForum; when true, tapping the quick-look row finishes
     * this screen instead of opening the forum.
     */
    private static final String KEY_ACTION_FROM_FORUM = "key_action_from_forum";
    /**
     * Read from the intent in parseArguments; it is 0 when the extra is absent.
     */
    long mGroupId;
    /**
     * Starts as the cached group (possibly null) and is replaced by each detail response, even
     * when that response carries no group.
     */
    GroupDTO mGroupDto;
    int mRole = ROLE_OUTCAST;
    /**
     * Written only after an admin request succeeds, when it becomes REQUESTING.
     */
    private int mApplyStatus = GroupOpRequestStatus.NONE.getCode();
    boolean mActionFromForum;

    private ChangeNotifier mNotifier;
    private UiSceneView mUiSceneView;
    private ScrollView mContentView;
    private CircleImageView imgAvatar;
    private TextView tvDisplayName;
    private TextView tvRole;
    private TextView tvDesc;
    private TextView tvSubscribedCount;
    private LinearLayout layoutManagers;
    private SubmitButton btnSubscribe;
    private SubmitButton btnApply;
    private Button btnSuggest;

    /**
     * Each request is tagged with one of these ids so the callbacks can tell which job finished;
     * they must stay distinct.
     */
    private static final int NET_JOB_SUBSCRIBE = 1;
    private static final int NET_JOB_UNSUBSCRIBE = 2;
    private static final int NET_JOB_GET_DETAIL = 3;
    private static final int NET_JOB_APPLY_MANAGER = 4;
    private static final int NET_JOB_QUIT_MANAGER = 5;
    private static final int NET_JOB_APPLY_STATUS = 6;

    private static final String KEY_GROUP_ID = "key_group_id";

    /**
     * Starts the generic host activity, which shows this fragment by class name; parseArguments
     * reads the group id back from that activity's intent.
     */
    public static void action(Context context, long groupId) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", PublicGroupInfoFragment.class.getName());
        intent.putExtra(KEY_GROUP_ID, groupId);
        context.startActivity(intent);
    }

    /**
     * Same launch as action, plus the flag that makes quick-look return to the calling forum.
     */
    public static void actionFromForum(Context context, long groupId) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", PublicGroupInfoFragment.class.getName());
        intent.putExtra(KEY_GROUP_ID, groupId);
        intent.putExtra(KEY_ACTION_FROM_FORUM, true);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed, or onCreateOptionsMenu is never called and the role-based menu never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_uc_info, container, false);
        mContentView = (ScrollView) viewGroup.findViewById(R.id.layout_content);
        imgAvatar = (CircleImageView) viewGroup.findViewById(R.id.img_avatar);
        tvDisplayName = (TextView) viewGroup.findViewById(R.id.tv_display_name);
        tvRole = (TextView) viewGroup.findViewById(R.id.tv_role);
        tvDesc = (TextView) viewGroup.findViewById(R.id.tv_desc);
        tvSubscribedCount = (TextView) viewGroup.findViewById(R.id.tv_subscribed_count);
        btnSubscribe = (SubmitButton) viewGroup.findViewById(R.id.btn_subscribe);
        btnApply = (SubmitButton) viewGroup.findViewById(R.id.btn_apply);
        btnSuggest = (Button) viewGroup.findViewById(R.id.btn_suggest);
        layoutManagers = (LinearLayout) viewGroup.findViewById(R.id.layout_managers);

        // All clickable views share one listener, which dispatches on the view id.
        imgAvatar.setOnClickListener(mMildClickListener);
        btnSubscribe.setOnClickListener(mMildClickListener);
        btnApply.setOnClickListener(mMildClickListener);
        btnSuggest.setOnClickListener(mMildClickListener);
        layoutManagers.setOnClickListener(mMildClickListener);
        viewGroup.findViewById(R.id.layout_quick_look).setOnClickListener(mMildClickListener);
        viewGroup.findViewById(R.id.layout_subscribed_count).setOnClickListener(mMildClickListener);

        // UiSceneView wraps the scroll content and switches between loading, failure and content;
        // its view is added to the root only when it supplies one.
        mUiSceneView = new UiSceneView(getActivity(), mContentView);
        mUiSceneView.setOnRetryListener(this);
        if (mUiSceneView.getView() != null) {
            viewGroup.addView(mUiSceneView.getView());
        }
        return viewGroup;
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.img_avatar:
                    // The group can still be null before the cache or the server has supplied it,
                    // so the tap is ignored.
                    if (mGroupDto == null) {
                        return;
                    }
                    ImageViewerActivity.activeActivity(getActivity(), mGroupDto.getAvatarUrl());
                    break;
                case R.id.layout_quick_look:
                    if (mGroupDto == null) {
                        return;
                    }
                    // Opened from a forum, that forum is still underneath, so finishing returns to
                    // it.
                    if (mActionFromForum) {
                        getActivity().finish();
                        return;
                    }
                    // 非已订阅 启动游客态
                    if (mGroupDto.getMemberStatus() == null ||
                            mGroupDto.getMemberStatus() != GroupMemberStatus.ACTIVE.getCode()) {
                        // Non-active members get the view-only forum and this screen stays open; a
                        // missing owning forum id is sent as 0.
                        ForumActivity.actionActivity(getActivity(), mGroupDto.getOwningForumId() == null ? 0L : mGroupDto.getOwningForumId(),
                                ForumActivity.DefinedForumCase.PUBLIC_GROUP_VIEW_ONLY);
                        return;
                    }
                    // 已订阅 启动正常态
                    ForumActivity.actionActivity(getActivity(), mGroupDto.getOwningForumId() == null ? 0L : mGroupDto.getOwningForumId(),
                            ForumActivity.DefinedForumCase.PUBLIC_GROUP);
                    // Only the subscribed path closes this screen after opening the forum.
                    getActivity().finish();
                    break;
                case R.id.layout_managers:
                    // Uses only the id, so it works before the group loads; updateUI shows this
                    // row only to creator or admin.
                    PublicGroupManagersFragment.actionActivity(getActivity(), mGroupId);
                    break;
                case R.id.btn_subscribe:
                    requestToJoin(mGroupDto);
                    break;
                case R.id.btn_apply:
                    requestToBeAdmin(mGroupId);
                    break;
                case R.id.layout_subscribed_count:
                    if (mRole == ROLE_ADMIN) {
                        // Only ROLE_ADMIN opens the member list; for creator, member or outcast
                        // the tap does nothing.
                        GroupMembersFragment.actionActivity(getActivity(), mGroupId);
                    }
                    break;
                case R.id.btn_suggest:
                    // Opens the recommend-group scope chooser for this group; the last argument is
                    // 0.
                    getActivity().startActivity(PostVisibleScopeChosenFragment.buildIntent(getActivity(), PostVisibleScopeChosenFragment.TYPE_RECOMMEND_GROUP, mGroupId, 0L));
                    break;
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run first, because initData and the notifier callback both use mGroupId.
        parseArguments();
        initData();
        // Re-fetches the admin-request status whenever the group cache changes. The isAdded check
        // skips work after detach, when getActivity would be null. It is unregistered in
        // onDestroyView.
        mNotifier = new ChangeNotifier(getActivity(), CacheProvider.CacheUri.CONTENT_NGROUP, new ChangeNotifier.ContentListener() {
            @Override
            public void onContentDirty(Uri uri) {
                if (!isAdded())
                    return;
                getApplyStatus(mGroupId);
            }
        }).register();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Rebuilt whenever updateUI or setApplyStatus invalidates the options menu. Creator and
        // outcast both fall to the default case and see only report and share. Members and admins
        // can unsubscribe, and only admins can resign.
        inflater.inflate(R.menu.menu_public_group_info, menu);
        MenuItem report = menu.findItem(R.id.menu_report);
        MenuItem share = menu.findItem(R.id.menu_qrcode);
        MenuItem quitManager = menu.findItem(R.id.menu_quit_manager);
        MenuItem unsubscribe = menu.findItem(R.id.menu_unsubscribe);
        switch (mRole) {
            case ROLE_MEMBER:
                report.setVisible(true);
                share.setVisible(true);
                quitManager.setVisible(false);
                unsubscribe.setVisible(true);
                break;
            case ROLE_ADMIN:
                report.setVisible(true);
                share.setVisible(true);
                quitManager.setVisible(true);
                unsubscribe.setVisible(true);
                break;
            default:
                report.setVisible(true);
                share.setVisible(true);
                quitManager.setVisible(false);
                unsubscribe.setVisible(false);
                break;
        }
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem menuItem) {
        // Every branch returns true, so each item, including ones with no case, counts as handled
        // here.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                break;
            case R.id.menu_report:
                if (mGroupDto == null) {
                    return true;
                }
                // Reports the group under the forum target type, using the group's own id.
                ReportActivity.actionActivity(getActivity(), ReportConstant.FEEDBACK_TYPE_REPORT, ReportConstant.TARGET_TYPE_FORUM, mGroupDto.getId());
                break;
            case R.id.menu_qrcode:
                if (mGroupDto == null) {
                    return true;
                }
                // Packs the group id, private flag and current user as inviter; its toString form
                // becomes the action data of a GROUP_DETAIL action shown as a QR code.
                GroupDetailActionData data = new GroupDetailActionData();
                data.setGroupId(mGroupDto.getId());
                data.setPrivateFlag(mGroupDto.getPrivateFlag());
                data.setInviterId(LocalPreferences.getUid(getActivity()));
                QRCodePreviewActivity.action(getActivity(),
                        mGroupDto.getName(),
                        mGroupDto.getAvatarUrl(),
                        "",
                        null,
                        ActionType.GROUP_DETAIL.getCode(),
                        data.toString());
                break;
            case R.id.menu_quit_manager:
                // Needs only the id; the QUIT_MANAGER completion then resets the apply status to
                // NONE.
                resignAdminRole(mGroupId);
                break;
            case R.id.menu_unsubscribe:
                leave(mGroupDto);
                break;
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        // The notifier is null when the view was destroyed before onViewCreated ran.
        if (mNotifier != null) {
            mNotifier.unregister();
        }
        super.onDestroyView();
    }

    private void parseArguments() {
        mGroupId = getActivity().getIntent().getLongExtra(KEY_GROUP_ID, 0L);
        mActionFromForum = getActivity().getIntent().getBooleanExtra(KEY_ACTION_FROM_FORUM, false);
    }

    private void initData() {
        // The cached group is not drawn here; it only serves taps until the detail response calls
        // updateUI.
        mGroupDto = GroupCacheSupport.getByGroupId(getActivity(), mGroupId);
        loadGroupInfo(mGroupId);
    }

    /**
     * Checks run in order, so the creator check wins even without a member status. For example,
     * creator uid 42 and current uid 42 give ROLE_CREATOR; otherwise a null status gives outcast,
     * ACTIVE gives member, and any other status gives outcast.
     */
    private void handlerRole(GroupDTO groupDTO) {
        if (groupDTO == null) {
            mRole = ROLE_OUTCAST;
        } else if (groupDTO.getCreatorUid() != null && groupDTO.getCreatorUid() == LocalPreferences.getUid(getActivity())) {
            mRole = ROLE_CREATOR;
        } else if (groupDTO.getMemberStatus() == null) {
            mRole = ROLE_OUTCAST;
        } else if (groupDTO.getMemberStatus() == GroupMemberStatus.ACTIVE.getCode()) {
            mRole = ROLE_MEMBER;
        } else {
            mRole = ROLE_OUTCAST;
        }
    }

    @Override
    public void onUiSceneRetry() {
        // Both requests are sent, and the detail completion sends one more status request after
        // this one.
        loadGroupInfo(mGroupId);
        getApplyStatus(mGroupId);
    }

    private void updateUI() {
        // Without a group there is nothing to draw, and the role-based visibility is left as it
        // was.
        if (mGroupDto == null) {
            return;
        }
        // The fallback background is picked by group id modulo the array length; with five
        // backgrounds, id 17 gives index 2.
        RequestManager.applyPortrait(imgAvatar, Constant.BACKGROUNDS[(int)(mGroupDto.getId() % Constant.BACKGROUNDS.length)],
                R.drawable.default_avatar_forum_community_around, mGroupDto.getAvatarUrl());
        // An empty name or description leaves the previous title and text in place.
        if (!Utils.isNullString(mGroupDto.getName())) {
            setTitle(mGroupDto.getName());
            tvDisplayName.setText(mGroupDto.getName());
        }
        if (!Utils.isNullString(mGroupDto.getDescription())) {
            tvDesc.setText(mGroupDto.getDescription());
        }
        // A count of 0 leaves the count text unchanged.
        if (mGroupDto.getMemberCount() > 0) {
            tvSubscribedCount.setText(String.valueOf(mGroupDto.getMemberCount()));
        }
        // Subscribed means member status ACTIVE; a creator without an ACTIVE status still sees the
        // subscribe button.
        boolean isSubscribed = false;
        if (mGroupDto.getMemberStatus() == null) {
            isSubscribed = false;
        } else {
            isSubscribed = mGroupDto.getMemberStatus() == GroupMemberStatus.ACTIVE.getCode();
        }
        setSubscribed(isSubscribed);

        /**
         * 申请管理员按钮只对已订阅用户 ROLE_MEMBER 展示
         */
        if (mRole == ROLE_MEMBER) {
            btnApply.setVisibility(View.VISIBLE);
        } else {
            btnApply.setVisibility(View.GONE);
        }

        /**
         * 管理员信息、分割线及角色只对 ROLE_CREATOR 和 ROLE_ADMIN 展示
         */
        if (mRole == ROLE_CREATOR
                || mRole == ROLE_ADMIN) {
            layoutManagers.setVisibility(View.VISIBLE);
            findViewById(R.id.divider_managers).setVisibility(View.VISIBLE);
            tvRole.setVisibility(View.VISIBLE);
        } else {
            layoutManagers.setVisibility(View.GONE);
            findViewById(R.id.divider_managers).setVisibility(View.GONE);
            tvRole.setVisibility(View.GONE);
        }

        /**
         * suggest post 是否展示
         */
        boolean suggestable = false;
        // Every role except outcast may recommend the group.
        if (mRole == ROLE_MEMBER) {
            suggestable = true;
        } else if (mRole == ROLE_ADMIN) {
            suggestable = true;
        } else if (mRole == ROLE_CREATOR){
            suggestable = true;
        } else {
            suggestable = false;
        }
        setSuggestable(suggestable);
        // Makes the menu rebuild for the role that was just applied.
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Subscribed users lose the subscribe button; nothing else changes here.
     */
    private void setSubscribed(boolean isSubscribed) {
        if (isSubscribed) {
            btnSubscribe.setVisibility(View.GONE);
        } else {
            btnSubscribe.setVisibility(View.VISIBLE);
        }
    }

    private void setSuggestable(boolean suggestable) {
        btnSuggest.setVisibility(suggestable ? View.VISIBLE : View.GONE);
    }

    /**
     * Every recognized status overwrites the role of a member. The role used after this call comes
     * from the admin-request status. An outcast or the creator returns early, so the menu is not
     * refreshed on that path.
     */
    private void setApplyStatus(int applyStatus) {
        if (mRole == ROLE_OUTCAST || mRole == ROLE_CREATOR) {
            btnApply.setVisibility(View.GONE);
            return;
        } else if (applyStatus == GroupOpRequestStatus.NONE.getCode()){
            btnApply.setVisibility(View.VISIBLE);
            // State 1 is also what onRestStateChanged restores when a request ends; only
            // REQUESTING uses state 0.
            btnApply.updateState(1);
            mRole = ROLE_MEMBER;
        } else if (applyStatus == GroupOpRequestStatus.REJECTED.getCode()){
            btnApply.setVisibility(View.VISIBLE);
            btnApply.updateState(1);
            mRole = ROLE_MEMBER;
        } else if (applyStatus == GroupOpRequestStatus.REQUESTING.getCode()){
            btnApply.setVisibility(View.VISIBLE);
            btnApply.updateState(0);
            mRole = ROLE_MEMBER;
        } else if (applyStatus == GroupOpRequestStatus.ACCEPTED.getCode()){
            btnApply.setVisibility(View.GONE);
            btnApply.setEnabled(true);
            // The promotion redraws through updateUI, which hides the apply button and shows the
            // managers block and role label for the admin.
            mRole = ROLE_ADMIN;
            updateUI();
        } else {
            // An unknown status code demotes to outcast but leaves the apply button's visibility
            // as it was.
            mRole = ROLE_OUTCAST;
        }

        getActivity().invalidateOptionsMenu();

        // Same rule as in updateUI, so the suggest button follows the role set above even when
        // updateUI is not called.
        boolean suggestable = false;
        if (mRole == ROLE_MEMBER) {
            suggestable = true;
        } else if (mRole == ROLE_ADMIN) {
            suggestable = true;
        } else if (mRole == ROLE_CREATOR){
            suggestable = true;
        } else {
            suggestable = false;
        }
        setSuggestable(suggestable);
    }

    /**
     * The parameter is the group id; the result arrives in onRestComplete as NET_JOB_GET_DETAIL.
     */
    private void loadGroupInfo(long communityId) {
        GetGroupCommand cmd = new GetGroupCommand();
        cmd.setGroupId(communityId);
        GetRequest request = new GetRequest(getActivity(), cmd);
        request.setId(NET_JOB_GET_DETAIL);
        request.setRestCallback(this);
        // executeRequest comes from BaseFragment; the outcome reaches the callbacks below through
        // the id set above.
        executeRequest(request.call());
    }

    /**
     * On success the apply status becomes REQUESTING; on error the button is restored and a toast
     * is shown.
     */
    final void requestToBeAdmin(long groupId) {
        RequestAdminRoleCommand cmd = new RequestAdminRoleCommand();
        cmd.setGroupId(groupId);
        RequestToBeAdminRequest request = new RequestToBeAdminRequest(getActivity(), cmd);
        request.setId(NET_JOB_APPLY_MANAGER);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * The result arrives as a LongRestResponse holding a GroupOpRequestStatus code.
     */
    private void getApplyStatus(long groupId) {
        GetAdminRoleStatusCommand cmd = new GetAdminRoleStatusCommand();
        cmd.setGroupId(groupId);
        GetAdminRoleStatusRequest request = new GetAdminRoleStatusRequest(getActivity(), cmd);
        request.setId(NET_JOB_APPLY_STATUS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void resignAdminRole(long groupId) {
        ResignAdminRoleCommand cmd = new ResignAdminRoleCommand();
        cmd.setGroupId(groupId);
        ResignAdminRoleRequest request = new ResignAdminRoleRequest(getActivity(), cmd);
        request.setId(NET_JOB_QUIT_MANAGER);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * A null group is ignored, which also covers taps before any group has loaded.
     */
    final void requestToJoin(GroupDTO group) {
        if(group == null)
            return;

        RequestToJoinGroupCommand cmd = new RequestToJoinGroupCommand();
        cmd.setGroupId(group.getId());

        RequestToJoinRequest request = new RequestToJoinRequest(getActivity(), cmd);
        request.setId(NET_JOB_SUBSCRIBE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void leave(GroupDTO group) {
        if (group == null)
            return;

        LeaveGroupCommand cmd = new LeaveGroupCommand();
        cmd.setGroupId(group.getId());

        // The group object is passed along with the command to LeaveRequest.
        LeaveRequest request = new LeaveRequest(getActivity(), cmd, group);
        request.setId(NET_JOB_UNSUBSCRIBE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // A null request, or an id not listed below, returns false as not handled.
        if (request == null)
            return false;

        switch (request.getId()) {
            case NET_JOB_SUBSCRIBE: {
                // After joining, the forum opens in member mode, listeners get the event, and this
                // screen closes.
                btnSubscribe.updateState(1);
                if (mGroupDto != null) {
                    ForumActivity.actionActivity(getActivity(), mGroupDto.getOwningForumId() == null ? 0L : mGroupDto.getOwningForumId()
                            , ForumActivity.DefinedForumCase.PUBLIC_GROUP);
                }
                notifyGroupSubscribeStatusChanged(true);
                getActivity().finish();
                return true;
            }
            case NET_JOB_UNSUBSCRIBE:
                // The event is posted before main opens; this screen is not finished here.
                notifyGroupSubscribeStatusChanged(false);
                MainActivity.actionActivity(getActivity());
                return true;
            case NET_JOB_APPLY_MANAGER:
                btnApply.updateState(1);
                // After a successful application the status is REQUESTING; setApplyStatus turns
                // that into the pending button state.
                mApplyStatus = GroupOpRequestStatus.REQUESTING.getCode();
                setApplyStatus(mApplyStatus);
                return true;
            case NET_JOB_APPLY_STATUS:
                // A null status value leaves role and buttons as they are. updateUI runs after
                // setApplyStatus so the views follow the role it may have just changed.
                if (((LongRestResponse) response).getResponse() != null) {
                    setApplyStatus(((LongRestResponse) response).getResponse().intValue());
                    updateUI();
                }
                return true;
            case NET_JOB_GET_DETAIL:
                // Stays LOADING_FAILED when the response or its group is null.
                UiSceneView.UiScene uiScene = UiSceneView.UiScene.LOADING_FAILED;
                if (response != null) {
                    mGroupDto = ((GetRestResponse) response).getResponse();
                    if (mGroupDto != null) {
                        // Caching the fresh group can change the group cache, and the registered
                        // notifier then fetches the apply status.
                        GroupCacheSupport.update(getActivity(), mGroupDto);
                        handlerRole(mGroupDto);
                        updateUI();
                        uiScene = UiSceneView.UiScene.LOADING_SUCCESS;
                    }
                }
                // The apply status is fetched even when the detail failed.
                getApplyStatus(mGroupId);
                mUiSceneView.updateUIStatus(uiScene);
                return true;
            case NET_JOB_QUIT_MANAGER:
                if (mGroupDto != null) {
                    // Only a group with a member status is reset to NONE, which makes the role
                    // member again before the redraw.
                    if (mGroupDto.getMemberStatus() != null) {
                        // Having resigned, the member has no admin request: the apply button shows
                        // again.
                        setApplyStatus(GroupOpRequestStatus.NONE.getCode());
                    }
                    updateUI();
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Subscribe and apply restore their button before the toast. A detail failure shows the
        // failure scene and skips the toast. Any other job only shows the toast.
        switch (request.getId()){
            case NET_JOB_SUBSCRIBE:
                btnSubscribe.updateState(1);
                break;
            case NET_JOB_APPLY_MANAGER:
                btnApply.updateState(1);
                break;
            case NET_JOB_GET_DETAIL:
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                return true;
            default:
                break;
        }
        ToastManager.showToastShort(getActivity(), R.string.toast_do_failure);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state){
            case READY:
                break;
            case RUNNING:
                // Subscribe and apply show progress in their own button (state 2); every other job
                // uses the fragment-wide progress indicator.
                switch (request.getId()){
                    case NET_JOB_SUBSCRIBE:
                        btnSubscribe.updateState(2);
                        break;
                    case NET_JOB_APPLY_MANAGER:
                        btnApply.updateState(2);
                        break;
                    default:
                        showProgress();
                        break;
                }
                break;
            // DONE and FAILED end a job the same way, restoring the button or hiding progress for
            // every job.
            case DONE:
            case FAILED:
                switch (request.getId()){
                    case NET_JOB_SUBSCRIBE:
                        btnSubscribe.updateState(1);
                        break;
                    case NET_JOB_APPLY_MANAGER:
                        btnApply.updateState(1);
                        break;
                    default:
                        hideProgress();
                        break;
                }
                break;
        }
    }

    private void notifyGroupSubscribeStatusChanged(boolean isSubscribed) {
        // With no group loaded the event carries id 0.
        EventBus.getDefault().post(new GroupSubscribeStatusChangedEvent(mGroupDto == null ? 0L : mGroupDto.getId(), isSubscribed));
    }
}
