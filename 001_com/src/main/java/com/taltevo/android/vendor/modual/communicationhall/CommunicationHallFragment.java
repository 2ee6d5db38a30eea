/*
 * Shows activities for one tag and category as a paged list, fetched ten at a time with a page
 * anchor. loadData only sends a request while the LoadingFooter is Idle. The request's state
 * callback then moves the footer to Loading, and onRestComplete moves it to Idle or TheEnd, so the
 * footer state keeps a single page request in flight. Touch-scrolling to the bottom asks for the
 * next page, while resetFilter, reset and retry start over from a null anchor. A DataSetObserver
 * re-runs emptyCheck after each adapter change to switch the scene view between empty and loaded.
 */
package com.taltevo.android.vendor.modual.communicationhall;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.modual.activity.ActivityDetailActivity;
import com.taltevo.android.modual.activity.adapter.ActivityShotsForEnterpriseAdapter;
import com.taltevo.android.rest.activity.ListActivitiesByNamespaceIdAndTagRequest;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.ListActivitiesByNamespaceIdAndTagCommand;
import com.taltevo.rest.activity.ListActivitiesByTagRestResponse;
import com.taltevo.rest.activity.ListActivitiesReponse;

import java.util.ArrayList;
import java.util.List;

public class CommunicationHallFragment extends BaseFragment implements AbsListView.OnScrollListener, RestCallback, UiSceneView.OnUiSceneRetryListener {

    /**
     * The adapter is built on this list, which is mutated in place and followed by
     * notifyDataSetChanged, so the field must keep pointing at the same list.
     */
    private List<ActivityDTO> activityDTOs = new ArrayList<ActivityDTO>();
    private ActivityShotsForEnterpriseAdapter adapter;
    /**
     * Null makes the next request fetch the first page; onRestComplete stores the server's anchor,
     * and a null anchor with a non-empty page ends paging.
     */
    private Long nextPageAnchor = null;
    private String tag;
    private Long categoryId;
    /**
     * True only from a touch-scroll start until the list comes to rest, so onScroll calls from
     * layout or data changes never trigger loading.
     */
    private boolean isUserOperation = false;


    private FrameLayout mFrameRoot;
    private UiSceneView mUiSceneView;
    private LoadingFooter loadingFooter;

    ListView listView;

    public static final String KEY_TAG = "tag";
    public static final String KEY_CATEGORY_ID = "categoryId";


