/*
 * Shows the organisation's task posts in a ListView and loads them one page at a time through
 * ListAllTaskTopicsRequest, with this fragment as the RestCallback. onResume and the retry button
 * load the first page, and the scroll listener loads the next one once the last row is visible.
 * The request id tells onRestComplete whether to replace mData or add to it. mNextPageAnchor and
 * mLoading, updated by responses and state changes, decide whether another page may be requested.
 * UiSceneView covers the list with the empty or failed state.
 */
package com.taltevo.android.vendor.modual.taskmanage.fragment;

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
import com.taltevo.android.forum.Post;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.taskmanage.rest.ListAllTaskTopicsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.ListPostCommandResponse;
import com.taltevo.rest.forum.ListTopicsRestResponse;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.organization.ListTaskTopicsCommand;
import com.taltevo.rest.organization.OrganizationTaskDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of the organisation's tasks in one status. A tap opens the task for processing; the
 * list reloads when it shows again.
 */
public class TaskListFragment extends BaseFragment implements RestCallback, UiSceneView.OnUiSceneRetryListener {
    /**
     * Argument keys filled by newInstance and read on every loadData. The arguments must therefore
     * be set before the first load.
     */
    private static final String KEY_STATUS = "status";
    private static final String KEY_COMMUNITY_ID = "communityId";
    private static final String KEY_PRIVILEGE = "privilege";

    /**
     * Request ids: a refresh replaces mData, and a more request adds to the end of it.
     */
    private static final int REQUEST_REFRESH = 1;
    private static final int REQUEST_MORE = 2;

    private ListView mListView;
    private UiSceneView mUiSceneView;
    private TaskAdapter mAdapter = new TaskAdapter();
    private List<PostDTO> mData = new ArrayList<>();
    /**
     * Anchor of the next page, taken from the last response. Null means there is no further page
     * or nothing has loaded yet, and while it is null the scroll listener never asks for more.
     */
    private Long mNextPageAnchor;
    /**
     * Set just before a request is sent and cleared on DONE or QUIT. It stops the scroll listener
     * from sending a second page request while one is still running.
     */
    private boolean mLoading;

    public static TaskListFragment newInstance(byte status, long communityId, int manageType, String privilegeCode) {
        Bundle args = new Bundle();
        args.putByte(KEY_STATUS, status);
        args.putLong(KEY_COMMUNITY_ID, communityId);
        args.putString(KEY_PRIVILEGE, privilegeCode);
        TaskListFragment fragment = new TaskListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_task, container, false);
        mListView = (ListView) root.findViewById(R.id.list_view);
        mListView.setAdapter(mAdapter);
        mUiSceneView = new UiSceneView(getActivity(), mListView);
        root.addView(mUiSceneView.getView());
        mUiSceneView.setOnRetryListener(this);
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is used directly as an index into mData, so the list must not
                // be given header rows.
                PostDTO post = mData.get(position);
                TaskProcessFragment.actionActivity(getActivity(), post.getEmbeddedId(), Post.wrap(post));
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads the next page only when the last row is on screen, a next page exists and
                // no request is running. For example, 20 rows with 8 visible starting at row 12
                // gives 12 + 8 = 20 >= 20. The totalItemCount check keeps an empty list from
                // triggering a load.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && mNextPageAnchor != null && !mLoading) {
                    loadData(mNextPageAnchor);
                }
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads the first page every time the fragment resumes, including the first time, so the
        // list reflects changes made on screens opened from it.
        loadData(null);
    }

    private void loadData(Long pageAnchor) {
        ListTaskTopicsCommand cmd = new ListTaskTopicsCommand();
        // The organisation comes from the default group's context, while community, status and
        // privilege come from the arguments.
        cmd.setOrganizationId(SceneHelper.getContextIdByGroupId(SceneHelper.getDefaultGroupId()));
        cmd.setCommunityId(getArguments().getLong(KEY_COMMUNITY_ID));
        cmd.setTaskStatus(getArguments().getByte(KEY_STATUS));
        cmd.setPrivilegeCode(getArguments().getString(KEY_PRIVILEGE));
        cmd.setPageAnchor(pageAnchor);
        ListAllTaskTopicsRequest request = new ListAllTaskTopicsRequest(getActivity(), cmd);
        // A null anchor marks a refresh and any other anchor a next-page request. onRestComplete
        // reads this id back to choose between replacing and adding.
        request.setId(pageAnchor == null ? REQUEST_REFRESH : REQUEST_MORE);
        request.setRestCallback(this);
        mLoading = true;
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase restResponse) {
        ListPostCommandResponse response = ((ListTopicsRestResponse) restResponse).getResponse();
        // Only a refresh empties mData, so a page arriving for a more request is added after the
        // rows already shown.
        if (request.getId() == REQUEST_REFRESH) {
            mData.clear();
        }
        if (response != null && response.getPosts() != null) {
            mData.addAll(response.getPosts());
        }
        // A null response also clears the anchor, which stops paging until the next refresh.
        mNextPageAnchor = response == null ? null : response.getNextPageAnchor();
        mAdapter.notifyDataSetChanged();
        // The empty state shows only when no rows remain after this response, for example when a
        // refresh returns no posts.
        mUiSceneView.updateUIStatus(mData.isEmpty() ? UiSceneView.UiScene.EMPTY : UiSceneView.UiScene.LOADING_SUCCESS);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // A failed load keeps the rows already shown. The failure state appears only when there is
        // nothing to show, so a failed next page leaves the list as it was.
        if (mData.isEmpty()) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // mLoading is cleared on both DONE and QUIT, so a later page load is not blocked after a
        // request ends either way.
        switch (state) {
            case DONE:
            case QUIT:
                mLoading = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onUiSceneRetry() {
        loadData(null);
    }

    private class TaskAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public PostDTO getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the row position itself, not a task or post id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_task, parent, false);
            }
            PostDTO post = getItem(position);
            // The task is parsed from the post's embedded JSON every time the row is bound. A null
            // result or a missing target name leaves the status text empty.
            OrganizationTaskDTO task = GsonHelper.fromJson(post.getEmbeddedJson(), OrganizationTaskDTO.class);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(post.getSubject());
            ((TextView) convertView.findViewById(R.id.tv_content)).setText(post.getContent());
            ((TextView) convertView.findViewById(R.id.tv_applier)).setText(post.getCreatorNickName());
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(post.getCreateTime() == null ? ""
                    : DateUtils.formatTime2String(post.getCreateTime().getTime(), parent.getContext()));
            ((TextView) convertView.findViewById(R.id.tv_status)).setText(task == null || task.getTargetName() == null ? "" : task.getTargetName());
            return convertView;
        }
    }
}
