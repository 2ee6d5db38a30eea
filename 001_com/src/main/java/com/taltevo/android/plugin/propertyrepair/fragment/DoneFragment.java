/*
 * Shows the current user's processed property-repair tasks for one community in a paged list.
 * Pull-to-refresh and a drag to the list's end both call loadTasks(), and the request callback
 * fills the shared mDataList behind the adapter. mPageAnchor is the shared paging state: zero
 * means the first page, which replaces the list and drives the full-screen scene view. A nonzero
 * value appends rows and drives only the footer. parseArguments() must run before the first load
 * so that ownerId is set.
 */
package com.taltevo.android.plugin.propertyrepair.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.plugin.propertyrepair.adapter.TaskAdapter;
import com.taltevo.android.plugin.propertyrepair.rest.ListUserTasksCommandRequest;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.propertyrepairflow.TaskDetailsActivity;
import com.taltevo.android.vendor.modual.servicealliance.widget.LoadFooter;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.pmtask.ListUserTasksCommand;
import com.taltevo.rest.pmtask.ListUserTasksResponse;
import com.taltevo.rest.pmtask.ListUserTasksRestResponse;
import com.taltevo.rest.pmtask.PmTaskDTO;
import com.taltevo.rest.pmtask.PmTaskProcessStatus;
import com.taltevo.rest.user.UserCurrentEntityType;

import java.util.ArrayList;
import java.util.List;

public class DoneFragment extends BaseFragment implements AbsListView.OnScrollListener {

    private final static String TAG = DoneFragment.class.getName();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private UiSceneView mUiSceneView;
    private FrameLayout mTopLayout;
    private ListView mListView;
    private LoadFooter mLoadFooter;
    /**
     * Zero means the next load is a first page; otherwise it holds the next-page anchor taken from
     * the last response and is sent with the request.
     */
    private long mPageAnchor;
    ArrayList<PmTaskDTO> mDataList;
    private TaskAdapter mAdapter;

    /**
     * Set true only on a finger-drag scroll and false on idle, so layout-driven onScroll calls
     * never trigger paging.
     */
    private boolean isUserOperation;
    /**
     * Stays 0 when the hosting activity's intent has no extras or lacks "community_id".
     */
    private long ownerId;

    public DoneFragment() {

    }

    public static DoneFragment newInstance() {
        return new DoneFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_done, container, false);
        initViews(view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parseArguments();
        loadData();
    }

    private void initViews(View view) {
        mTopLayout = (FrameLayout) view.findViewById(R.id.top_layout);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);

