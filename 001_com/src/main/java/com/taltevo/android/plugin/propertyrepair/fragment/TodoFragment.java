/*
 * Shows a paged list of unprocessed community tasks for the owner given by setOwnerId, and opens a
 * task's detail screen when a row is tapped. loadData and refreshData both end in loadTasks, whose
 * callback fills or extends mDataList and drives the scene view and the load footer. mPageAnchor
 * is the shared paging state: 0 means the first page, which replaces the list, while any other
 * value appends the page after it. The scroll listener calls loadData again when the user scrolls
 * to the last row, unless the footer says a load is running or everything is loaded.
 */
package com.taltevo.android.plugin.propertyrepair.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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

public class TodoFragment extends BaseFragment implements AbsListView.OnScrollListener{

    private static final String TAG = TodoFragment.class.getName();

    private ListView mListView;
    private TaskAdapter mAdapter;
    /**
     * Backing rows for the adapter; every change here is followed by notifyDataSetChanged in the
     * request callback.
     */
    ArrayList<PmTaskDTO> mDataList;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FrameLayout mTopLayout;
    private UiSceneView mUiSceneView;
    private LoadFooter mLoadFooter;
    /**
     * Anchor of the next page to request; 0 selects the first page.
     */
    private long mPageAnchor;
    /**
     * True from a touch scroll until the list goes idle; a fling state matches neither case, so it
     * keeps the value from the touch scroll.
     */
    private boolean isUserOperation;
    /**
     * Must be set before the view is created, since onViewCreated loads at once; otherwise the
     * request carries 0.
     */
    private long ownerId;

    public static TodoFragment newInstance() {
        return new TodoFragment();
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
        loadData();
    }

    private void initViews(View view) {
        mTopLayout = (FrameLayout) view.findViewById(R.id.top_layout);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);

        mListView = (ListView) view.findViewById(R.id.listView);
        mLoadFooter = new LoadFooter(getContext());
        // The footer is added as not selectable, and no header is added, so item positions match
        // indexes in mDataList.
        mListView.addFooterView(mLoadFooter.getView(), null, false);

