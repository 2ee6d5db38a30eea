/*
 * Shows the flow cases that match one filter, loading 20 at a time and appending more as the user
 * scrolls to the end. The filter is a Bundle: the arguments until setRequestCondition replaces
 * them. loadData turns it into a search command, and the request id separates a first-page load,
 * which clears the rows, from a next-page load, which appends. Only replies to mCurrentRequest are
 * used, so an older reply that is still in flight is ignored after a refresh. mLoading is cleared
 * when that request ends and keeps the scroll listener from starting duplicate page loads.
 */
package com.taltevo.android.vendor.modual.workflow.fragment;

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
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.workflow.FlowCaseSimpleDetailActivity;
import com.taltevo.android.vendor.modual.workflow.rest.SearchFlowCasesRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowCaseDTO;
import com.taltevo.rest.flow.FlowCaseSearchType;
import com.taltevo.rest.flow.FlowCaseStatus;
import com.taltevo.rest.flow.SearchFlowCasesCommand;
import com.taltevo.rest.flow.SearchFlowCasesResponse;
import com.taltevo.rest.flow.SearchFlowCasesRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of the flow cases of one search type (to-do, done, supervised, applied), filtered by
 * the conditions in its arguments. A tap opens the case; the host refreshes on its result.
 */
public class TaskFragment extends BaseFragment implements RestCallback, UiSceneView.OnUiSceneRetryListener {
    /**
     * Bundle keys of the search condition, all optional. An absent string key yields null in the
     * command, and an absent id key is left unset. The search type defaults to the to-do list.
     */
    private static final String KEY_SEARCH_TYPE = "searchType";
    private static final String KEY_SERVICE_TYPE = "serviceType";
    private static final String KEY_SEARCH_KEYWORD = "searchKeyword";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_CASE_STATUS = "caseStatus";
    private static final String KEY_MODULE_ID = "moduleId";
    private static final String KEY_OWNER_TYPE = "ownerType";
    private static final String KEY_OWNER_ID = "ownerId";

    /**
     * Request ids. REFRESH marks a null page anchor and replaces the rows; MORE appends to them.
     */
    private static final int REQUEST_REFRESH = 1;
    private static final int REQUEST_MORE = 2;
    private static final int PAGE_SIZE = 20;

    private ViewGroup mRootView;
    private ListView mListView;
    private UiSceneView mUiSceneView;
    private TaskAdapter mAdapter;
    private List<FlowCaseDTO> mData = new ArrayList<>();
    /**
     * Taken lazily from the arguments by getCondition. setRequestCondition swaps in a new Bundle.
     */
    private Bundle mCondition;
    /**
     * Anchor from the last reply. Null means there is no further page, which stops the scroll
     * listener.
     */
    private Long mNextPageAnchor;
    /**
     * True from the start of a load until the current request reaches DONE or QUIT.
     */
    private boolean mLoading;
    /**
     * The only request whose replies and errors are applied; starting a new load replaces it.
     */
    private RestRequestBase mCurrentRequest;