        mListView = (ListView) view.findViewById(R.id.listView);
        mLoadFooter = new LoadFooter(getContext());
        // The footer is added as not selectable, so item-click positions map straight into
        // mDataList; adding a header view would shift them.
        mListView.addFooterView(mLoadFooter.getView(), null, false);
        mDataList = new ArrayList<>();
        mAdapter = new TaskAdapter(getContext(), mDataList);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PmTaskDTO task = mDataList.get(position);
                TaskDetailsActivity.actionActivity(getActivity(), task.getId(), task.getOwnerId(), task.getOwnerType());

            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the anchor makes the callback clear the list instead of appending, and
                // lets it update the scene view again.
                mPageAnchor = 0;
                loadTasks();
            }
        });

        mUiSceneView = new UiSceneView(getActivity(), mSwipeRefreshLayout);
        mUiSceneView.setFailedMsg("数据加载失败");
        mUiSceneView.setRetryOnFailEnable(false);
        mTopLayout.addView(mUiSceneView.getView());
    }

    private void parseArguments() {
        Bundle bundle = getActivity().getIntent().getExtras();
        if (null == bundle) {
            return;
        }
        ownerId = bundle.getLong("community_id", 0);
    }


    /**
     * When offline it only shows the network-unavailable scene and sends no request. onScroll also
     * pages through here, so the same connectivity check applies to later pages.
     */
    public void loadData() {
        if (TaltevoApp.getNetHelper().isConnected()) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
            loadTasks();
        } else {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.NETWORK_UNAVAILABLE);
        }
    }

    private void loadTasks() {

        // A later page shows progress in the footer; a first page relies on the scene view
        // instead.
        if (0 != this.mPageAnchor) {
            mLoadFooter.setState(LoadFooter.State.Loading);
        } else {
            mLoadFooter.setState(LoadFooter.State.Idle);
        }
        ListUserTasksCommand cmd = new ListUserTasksCommand();
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        cmd.setOwnerId(ownerId);
        cmd.setOwnerType(UserCurrentEntityType.COMMUNITY.getCode());
        cmd.setStatus(PmTaskProcessStatus.PROCESSED.getCode());
        // The anchor is omitted for a first page, so the server lists from the start.
        if (this.mPageAnchor != 0) {
            cmd.setPageAnchor(this.mPageAnchor);
        }

        ListUserTasksCommandRequest request = new ListUserTasksCommandRequest(getContext(), cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                hideProgress();
                mLoadFooter.setState(LoadFooter.State.Idle);
                ListUserTasksResponse rsp = ((ListUserTasksRestResponse) response).getResponse();
                // A null response, or one with no task list, empties the data even when a later
                // page was requested.
                if (null == rsp) {
                    mDataList.clear();
                } else {
                    if (rsp.getRequests() != null) {
                        List<PmTaskDTO> PmTasks = rsp.getRequests();
                        // On a later page the new tasks are appended after those already shown.
                        if (0 == mPageAnchor) {
                            mDataList.clear();
                        }
                        mDataList.addAll(PmTasks);
                    } else {
                        mDataList.clear();
                    }
                }
                mAdapter.notifyDataSetChanged();

                // Only a first page switches the scene between content and empty; later pages
                // never reach the empty state this way.
                if (0 == DoneFragment.this.mPageAnchor) {
                    if (mDataList.size() > 0) {
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                    } else {
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                    }
                }

                // Example: a first page returns 20 tasks and anchor 57, so mPageAnchor becomes 57
                // and the next scroll to the end requests from 57. With no anchor and a non-empty
                // list, the footer becomes LoadAll and onScroll stops paging. The anchor itself
                // keeps its previous value.
                if (null != rsp && null != rsp.getNextPageAnchor()) {
                    DoneFragment.this.mPageAnchor = (null == rsp.getNextPageAnchor() ? 0 : rsp.getNextPageAnchor());
                } else if (mDataList.size() > 0) {
                    mLoadFooter.setState(LoadFooter.State.LoadAll);
                }
                mSwipeRefreshLayout.setRefreshing(false);
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
                // A failed later page keeps the rows already shown and only resets the footer. A
                // failed first page shows the failure scene, which has retry disabled.
                if (0 != DoneFragment.this.mPageAnchor) {
                    mLoadFooter.setState(LoadFooter.State.Idle);
                } else {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                }
                mSwipeRefreshLayout.setRefreshing(false);
                // Returns false, while onRestComplete returns true.
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    case RUNNING:
                        if (TaltevoApp.getNetHelper().isConnected()) {
                            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                        } else {

                            if (mDataList.size() == 0) {
                                mUiSceneView.updateUIStatus(UiSceneView.UiScene.NETWORK_UNAVAILABLE);
                            } else {
                                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                            }
                        }
                        mLoadFooter.getView().setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        executeRequest(request.call());

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;
        }
    }

    /**
     * Loads the next page only when the user is dragging, the footer is neither busy nor finished,
     * the last row is visible, and the adapter holds data.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        if (!isUserOperation) {
            return;
        }
        if (mLoadFooter.getState() == LoadFooter.State.Loading
                || mLoadFooter.getState() == LoadFooter.State.TheEnd
                || mLoadFooter.getState() == LoadFooter.State.LoadAll) {
            return;
        }

        // Example: 20 tasks plus the footer give totalItemCount 21; with first visible 12 and 9
        // visible, 12 + 9 = 21 is not below 21, so paging proceeds.
        if (firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }
        if (totalItemCount == 0) {
            return;
        }
        // A count made only of header and footer views means no task rows exist yet.
        if (totalItemCount == mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()) {
            return;
        }
        if (mAdapter.getCount() <= 0) {
            return;
        }
        loadData();
    }

}
