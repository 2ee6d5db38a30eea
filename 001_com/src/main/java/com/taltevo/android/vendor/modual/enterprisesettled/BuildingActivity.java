/*
 * Shows a paged list of lease buildings for one community and opens a detail screen for a tapped
 * item. onCreate reads the community id, builds the views and requests the first page. Later pages
 * are requested from onScroll when the user drags to the end of the list. Each request carries
 * mPageAnchor, and the REST callbacks update the shared dataList, the anchor and the footer state.
 * A null anchor marks a first-page request, which replaces the list on success and shows the
 * full-screen failure scene on error.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.ListViewUtils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.enterprisesettled.adapter.EnterpriseSettledAdapter;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.ListLeaseBuildingsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.techpark.expansion.EntryListLeaseBuildingsRestResponse;
import com.taltevo.rest.techpark.expansion.LeaseBuildingDTO;
import com.taltevo.rest.techpark.expansion.ListLeaseBuildingsCommand;
import com.taltevo.rest.techpark.expansion.ListLeaseBuildingsResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * The communityId route parameter is the extra read in onCreate.
 */
@Router(value = {"park-service/settle-building-list"}, longParams = "communityId", stringParams = "displayName")
public class BuildingActivity extends BaseFragmentActivity  implements AbsListView.OnScrollListener,RestCallback , UiSceneView.OnUiSceneRetryListener {
    private static final String TAG = BuildingActivity.class.getName();
    // Handed to the adapter in initData and changed in place by onRestComplete before
    // notifyDataSetChanged.
    private ArrayList<LeaseBuildingDTO> dataList = new ArrayList<>();
    private FrameLayout mLayoutRoot;
    private UiSceneView mUiSceneView;
    private ListView mListView;
    // Anchor for the next page; null requests the first page, and it is replaced by each non-empty
    // response's next anchor.
    private Long mPageAnchor;
    private LoadingFooter mLoadingFooter;
    // True from a touch-drag start until the list goes idle, so only user scrolling triggers
    // paging in onScroll.
    private boolean isUserOperation;
    private Long communityId;
    EnterpriseSettledAdapter mAdapter;
    // Passed to the detail screen with every tapped item; nothing in this class changes it.
    Byte mConsultFlag = TrueOrFalseFlag.TRUE.getCode();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_building);
        Intent intent = getIntent();
        // Falls back to the current community when the extra is absent.
        communityId = intent.getLongExtra("communityId", EntityHelper.getCurrentCommunityId());
        setTitle(mActionBarTitle);
        initViews();
        initData();
        // Runs after initViews and initData because it uses mListView and mLoadingFooter.
        loadFirstPageAndScrollToTop();
    }

    private void initViews(){
        mLayoutRoot = (FrameLayout) findViewById(R.id.layout_root);
        mUiSceneView = new UiSceneView(this, findViewById(R.id.content_container));
        mUiSceneView.setFailedMsg(R.string.activity_shots_loading_failed);
        mUiSceneView.setEmptyMsg("暂无内容，敬请期待");
        mUiSceneView.setEmptyOrFailedShowDelayMillis(0);
        mLayoutRoot.addView(mUiSceneView.getView());
        mListView = (ListView) findViewById(R.id.list_shots);
        mUiSceneView.setOnRetryListener(this);
    }

    private void initData() {
        mAdapter = new EnterpriseSettledAdapter(this, dataList);
        mListView.setAdapter(mAdapter);
        mLoadingFooter = new LoadingFooter(this);
        // The footer is not selectable, so it never reaches the click listener, but it still
        // counts in onScroll's totalItemCount.
        mListView.addFooterView(mLoadingFooter.getView(), null, false);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {

                // No header views are added, so position indexes dataList directly.
                LeaseBuildingDTO dto = mAdapter.getItem(position);
                BuildingDetailActivity.actionActivity(BuildingActivity.this, GsonHelper.toJson(dto), mConsultFlag);

            }
        });

    }

    public void loadFirstPageAndScrollToTop() {
        ListViewUtils.smoothScrollListViewToTop(mListView);
        mLoadingFooter.setState(LoadingFooter.State.Idle);
        // A null anchor makes onRestComplete clear dataList before adding the new page.
        mPageAnchor = null;
        loadData();
    }

    public void loadData() {
        listBuildings();
    }

    private void listBuildings() {
        ListLeaseBuildingsCommand command = new ListLeaseBuildingsCommand();
        command.setCommunityId(communityId);
        command.setNamespaceId(BuildConfig.NAMESPACE);
        command.setPageAnchor(mPageAnchor);
        ListLeaseBuildingsRequest request = new ListLeaseBuildingsRequest(this, command);
        request.setRestCallback(this);
        executeRequest(request.call());
    }



    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        switch (i) {
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                /* The user is scrolling using touch, and their finger is still on the screen.*/
                isUserOperation = true;
                break;
            case OnScrollListener.SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                // A fling leaves the flag as set, so a fling that starts from a touch drag can
                // still page until the list goes idle.
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        /* Only load the next page when the scroll comes from the user, not from
         * adapter or layout changes. */
        if (!isUserOperation) {
            return;
        }
        // Stops duplicate requests while one is in flight; onRestStateChanged sets Loading when a
        // request starts running.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            return;
        }
        if (mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }
        // Pages only once the last row is visible; e.g. with 10 items plus the footer (total 11),
        // first visible 5 and 6 visible gives 11, which is not below 11, so the checks go on.
        if (firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }
        if (totalItemCount == 0) {
            return;
        }
        // Skips the case where the only rows are header and footer rows, with no data.
        if (totalItemCount == mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()) {
            return;
        }

        if (mAdapter.getCount() <= 0){
            return;
        }

        loadData();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // First-page responses replace old content, even when the new page turns out empty.
        if (((ListLeaseBuildingsCommand)request.getCommand()).getPageAnchor() == null){
            dataList.clear();
        }
        ListLeaseBuildingsResponse resp = ((EntryListLeaseBuildingsRestResponse) response).getResponse();

        if (resp == null){

        }else {
            List<LeaseBuildingDTO> itemList = resp.getLeaseBuildingDTOs();
            // A missing or empty page leaves mPageAnchor and the footer untouched here.
            if(CollectionUtils.isNotEmpty(itemList)){
                dataList.addAll(itemList);
                mAdapter.notifyDataSetChanged();
                mPageAnchor = resp.getNextPageAnchor();
                if (mPageAnchor != null) {
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                } else {
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                }
            }

        }
        // A non-null anchor means more pages remain; otherwise the empty scene shows only with no
        // items, e.g. a first page of 0 buildings leaves the anchor null and the count 0.
        if (mPageAnchor != null) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        } else if (mAdapter.getCount() == 0) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
        } else {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // The full failure scene is shown only when the first page fails, so items already loaded
        // stay visible after a later-page error.
        mLoadingFooter.setState(LoadingFooter.State.Error);
        if (((ListLeaseBuildingsCommand)request.getCommand()).getPageAnchor() == null) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restSta) {
        // Loading blocks onScroll from requesting again; QUIT and DONE set it back to Idle, and
        // other states change nothing.
        switch (restSta) {
            case RUNNING:
                mLoadingFooter.setState(LoadingFooter.State.Loading);
                break;
            case QUIT:
            case DONE:
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                break;
        }
    }
    @Override
    public void onUiSceneRetry() {
        // Restarts from the first page, but unlike loadFirstPageAndScrollToTop it neither scrolls
        // nor resets the footer.
        mPageAnchor = null;
        loadData();
    }
}