    public static TaskFragment newInstance(Bundle args) {
        TaskFragment fragment = new TaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a filter of search type and status only; every other key stays absent.
     */
    public static TaskFragment newInstance(byte searchType, byte caseStatus) {
        Bundle args = new Bundle();
        args.putByte(KEY_SEARCH_TYPE, searchType);
        args.putByte(KEY_CASE_STATUS, caseStatus);
        return newInstance(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_task, container, false);
        mListView = (ListView) mRootView.findViewById(R.id.list_view);
        mAdapter = new TaskAdapter();
        mListView.setAdapter(mAdapter);
        // Overlays loading, empty and failure states on the list; its retry comes back to
        // onUiSceneRetry.
        mUiSceneView = new UiSceneView(getActivity(), mListView);
        mRootView.addView(mUiSceneView.getView());
        mUiSceneView.setOnRetryListener(this);
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mData backs the adapter, so the tapped position is the case's index. A null
                // status is sent as 0.
                FlowCaseDTO dto = mData.get(position);
                FlowCaseSimpleDetailActivity.actionActivityForResult(getActivity(), dto.getId(), getSearchType(),
                        dto.getModuleId(), dto.getStatus() == null ? 0 : dto.getStatus(), (byte) 0);
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads the next page once the last row shows, if the server gave an anchor.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && mNextPageAnchor != null && !mLoading) {
                    // Example: 20 rows, first visible 12, 8 visible. 12 + 8 >= 20, so one load
                    // starts, and mLoading blocks further calls until it ends.
                    loadData(mNextPageAnchor);
                }
            }
        });
        // The first load shows the loading state; its null anchor makes it a refresh.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        loadData(null);
        return mRootView;
    }

    private Bundle getCondition() {
        if (mCondition == null) {
            // Without arguments an empty Bundle is used, so every key falls back to its default.
            // The arguments Bundle itself is held, not copied.
            mCondition = getArguments() == null ? new Bundle() : getArguments();
        }
        return mCondition;
    }

    public byte getSearchType() {
        // Falls back to the to-do list code when the key is absent.
        return getCondition().getByte(KEY_SEARCH_TYPE, FlowCaseSearchType.TODO_LIST.getCode());
    }

    /** Replaces the filter (e.g. a new keyword) and loads the list again from its first page. */
    public void setRequestCondition(Bundle condition) {
        mCondition = condition == null ? new Bundle() : condition;
        onRefresh();
    }

    public void onRefresh() {
        // Before onCreateView there is no list, so nothing loads here. onCreateView later loads
        // with whatever condition is current.
        if (mListView != null) {
            loadData(null);
        }
    }

    private void loadData(Long pageAnchor) {
        Bundle b = getCondition();
        SearchFlowCasesCommand cmd = new SearchFlowCasesCommand();
        cmd.setFlowCaseSearchType(getSearchType());
        cmd.setKeyword(b.getString(KEY_SEARCH_KEYWORD));
        cmd.setServiceType(b.getString(KEY_SERVICE_TYPE));
        cmd.setOwnerType(b.getString(KEY_OWNER_TYPE));
        // Ids are set only when their key is present, because getLong would otherwise give 0.
        if (b.containsKey(KEY_USER_ID)) {
            cmd.setUserId(b.getLong(KEY_USER_ID));
        }
        // -1 (or no key) asks for cases of every status.
        byte status = b.getByte(KEY_CASE_STATUS, (byte) -1);
        // Any negative byte counts as no status filter, not only -1.
        if (status >= 0) {
            cmd.setFlowCaseStatus(status);
        }
        if (b.containsKey(KEY_MODULE_ID)) {
            cmd.setModuleId(b.getLong(KEY_MODULE_ID));
        }
        if (b.containsKey(KEY_OWNER_ID)) {
            cmd.setOwnerId(b.getLong(KEY_OWNER_ID));
        }
        cmd.setPageAnchor(pageAnchor);
        cmd.setPageSize(PAGE_SIZE);
        SearchFlowCasesRequest request = new SearchFlowCasesRequest(getActivity(), cmd);
        // The id records first page or next page; onRestComplete reads it back to choose between
        // replacing and appending.
        request.setId(pageAnchor == null ? REQUEST_REFRESH : REQUEST_MORE);
        request.setRestCallback(this);
        // Replacing mCurrentRequest makes the reply of any earlier request that is still in flight
        // be ignored.
        mCurrentRequest = request;
        mLoading = true;
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase restResponse) {
        // A reply from a superseded request is dropped but still reported as handled.
        if (request != mCurrentRequest) {
            return true;
        }
        SearchFlowCasesResponse response = ((SearchFlowCasesRestResponse) restResponse).getResponse();
        // A first-page reply replaces the rows, and a next-page reply appends to them.
        if (request.getId() == REQUEST_REFRESH) {
            mData.clear();
        }
        if (response != null && response.getFlowCases() != null) {
            mData.addAll(response.getFlowCases());
        }
        // A null response or a null anchor ends paging.
        mNextPageAnchor = response == null ? null : response.getNextPageAnchor();
        mAdapter.notifyDataSetChanged();
        // The empty state shows only when no row is loaded at all.
        mUiSceneView.updateUIStatus(mData.isEmpty() ? UiSceneView.UiScene.EMPTY : UiSceneView.UiScene.LOADING_SUCCESS);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // The error state shows only for the current request with no rows on screen, so a failed
        // next page keeps the rows already shown.
        if (request == mCurrentRequest && mData.isEmpty()) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case DONE:
            case QUIT:
                // Only the current request clears mLoading, so an old request finishing cannot
                // reopen paging while a newer one is running.
                if (request == mCurrentRequest) {
                    mLoading = false;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onUiSceneRetry() {
        // Retry always starts over from the first page.
        loadData(null);
    }

    /**
     * Reads mData directly, so any change to mData needs notifyDataSetChanged, as onRestComplete
     * does.
     */
    private class TaskAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public FlowCaseDTO getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A new row is inflated only when the list offers no recycled view; a reused one
                // has every field reset below.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_task, parent, false);
            }
            FlowCaseDTO dto = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(dto.getModuleName());
            ((TextView) convertView.findViewById(R.id.tv_content)).setText(dto.getContent());
            ((TextView) convertView.findViewById(R.id.tv_applier)).setText(dto.getApplyUserName());
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(dto.getCreateTime() == null ? ""
                    : DateUtils.formatTime2String(dto.getCreateTime(), parent.getContext()));
            // The three known status codes get a fixed label; any other status, or a null one,
            // shows empty text.
            String status = "";
            if (dto.getStatus() != null) {
                if (dto.getStatus() == FlowCaseStatus.PROCESS.getCode()) {
                    status = "处理中";
                } else if (dto.getStatus() == FlowCaseStatus.FINISHED.getCode()) {
                    status = "已完成";
                } else if (dto.getStatus() == FlowCaseStatus.ABSORTED.getCode()) {
                    status = "已取消";
                }
            }
            ((TextView) convertView.findViewById(R.id.tv_status)).setText(status);
            return convertView;
        }
    }
}