        mDataList = new ArrayList<>();
        mAdapter = new TaskAdapter(getContext(), mDataList);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);

        //item点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes mDataList directly, which holds only while no header view is
                // added.
                PmTaskDTO task = mDataList.get(position);
                TaskDetailsActivity.actionActivity(getActivity(), task.getId(), task.getOwnerId(), task.getOwnerType());
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        mUiSceneView = new UiSceneView(getActivity(), mSwipeRefreshLayout);
        mUiSceneView.setFailedMsg("数据加载失败");
        mUiSceneView.setRetryOnFailEnable(false);
        mTopLayout.addView(mUiSceneView.getView());
    }

    /**
     * 设置获取数据所需的ownerId
     */
    public void setOwnerId(long ownerId){
        this.ownerId = ownerId;
    }

    public void loadData() {
        if (TaltevoApp.getNetHelper().isConnected()) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
            loadTasks();
        } else {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.NETWORK_UNAVAILABLE);
        }
    }

    public void refreshData() {
        // Keeps the list visible under the swipe spinner instead of switching to the loading
        // scene, then restarts from the first page.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        mPageAnchor = 0;
        loadTasks();
    }

    private void loadTasks() {
        // Only later pages show the footer spinner; the first page resets it to Idle, which also
        // lifts a LoadAll set by an earlier load so scrolling can page again.
        if (0 != mPageAnchor) {
            mLoadFooter.setState(LoadFooter.State.Loading);
        } else {
            mLoadFooter.setState(LoadFooter.State.Idle);
        }
        ListUserTasksCommand cmd = new ListUserTasksCommand();
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        cmd.setOwnerId(ownerId);
        cmd.setOwnerType(UserCurrentEntityType.COMMUNITY.getCode());
        cmd.setStatus(PmTaskProcessStatus.UNPROCESSED.getCode());
        // The first page sends no anchor at all.
        if (mPageAnchor != 0)
            cmd.setPageAnchor(mPageAnchor);
        ListUserTasksCommandRequest request = new ListUserTasksCommandRequest(getContext(), cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                hideProgress();
                mLoadFooter.setState(LoadFooter.State.Idle);
                // Without a request or response nothing changes, and the swipe spinner is left as
                // it is.
                if (request == null || response == null) {
                    return false;
                }

                ListUserTasksResponse listUserTasksResponse = ((ListUserTasksRestResponse) response).getResponse();
                // A missing body or missing task list empties the list, whatever page was asked
                // for.
                if (listUserTasksResponse == null) {
                    mDataList.clear();
                } else if (listUserTasksResponse.getRequests()!= null) {
                    List<PmTaskDTO> requests = listUserTasksResponse.getRequests();
                    // Only a first-page result replaces the rows; later pages are appended after
                    // the existing ones.
                    if (0 == mPageAnchor) {
                        mDataList.clear();
                    }
                    mDataList.addAll(requests);

                } else {
                    mDataList.clear();
                }
                mAdapter.notifyDataSetChanged();

                // Scene changes follow only first-page results, so paging never swaps the list for
                // the empty view.
                if (0 != mPageAnchor) {

                } else {
                    if(mDataList.size() > 0){
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                    }else{
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                    }
                }

                // A next anchor is kept for the next scroll load; for example, anchor 42 makes the
                // next request send 42 and append its tasks. Without one, mPageAnchor keeps its
                // old value and a non-empty list marks the footer LoadAll, which stops onScroll
                // from loading more.
                if(listUserTasksResponse != null && listUserTasksResponse.getNextPageAnchor() != null ){
                    mPageAnchor = listUserTasksResponse.getNextPageAnchor()==null ? 0 :listUserTasksResponse.getNextPageAnchor();
                } else {
                    if(mDataList.size() > 0){
                        mLoadFooter.setState(LoadFooter.State.LoadAll);
                    }
                }

                // Reached on every completed response that has both a request and a response;
                // onRestError does the same on failure.
                mSwipeRefreshLayout.setRefreshing(false);
               return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int error, String message) {
                // A failed later page only resets the footer, so the rows stay and a later scroll
                // retries the same anchor.
                if (0 != mPageAnchor) {
                    mLoadFooter.setState(LoadFooter.State.Idle);
                } else {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                }
                mSwipeRefreshLayout.setRefreshing(false);
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    case RUNNING:
                        // Offline with rows already shown, the list stays visible instead of the
                        // network-unavailable scene.
                        if (TaltevoApp.getNetHelper().isConnected()) {
                            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                        } else {
                            if(mDataList.size()==0){
                                mUiSceneView.updateUIStatus(UiSceneView.UiScene.NETWORK_UNAVAILABLE);
                            }else {
                                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                            }
                        }
                        mLoadFooter.getView().setVisibility(View.VISIBLE);
                default:
                    break;
                }
            }
        });
        executeRequest(request.call());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;
        }
    }

    @Override
    public void onScroll(AbsListView listView, int fvItem, int childFvItem, int itemCount) {
        // Ignores scroll callbacks that do not come from a touch scroll, or from a fling that
        // follows one.
        if (!isUserOperation) {
            return;
        }
        if(mLoadFooter.getState() == LoadFooter.State.Loading){
            return;
        }
        if(mLoadFooter.getState() == LoadFooter.State.TheEnd){
            return;
        }
        if(mLoadFooter.getState() == LoadFooter.State.LoadAll){
            return;
        }

        // Returns unless the last row is visible: first visible 5 plus 6 visible rows equals 11
        // items, the last index 10 being the footer, so 11 < 11 fails and loading goes on.
        if (fvItem + childFvItem < itemCount) {
            return;
        }

        if (itemCount == 0)
            return;

        // Returns when the only items are the header and footer views, e.g. 1 == 0 + 1 with just
        // the footer.
        if (itemCount == mListView.getHeaderViewsCount() + mListView.getFooterViewsCount())
            return;

        if (mAdapter.getCount() <= 0)
            return;

        // Uses the stored mPageAnchor, so this asks for the next page and its tasks are appended.
        loadData();
    }

}
