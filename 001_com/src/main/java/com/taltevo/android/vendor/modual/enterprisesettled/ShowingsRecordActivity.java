/*
 * Shows a paged list of enterprise apply entries for the current community and user, and opens a
 * detail screen when a row is tapped. listApplyEntries builds a command from mNextPageAnchor,
 * records it in mCurrentCmd and sends it. onRestComplete adds the returned entries to applyEntrys,
 * which the adapter also uses, and stores the next anchor. A new request is sent when the user
 * drags to the bottom, when the scene view's retry runs, or when a RefreshRecordsEvent arrives;
 * the event first resets the anchor so loading restarts at the first page.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.enterprisesettled.adapter.ShowingsRecordAdapter;
import com.taltevo.android.vendor.modual.enterprisesettled.event.RefreshRecordsEvent;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.ListEnterpriseApplyEntryRequest;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.ListEnterpriseApplyEntryRestResponse;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.techpark.expansion.EnterpriseApplyEntryDTO;
import com.taltevo.rest.techpark.expansion.ListEnterpriseApplyEntryCommand;
import com.taltevo.rest.techpark.expansion.ListEnterpriseApplyEntryResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowingsRecordActivity extends BaseFragmentActivity implements RestCallback,
        AbsListView.OnScrollListener, UiSceneView.OnUiSceneRetryListener {

    private FrameLayout mRootContainer;
    private LinearLayout mContentContainer;
    private UiSceneView mUiSceneView;
    private ListView mListView;
    private LoadingFooter mLoadingFooter;

    /**
     * True only from a touch scroll until the list goes idle; a fling falls into the default
     * branch and keeps it true. onScroll checks it so that scroll callbacks caused by layout or
     * data changes do not start paging.
     */
    private boolean isUserOperation;
    /**
     * A null anchor asks for the first page. Each response sets it, and it becomes null once the
     * server reports no further page.
     */
    private Long mNextPageAnchor;
    /** The command of the most recently sent request; responses to older commands are dropped. */
    private ListEnterpriseApplyEntryCommand mCurrentCmd;
    private ShowingsRecordAdapter mAdapter;
    /**
     * The adapter is given this same list instance, so clearing or adding here followed by
     * notifyDataSetChanged is what updates the rows.
     */
    private List<EnterpriseApplyEntryDTO> applyEntrys = new ArrayList<>();

    /**
     * These empty lists are replaced in onCreate by the intent extras, which are null if the
     * caller did not put them.
     */
    private ArrayList<String> mDisplayNames = new ArrayList<>();
    private ArrayList<Integer> mDisplayOrders = new ArrayList<>();

    /**
     * Both lists are passed through the intent to the adapter; the list screen itself does not
     * read them.
     */
    public static void actionActivity(Context context,
                                      ArrayList<String> displayNames,
                                      ArrayList<Integer> displayOrders){
        Intent intent = new Intent(context, ShowingsRecordActivity.class);
        intent.putStringArrayListExtra("displayNames", displayNames);
        intent.putIntegerArrayListExtra("displayOrders", displayOrders);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showings_record);

        // The guard avoids a double registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Intent intent = getIntent();
        mDisplayNames = intent.getStringArrayListExtra("displayNames");
        mDisplayOrders = intent.getIntegerArrayListExtra("displayOrders");

        mRootContainer = (FrameLayout) findViewById(R.id.root_container);
        mContentContainer = (LinearLayout) findViewById(R.id.content_container);
        mListView = (ListView) findViewById(R.id.list_view);

        mUiSceneView = new UiSceneView(this, mContentContainer);
        mUiSceneView.setEmptyMsg(R.string.empty_hint_text);
        mRootContainer.addView(mUiSceneView.getView());
        // Shows the loading scene until the first response or error changes it.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);

        mAdapter = new ShowingsRecordAdapter(applyEntrys, mDisplayNames, mDisplayOrders);

        mLoadingFooter = new LoadingFooter(this);
        // The footer is made non-selectable and is added before setAdapter, which older Android
        // releases require for footer views.
        mListView.addFooterView(mLoadingFooter.getView(), null, false);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no headers, the footer sits at position getCount(), so this check keeps
                // footer taps from reaching getItem.
                if(position < mAdapter.getCount()){
                    EnterpriseApplyEntryDTO dto = mAdapter.getItem(position);
                    if(dto != null){
                        // The entry is sent as a JSON string extra, and the detail screen parses
                        // it back with GsonHelper.
                        String json = GsonHelper.toJson(dto);
                        ShowingsRecordDetailActivity.actionActivity(ShowingsRecordActivity.this, json);
                    }

                }
            }
        });

        mListView.setOnScrollListener(this);
        mUiSceneView.setOnRetryListener(this);

        listApplyEntries();
    }

    private void listApplyEntries() {

        ListEnterpriseApplyEntryCommand cmd = new ListEnterpriseApplyEntryCommand();
        // mNextPageAnchor is read here, so any reset of the anchor must happen before this call.
        cmd.setPageAnchor(mNextPageAnchor);
        cmd.setNamespaceId(BuildConfig.NAMESPACE);
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        cmd.setLeaseIssuerId(UserCacheSupport.get(this).getId());
        // This is recorded before sending so that onRestComplete can drop responses to earlier
        // commands, for example a page load that a refresh overtook.
        mCurrentCmd = cmd;

        ListEnterpriseApplyEntryRequest request = new ListEnterpriseApplyEntryRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ListEnterpriseApplyEntryCommand cmd = (ListEnterpriseApplyEntryCommand) request.getCommand();
        if (cmd != mCurrentCmd) {
            return true;
        }
        // A first-page response replaces the list, and a later page appends to it.
        if (cmd.getPageAnchor() == null){
            applyEntrys.clear();
            mAdapter.notifyDataSetChanged();
        }
        ListEnterpriseApplyEntryResponse response2 = ((ListEnterpriseApplyEntryRestResponse)response).getResponse();
        if(CollectionUtils.isNotEmpty(response2.getEntrys())){
            applyEntrys.addAll(response2.getEntrys());
            mAdapter.notifyDataSetChanged();
            //没有更多
            mNextPageAnchor = response2.getNextPageAnchor();
            if (mNextPageAnchor != null){
                mLoadingFooter.setState(LoadingFooter.State.Idle);
            }else {
                mLoadingFooter.setState(LoadingFooter.State.TheEnd);
            }
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        } else {
            // An empty page ends paging but keeps the entries already shown.
            mNextPageAnchor = null;
            mLoadingFooter.setState(LoadingFooter.State.TheEnd);
        }
        // The EMPTY scene is used only when the first page itself returned nothing; an empty later
        // page leaves the current scene as it is.
        if(cmd.getPageAnchor() == null && CollectionUtils.isEmpty(applyEntrys)){
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // The failed scene offers retry, which resends with the current anchor.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING puts the footer into Loading, and onScroll checks for that state so a second
        // page request is not sent while one is in flight.
        switch (state) {
            case RUNNING:
                mLoadingFooter.setState(LoadingFooter.State.Loading);
                break;
            case FAILED:
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                break;
            case DONE:
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                break;
            default:
                break;
        }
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
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(!isUserOperation){
            return;
        }
        if(mLoadingFooter.getState() == LoadingFooter.State.Loading){
            return;
        }
        if(mLoadingFooter.getState() == LoadingFooter.State.TheEnd){
            return;
        }
        if (firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }
        if(totalItemCount == 0){
            return;
        }
        // Returns when the only items are the header and footer rows, meaning no data row exists
        // yet.
        if(totalItemCount == (mListView.getHeaderViewsCount() + mListView.getFooterViewsCount())){
            return;
        }
        if(mAdapter.getCount() <= 0){
            return;
        }
        //再次拉取
        listApplyEntries();
    }

    @Override
    public void onUiSceneRetry() {
        // The retry keeps the current anchor, so a failed later page is requested again rather
        // than the first page.
        listApplyEntries();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The activity unregisters here so that EventBus no longer holds it after destruction.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * The detail screen posts this event after a successful status update, and it is delivered on
     * the main thread because the handler touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRecordsEvent(RefreshRecordsEvent event){
        if(event == null){
            return;
        }
        // A finishing activity skips the reload.
        if(isFinishing()) {
            return;
        }
        // Clearing the anchor makes the next command a first-page request. The new mCurrentCmd
        // then makes any pending older response be dropped.
        mNextPageAnchor = null;
        applyEntrys.clear();
        mAdapter.notifyDataSetChanged();
        listApplyEntries();
    }
}