    /**
     * 这里设置activity跳转
     */
    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            // getItemAtPosition also covers the footer row, which is not an ActivityDTO and so is
            // ignored.
            Object item = listView.getItemAtPosition(position);
            if (!(item instanceof ActivityDTO)) {
                return;
            }
            Intent intent = new Intent(getActivity(), ActivityDetailActivity.class);
            //添加extra: the activity is shown as the post that carries it
            intent.putExtra("forumId", ((ActivityDTO) item).getForumId());
            intent.putExtra("topicId", ((ActivityDTO) item).getPostId());
            startActivity(intent);
        }
    };

    /**
     * The values go into the arguments Bundle so initData reads them from there rather than from
     * constructor fields.
     */
    public static CommunicationHallFragment newInstance(String tag, long categoryId) {
        CommunicationHallFragment f = new CommunicationHallFragment();

        Bundle args = new Bundle();
        args.putString(KEY_TAG, tag);
        args.putLong(KEY_CATEGORY_ID,categoryId);
        f.setArguments(args);

        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activities, container, false);
        initViews(view);
        initData();
        return view;
    }

    private void initViews(View root) {
        mFrameRoot = (FrameLayout) root.findViewById(R.id.frame_root);
        listView = (ListView) root.findViewById(R.id.list_activities);
        loadingFooter = new LoadingFooter(getActivity());
        listView.addFooterView(loadingFooter.getView());
        mUiSceneView = new UiSceneView(getActivity(), listView);
        mUiSceneView.setEmptyMsg(R.string.nearby_activity_empty_hint);
        mUiSceneView.setFailedMsg(R.string.activity_shots_loading_failed);
        mUiSceneView.setOnRetryListener(this);
        mFrameRoot.addView(mUiSceneView.getView());
    }


    private void initData() {
        tag = getArguments().getString(KEY_TAG);
        // getLong returns 0 when the key is absent, so categoryId is never null right after
        // initData.
        categoryId = getArguments().getLong(KEY_CATEGORY_ID);
        adapter = new ActivityShotsForEnterpriseAdapter(getActivity(), activityDTOs);
        adapter.registerDataSetObserver(dataSetObserver);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(mOnMildItemClickListener);

        loadData();
    }

    private void loadData() {
        // Loading, TheEnd and Error all block the request; after an Error, only resetFilter, reset
        // or onUiSceneRetry set the footer back to Idle.
        if (loadingFooter.getState() != LoadingFooter.State.Idle) {
            return;
        }
        ListActivitiesByNamespaceIdAndTagCommand cmd = new ListActivitiesByNamespaceIdAndTagCommand();
        cmd.setNamespaceId(BuildConfig.NAMESPACE);
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        cmd.setTag(tag);
        cmd.setCategoryId(categoryId);
        cmd.setPageSize(10);
        cmd.setPageAnchor(nextPageAnchor);
        ListActivitiesByNamespaceIdAndTagRequest request = new ListActivitiesByNamespaceIdAndTagRequest(getActivity(),cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Old rows stay visible until the response arrives. The new request carries a null anchor, so
     * onRestComplete clears them before adding the first page.
     */
    public void resetFilter(String categoryName, Long categoryId) {
        this.tag = categoryName;
        this.categoryId = categoryId;
        nextPageAnchor = null;
        loadingFooter.setState(LoadingFooter.State.Idle);
        loadData();
    }

    public void reset() {
        tag = null;
        categoryId = null;
        nextPageAnchor = null;
        loadingFooter.setState(LoadingFooter.State.Idle);
        loadData();
    }

    @Override
    public void onUiSceneRetry() {
        // Unlike resetFilter, retry empties the list at once, so the adapter count is 0 when
        // RUNNING arrives and the loading scene is shown.
        activityDTOs.clear();
        adapter.notifyDataSetChanged();
        nextPageAnchor = null;
        loadingFooter.setState(LoadingFooter.State.Idle);
        loadData();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState){
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;
            case SCROLL_STATE_FLING:
                // 什么都不要干
                break;
            default:
                break;
        }

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount){
        if(!isUserOperation){
            return;
        }
        if (loadingFooter.getState() == LoadingFooter.State.Loading) {
            return;
        }
        if (loadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }


        // For example, with 3 as the first visible row, 5 rows visible and 8 in total (7 rows plus
        // the footer), 3+5=8 is not less than 8, so the bottom is reached and loading may proceed.
        if (firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }
        // 列表为空或只有头尾视图时直接跳过，不需要预加载
        if (totalItemCount == 0 || totalItemCount == listView.getHeaderViewsCount() + listView.getFooterViewsCount()) {
            return;
        }

        if (adapter.getCount() <= 0) {
            // 取不到数据时不处理
            return;
        }


        loadData();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response){
        if(response == null){
            return true;
        }

        if(!(response instanceof ListActivitiesByTagRestResponse)){
            return true;
        }

        ListActivitiesReponse data = ((ListActivitiesByTagRestResponse) response).getResponse();
        if(data == null){
            return true;
        }

        this.nextPageAnchor = data.getNextPageAnchor();
        List<ActivityDTO> activities = data.getActivities();
        // The first page is recognised from the anchor sent in the request, not from
        // nextPageAnchor, which the response has just overwritten.
        if(((ListActivitiesByNamespaceIdAndTagCommand) request.getCommand()).getPageAnchor() == null) {
            activityDTOs.clear();
            if(activities == null){
                emptyCheck();
            } else if(activities.size() == 0){
                emptyCheck();
            }
        }

        // For example, a request sent with a null anchor gets 10 items back and a next anchor of
        // 42. The list is cleared, the 10 items are added and the footer goes Idle, so the next
        // scroll sends 42. A page with items but a null anchor, or a null or empty page, sets
        // TheEnd.
        if (activities == null) {
            loadingFooter.setState(LoadingFooter.State.TheEnd);
        } else {
            if (activities.size() > 0) {
                activityDTOs.addAll(activities);
                if (nextPageAnchor == null) {
                    loadingFooter.setState(LoadingFooter.State.TheEnd);
                } else {
                    loadingFooter.setState(LoadingFooter.State.Idle);
                }
            } else {
                loadingFooter.setState(LoadingFooter.State.TheEnd);
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        emptyCheck();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message){
        // Only an empty list switches to the failure scene; when rows are already shown, only the
        // footer reflects the error.
        loadingFooter.setState(LoadingFooter.State.Error);
        if (adapter.getCount() == 0) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        }
        return false;
    }
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state){
        switch (state) {
            case RUNNING:
                // Setting Loading here blocks loadData until the response sets Idle or TheEnd, and
                // it also makes emptyCheck skip until then.
                loadingFooter.setState(LoadingFooter.State.Loading);
                if (adapter.getCount() == 0) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
                }
                break;
            case READY:
                loadingFooter.setState(LoadingFooter.State.Idle);
                break;
            case DONE:
                break;
            case FAILED:
                // Unlike onRestError, this shows the failure scene even when rows are already
                // listed.
                loadingFooter.setState(LoadingFooter.State.Error);
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                break;
            default:
                break;
        }
    }

    /**
     * 判断列表是否可以显示 EmptyView
     */
    final void emptyCheck() {
        if (!isAdded()) { // prevent java.lang.IllegalStateException
            return;
        }

        if (loadingFooter.getState() == LoadingFooter.State.Loading) {
            // Loading的时候不需要判断
            return;
        }

        if(adapter.getCount() == 0) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
        } else {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        }
    }

    /**
     * Fires on each notifyDataSetChanged, from both onRestComplete and onUiSceneRetry, keeping the
     * scene view in step with the adapter count.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            emptyCheck();
        }

    };


    @Override
    public void onDestroyView() {
        if (adapter != null) {
            // This pairs with the registration in initData, which runs on every onCreateView, so
            // each view lifetime holds one registration.
            adapter.unregisterDataSetObserver(dataSetObserver);
        }
        super.onDestroyView();
    }
}
