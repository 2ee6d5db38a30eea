/*
 * Shows a group's managers as a paged list loaded from the server, and lets the user remove a
 * manager or resign their own manager role. The group id comes from the fragment arguments, and
 * the cached group supplies the creator uid, which drives the invite menu, the adapter and the
 * long-press guard. onResume reloads from the first page, and scrolling to the bottom fetches
 * later pages using the server's page anchor. Every request reports back through this fragment's
 * RestCallback methods, which dispatch on the request id. While a page load is running, the
 * footer's Loading state blocks further loads, so page requests never overlap.
 */
package com.taltevo.android.group.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.group.adapter.ManagerListAdapter;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.group.ListMembersInRoleRequest;
import com.taltevo.android.rest.group.ResignAdminRoleRequest;
import com.taltevo.android.rest.group.RevokeAdminRoleRequest;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.user.UserInfo;
import com.taltevo.android.user.UserInfoSupport;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupMemberDTO;
import com.taltevo.rest.group.ListMemberCommandResponse;
import com.taltevo.rest.group.ListMemberInRoleCommand;
import com.taltevo.rest.group.ListMembersInRoleRestResponse;
import com.taltevo.rest.group.ResignAdminRoleCommand;
import com.taltevo.rest.group.RevokeAdminRoleCommand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PublicGroupManagersFragment extends BaseFragment implements RestCallback {

    /**
     * Extra key for the group id; actionActivity writes it and parseArguments reads it back from
     * the arguments.
     */
    private static final String KEY_PUC_ID = "puc_id";

    private ListView mListView;

    ManagerListAdapter mAdapter;
    private LoadingFooter mLoadingFooter;

    /**
     * Rows handed to the adapter in initData; each change here is followed by notifyDataSetChanged
     * so the list redraws.
     */
    private ArrayList<GroupMemberDTO> mManagers = new ArrayList<>();

    private static final int MENU_DIALOG_ITEM_DEL = 1;
    /**
     * Request ids that route each response to its branch in onRestComplete, onRestError and
     * onRestStateChanged.
     */
    private static final int NET_JOB_GET_MANAGERS = 1;
    private static final int NET_JOB_NET_DELETE_MANAGER = 2;

    /**
     * Anchor for the next page; null makes loadManagers fetch the first page, and a null value
     * after a response means there are no more pages.
     */
    private Long nextPageAnchor;
    private long mPucId = 0;
    /**
     * Member whose removal is pending; each delete call overwrites it, so a completion removes
     * only the most recently chosen member.
     */
    private GroupMemberDTO mDeleteMemeber;

    // 创建者id
    private long mSuperUserId = 0;

    // group
    private GroupDTO mGroupDTO;

    public PublicGroupManagersFragment() {

    }

    /**
     * Starts the generic FragmentLaunch host, which is told by class name which fragment to show,
     * with the group id attached.
     */
    public static void actionActivity(Context context, long pucId) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", PublicGroupManagersFragment.class.getName());
        intent.putExtra(KEY_PUC_ID, pucId);

        context.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_list_container, container, false);

        // Arguments are parsed before initData runs in onViewCreated, because the adapter and the
        // long-press guard need mSuperUserId.
        parseArguments();
        initViews(contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

    }

    private void parseArguments() {
        mPucId = getArguments().getLong(KEY_PUC_ID);
        mGroupDTO = GroupCacheSupport.getByGroupId(getActivity(), mPucId);

        // Falls back to 0 when the group is not cached or has no creator uid, so in that case no
        // member id matches the creator.
        mSuperUserId = mGroupDTO == null ? 0 : mGroupDTO.getCreatorUid() == null ? 0 : mGroupDTO.getCreatorUid();
        // Rebuilds the menu now that mGroupDTO is known, since onCreateOptionsMenu decides from
        // it.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Without a cached group or creator uid, no invite entry is shown.
        if (mGroupDTO == null) {
            super.onCreateOptionsMenu(menu, inflater);
            return;
        }

        if (mGroupDTO.getCreatorUid() == null) {
            super.onCreateOptionsMenu(menu, inflater);
            return;
        }

        // Only the group creator gets the invite action.
        if (mGroupDTO.getCreatorUid() == LocalPreferences.getUid(getActivity())) {
            inflater.inflate(R.menu.menu_manager_invite, menu);
            super.onCreateOptionsMenu(menu, inflater);
        } else {
            super.onCreateOptionsMenu(menu, inflater);
        }

    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_manager_invite) {
            // Opens the invite screen for the same group; when the user returns, onResume reloads
            // the list.
            GroupManagerInviteFragment.actionActivity(getActivity(), mPucId);
        } else {
            return super.onOptionsItemMildSelected(menuItem);
        }
        return true;

    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing the anchor makes each resume reload from page one; the first-page branch in
        // onRestComplete then replaces the old rows instead of appending to them.
        nextPageAnchor = null;
        loadManagers();

    }


    private void initViews(View viewGroup) {
        mListView = (ListView) viewGroup.findViewById(R.id.list);

        setTitle("管理员");

    }

    private void initData() {
        mAdapter = new ManagerListAdapter(getActivity(), mManagers, mSuperUserId);
        mLoadingFooter = new LoadingFooter(getActivity());
        // The footer is added before setAdapter, which older Android versions require.
        mListView.addFooterView(mLoadingFooter.getView());

        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GroupMemberDTO member = mAdapter.getItem(position);

                // Rows without a member id have no profile to open.
                if(member == null || member.getMemberId() == null) {
                    return;
                }
                // Copies the member's fields into a UserInfo and hands it to UserInfoSupport to
                // show that user.
                String userDetailUri = member.getDetailUri();
                UserInfo userInfo = new UserInfo();
                userInfo.setUserId(member.getMemberId());
                userInfo.setImageUri(member.getAvatarUri());
                userInfo.setNickName(member.getMemberNickName());
                userInfo.setIdentifierToken(member.getMemberGroupStatus());
                userInfo.setUserIdentifier(member.getMemberPhone());
                userInfo.setDetailUrl(userDetailUri);
                userInfo.setDistance(member.getDistance());
                UserInfoSupport.scanForUserInfo(getActivity(), userInfo);
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                final GroupMemberDTO member = mAdapter.getItem(position);

                // The group creator cannot be removed
                if(member == null || member.getMemberId() == null || member.getMemberId() == mSuperUserId) {
                    // Returning true consumes the long press, so no item click follows it.
                    return true;
                }

                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.dialog_title_do)
                        .setItems(new String[]{getActivity().getString(R.string.dialog_delete_manager)},
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Choosing your own entry resigns your own role; choosing
                                        // anyone else revokes their role.
                                        if (member.getMemberId() == LocalPreferences.getUid(getActivity())) {
                                            ResignAdminRole(member);
                                        } else {
                                            RevokeAdminRole(member);
                                        }

                                    }
                                }).create().show();
                return true;
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Set only while the finger drags the list. Fling is not handled, so a fling keeps the
            // true set by the drag before it, and flinging to the bottom still loads.
            private boolean isUserOperation;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        isUserOperation = false;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        isUserOperation = true;
                        break;
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Skips scroll callbacks that no drag caused, such as those fired by layout or by
                // a data refresh.
                if(!isUserOperation) {
                    return;
                }
                if(mLoadingFooter.getState() == LoadingFooter.State.Loading) {
                    return;
                }

                switch(mLoadingFooter.getState()) {
                    case TheEnd:
                        return;
                    default:
                        break;
                }
                // Continues only once the last visible row reaches the end; for example, first 10
                // plus 10 visible with 20 in total passes, but first 0 gives 10 < 20 and returns.
                if(firstVisibleItem+visibleItemCount < totalItemCount) {
                    return;
                }
                if(totalItemCount == 0) {
                    return;
                }
                // A total equal to the header and footer count means the list holds no data rows,
                // for example one footer and a total of 1.
                if(totalItemCount == mListView.getHeaderViewsCount()+ mListView.getFooterViewsCount()) {
                    return;
                }
                if(mAdapter.getCount()<=0) {
                    return;
                }
                loadManagers();
            }
        });
    }

    private void loadManagers() {
        // Loading is set in onRestStateChanged while a page request runs, so repeated scroll
        // events cannot start a second request.
        if(mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            return;
        }
        ListMemberInRoleCommand cmd = new ListMemberInRoleCommand();
        cmd.setGroupId(mPucId);
        // Asks for members holding either of the two role ids.
        cmd.setRoleIds(Arrays.asList(5L, 4L));

        if(nextPageAnchor != null) {
            cmd.setPageAnchor(nextPageAnchor);
        }
        ListMembersInRoleRequest request = new ListMembersInRoleRequest(getActivity(), cmd);
        request.setId(NET_JOB_GET_MANAGERS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * This command carries only the group id; RevokeAdminRole also sets the target user id.
     */
    private void ResignAdminRole(GroupMemberDTO mDeleteMemeber) {
        ResignAdminRoleCommand cmd = new ResignAdminRoleCommand();
        cmd.setGroupId(mPucId);

        ResignAdminRoleRequest request = new ResignAdminRoleRequest(getActivity(), cmd);
        request.setId(NET_JOB_NET_DELETE_MANAGER);
        request.setRestCallback(this);
        executeRequest(request.call());
        // Remembers the member so that a NET_JOB_NET_DELETE_MANAGER completion can remove it from
        // the list.
        this.mDeleteMemeber = mDeleteMemeber;
    }

    private void RevokeAdminRole(GroupMemberDTO mDeleteMemeber) {
        RevokeAdminRoleCommand cmd = new RevokeAdminRoleCommand();
        cmd.setGroupId(mPucId);
        cmd.setUserId(mDeleteMemeber.getMemberId());

        RevokeAdminRoleRequest request = new RevokeAdminRoleRequest(getActivity(), cmd);
        request.setId(NET_JOB_NET_DELETE_MANAGER);
        request.setRestCallback(this);
        executeRequest(request.call());
        this.mDeleteMemeber = mDeleteMemeber;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

        if(request == null) {
            return false;
        }

        if(response == null) {
            return false;
        }

        switch (request.getId()) {
            case NET_JOB_GET_MANAGERS:
                if(response == null) {
                    return false;
                }
                if(!(response instanceof ListMembersInRoleRestResponse)) {
                    return false;
                }
                // The anchor this request was sent with; null means the response is page one.
                Long mPageAnchor = null;
                List<GroupMemberDTO> members = new ArrayList<>();

                ListMembersInRoleRestResponse resp = ((ListMembersInRoleRestResponse) response);
                ListMemberCommandResponse response2 = resp.getResponse();
                if(response2 != null) {
                    // The anchor is updated only when the body is present; otherwise the previous
                    // anchor is kept.
                    nextPageAnchor = response2.getNextPageAnchor();
                    members = response2.getMembers();
                }

                if(request instanceof  ListMembersInRoleRequest) {
                    mPageAnchor = ((ListMembersInRoleRequest) request).getRequestPageAnchor();
                }

                // First page: drop the old list
                if(mPageAnchor == null) {
                    mManagers.clear();
                    mAdapter.notifyDataSetChanged();
                }
                if(members != null && members.size() > 0) {
                    mManagers.addAll(members);
                    mAdapter.notifyDataSetChanged();
                }

                // With no next anchor, TheEnd stops onScroll from loading more; Idle allows the
                // next page.
                if(nextPageAnchor == null) {
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                } else {
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                }
                break;
            case NET_JOB_NET_DELETE_MANAGER:

                // List.remove matches by equals against the instance taken from the adapter when
                // the delete was chosen.
                mManagers.remove(mDeleteMemeber);
                mAdapter.notifyDataSetChanged();

                break;
            default:
                break;
        }

        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {

        switch (request.getId()) {
            case NET_JOB_GET_MANAGERS:
                // Error is neither Loading nor TheEnd, so a later bottom scroll retries the page.
                mLoadingFooter.setState(LoadingFooter.State.Error);
                break;
            case NET_JOB_NET_DELETE_MANAGER:
                // On a failed delete the list is left as it was and only a short toast appears.
                ToastManager.showToastShort(getActivity(), "删除管理员失败");

                break;
            default:
                break;
        }


        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING marks the footer Loading, which gates loadManagers and onScroll; DONE and FAILED
        // return it to Idle. Delete requests leave the footer alone.
        switch (state) {
            case RUNNING:
                if (request.getId() == NET_JOB_GET_MANAGERS) {
                    mLoadingFooter.setState(LoadingFooter.State.Loading);
                }
                break;
            case DONE:
            case FAILED:
                if (request.getId() == NET_JOB_GET_MANAGERS) {
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                }
                break;
            default:
                break;
        }
    }
}
