/*
 * Lists a group's active members with ListMembersInStatusRequest, page by page, appending to
 * mMembers, which the inner adapter reads. onCreateView reads the arguments, sets up the list and
 * asks for the first page; onRestComplete recognises a first page by the null anchor in the
 * request's own command, clears then appends, and stores the next anchor. Scrolling to the last
 * row fetches the next page when an anchor exists and nothing is loading. In invite mode a tap
 * goes through GroupHandler, which toasts on success; otherwise it opens the member's profile.
 */
package com.taltevo.android.group.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.group.GroupHandler;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.group.ListMembersInStatusRequest;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GroupMemberDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.ListMemberCommandResponse;
import com.taltevo.rest.group.ListMemberInStatusCommand;
import com.taltevo.rest.group.ListMembersInStatusRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a group, paged as the list scrolls. With invite on, a tap asks the member to be
 * a manager; otherwise it opens the member's card.
 */
public class GroupManagerInviteFragment extends BaseFragment implements RestCallback {

    /**
     * Argument keys; MemberActivity passes its intent extras under these names.
     */
    public static final String KEY_GROUP_ID = "group_id";
    public static final String KEY_INVITE = "invite";

    private long mGroupId;
    /**
     * Null when no further page exists, and before the first reply.
     */
    private Long mNextPageAnchor;
    /**
     * Set while a request is out, so scrolling does not resend.
     */
    private boolean mLoading;
    private final List<GroupMemberDTO> mMembers = new ArrayList<>();
    private GroupHandler mGroupHandler;

    /**
     * Always invite mode, with the group id stored as a primitive long.
     */
    public static void actionActivity(Context context, long groupId) {
        Bundle args = new Bundle();
        args.putLong(KEY_GROUP_ID, groupId);
        args.putBoolean(KEY_INVITE, true);
        FragmentLaunch.launch(context, GroupManagerInviteFragment.class.getName(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_manager_invite, container, false);
        // Read with getLong, so a missing id gives 0.
        mGroupId = getArguments().getLong(KEY_GROUP_ID);
        // final so the click listener below can read it.
        final boolean invite = getArguments().getBoolean(KEY_INVITE);
        if (invite) {
            setTitle(R.string.ng_manager_invite);
        }
        // Only success is handled here, with a toast.
        mGroupHandler = new GroupHandler(getActivity()) {
            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                ToastManager.showToastShort(getActivity(), R.string.toast_do_success);
            }
        };
        ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setEmptyView(view.findViewById(R.id.tv_empty));
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GroupMemberDTO member = mMembers.get(position);
                if (invite) {
                    // The group comes from GroupCacheSupport by id, sent with the tapped member's
                    // id.
                    mGroupHandler.invite(GroupCacheSupport.getByGroupId(getActivity(), mGroupId), member.getMemberId());
                } else {
                    UserInfoActivity.actionActivity(getActivity(), member.getMemberId());
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: 5 rows visible from row 15 of 20 gives 20 >= 20, so the next page loads
                // if an anchor exists and nothing is in flight.
                if (firstVisibleItem + visibleItemCount >= totalItemCount && mNextPageAnchor != null && !mLoading) {
                    listMembers(mNextPageAnchor);
                }
            }
        });
        // A null anchor asks for the first page.
        listMembers(null);
        return view;
    }

    private void listMembers(Long pageAnchor) {
        // Set before sending; both callbacks clear it.
        mLoading = true;
        ListMemberInStatusCommand cmd = new ListMemberInStatusCommand();
        cmd.setGroupId(mGroupId);
        cmd.setStatus(GroupMemberStatus.ACTIVE.getCode());
        cmd.setPageAnchor(pageAnchor);
        ListMembersInStatusRequest request = new ListMembersInStatusRequest(getActivity(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ListMemberCommandResponse result = ((ListMembersInStatusRestResponse) response).getResponse();
        // The request's own command says whether this reply is a first page; a null anchor clears
        // the old rows first, so a reload does not duplicate them.
        if (((ListMemberInStatusCommand) request.getCommand()).getPageAnchor() == null) {
            mMembers.clear();
        }
        if (result != null && result.getMembers() != null) {
            mMembers.addAll(result.getMembers());
        }
        // A null reply also ends paging.
        mNextPageAnchor = result == null ? null : result.getNextPageAnchor();
        mAdapter.notifyDataSetChanged();
        mLoading = false;
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Cleared on failure; the anchor is unchanged, so the next scroll to the end retries the
        // same page.
        mLoading = false;
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mMembers.size();
        }

        @Override
        public Object getItem(int position) {
            return mMembers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_group_member, parent, false);
                // Hidden once at inflation; recycled rows keep it hidden because nothing shows it
                // again.
                convertView.findViewById(R.id.cb_check).setVisibility(View.GONE);
            }
            GroupMemberDTO member = mMembers.get(position);
            // Set on every bind so a recycled row shows this member's avatar and name, not the
            // previous one's.
            RequestManager.applyPortrait((CircleImageView) convertView.findViewById(R.id.img_avatar),
                    R.drawable.default_avatar_person, member.getMemberAvatarUrl());
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(member.getMemberNickName());
            return convertView;
        }
    };
}
