/*
 * Lists the hotlines of one subject, with pull to refresh and a loading footer. The subject
 * arrives as JSON in the fragment arguments. When it parses, onViewCreated builds the adapter and
 * footer and sends the first request; when it does not, only the empty scene shows. The footer
 * state is shared by every path. READY marks it Loading, which blocks repeat requests. A completed
 * response marks it TheEnd, which stops further scroll-triggered loads, leaving refresh and retry
 * as the only ways to request again. emptyCheck then picks the list or the empty scene from the
 * adapter count.
 */
package com.taltevo.android.modual.hotlines.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.modual.hotlines.adapter.HotlinesAdapter;
import com.taltevo.android.rest.hotline.GetHotlineListRequest;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.servicehotline.GetHotlineListCommand;
import com.taltevo.rest.servicehotline.GetHotlineListResponse;
import com.taltevo.rest.servicehotline.GetHotlineListRestResponse;
import com.taltevo.rest.servicehotline.HotlineDTO;
import com.taltevo.rest.servicehotline.HotlineSubject;
import com.taltevo.rest.user.UserCurrentEntityType;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class HotlinesFragment extends BaseFragment implements AbsListView.OnScrollListener, RestCallback,
        UiSceneView.OnUiSceneRetryListener ,SwipeRefreshLayout.OnRefreshListener{

    /**
     * Argument key under which buildFragement stores the subject JSON and parseArguments reads it
     * back.
     */
    private static String KEY_SUBJECT = "subject";

    private FrameLayout mTopLayout;
    private UiSceneView mUiSceneView;
    private ListView mListView;
    private HotlinesAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LoadingFooter mLoadingFooter;

    private HotlineSubject mHotlineSubject;

    /**
     * Rows shown by the adapter. A non-empty response replaces the whole list instead of adding to
     * it.
     */
    private List<HotlineDTO> mHotlines = new ArrayList<>();

    /**
     * Set by a touch scroll and cleared at idle. Only scrolls that start with the user's touch can
     * trigger a load.
     */
    private boolean isUserOperation = false;

    /**
     * Re-runs emptyCheck whenever the adapter reports a change, so the visible scene follows the
     * row count.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            emptyCheck();
        }
    };

    /**
     * Opens the fragment through FragmentLaunch by class name, with no subject and no display
     * name.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", HotlinesFragment.class.getName());
        context.startActivity(intent);
    }

    /**
     * Same as above, but also passes displayName in the intent.
     */
    public static void actionActivity(Context context, String displayName) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", HotlinesFragment.class.getName());
        intent.putExtra("displayName", displayName);
        context.startActivity(intent);
    }

    /**
     * Stores the subject as a JSON string in the arguments, and parseArguments turns it back into
     * a HotlineSubject.
     */
    public static HotlinesFragment buildFragement(HotlineSubject subject) {
        HotlinesFragment fragment = new HotlinesFragment();
        Bundle args = new Bundle();
        args.putString(KEY_SUBJECT, GsonHelper.toJson(subject));
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hotlines, container, false);
    }

    /**
     * parseArguments must run first because the branch below depends on it. Without a subject,
     * initData and loadData are skipped, so the adapter and footer are never created.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parseArguments();
        initViews();
        initListeners();
        if (mHotlineSubject == null) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
        } else {
            initData();
            loadData();
        }
    }

    private void initViews() {
        mTopLayout = (FrameLayout) findViewById(R.id.top_layout);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        mListView = (ListView) findViewById(R.id.listview);

        mUiSceneView = new UiSceneView(getActivity(), mSwipeRefreshLayout);
        mUiSceneView.setEmptyMsg(R.string.enterprise_hotlines_not_uploaded);
        mUiSceneView.attachTo(mTopLayout);
    }

    private void initListeners() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mUiSceneView.setOnRetryListener(this);
    }

    /**
     * A missing or empty JSON string leaves mHotlineSubject null.
     */
    private void parseArguments() {
        String subjectJson = getArguments().getString(KEY_SUBJECT);
        if (!Utils.isNullString(subjectJson)) {
            mHotlineSubject = GsonHelper.fromJson(subjectJson, HotlineSubject.class);
        }
    }

    /**
     * The layout type comes from the subject, so this needs a parsed subject. The footer is added
     * before setAdapter, which older ListView versions require, and is added as not selectable.
     */
    private void initData() {
        mAdapter = new HotlinesAdapter(getActivity(), mHotlines, mHotlineSubject.getLayoutType());
        mAdapter.registerDataSetObserver(dataSetObserver);

        mLoadingFooter = new LoadingFooter(getActivity());
        mListView.addFooterView(mLoadingFooter.getView(), null, false);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);
    }

    /**
     * Returns early while a request is in flight, so scrolling, refresh and retry cannot stack
     * requests.
     */
    private void loadData() {
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            return;
        }
        GetHotlineListCommand cmd = new GetHotlineListCommand();
        cmd.setOwnerType(UserCurrentEntityType.COMMUNITY.getCode());
        cmd.setOwnerId(EntityHelper.getCurrentCommunityId());
        // Without a subject, the request is sent with no service type.
        if (mHotlineSubject == null) {
            // do nothing
        } else {
            cmd.setServiceType(mHotlineSubject.getServiceType());
        }
        GetHotlineListRequest request = new GetHotlineListRequest(getActivity(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
        }
    }

    /**
     * Loads more only for a user-driven scroll, only while the footer is neither Loading nor
     * TheEnd, and only near the bottom.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!isUserOperation) {
            return;
        }
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading
                || mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }

        // Example: first 4 + visible 6 >= total 10 triggers a load. A total of 1 equals 0 headers
        // plus 1 footer, meaning no data rows, so nothing loads.
        if (firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount != 0
                && totalItemCount != mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()
                && mAdapter.getCount() > 0) {
            loadData();
        }
    }

    /**
     * Unregisters the observer only if initData created the adapter.
     */
    @Override
    public void onDestroy() {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(dataSetObserver);
        }
        super.onDestroy();
    }

    /**
     * TheEnd is set before the adapter is notified, so the observer's emptyCheck does not treat
     * the state as still loading.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        mLoadingFooter.setState(LoadingFooter.State.TheEnd);
        mSwipeRefreshLayout.setRefreshing(false);
        GetHotlineListRestResponse restResponse = (GetHotlineListRestResponse) response;
        GetHotlineListResponse getHotlineListResponse = restResponse.getResponse();
        // A null body or an empty hotline list keeps the previous rows.
        if (getHotlineListResponse == null) {
        } else if (CollectionUtils.isNotEmpty(getHotlineListResponse.getHotlines())) {
            mHotlines.clear();
            mHotlines.addAll(getHotlineListResponse.getHotlines());
            mAdapter.notifyDataSetChanged();
        }
        emptyCheck();
        return true;
    }

    /**
     * Marks the footer Error, which, unlike Idle, still lets onScroll request again. Also shows
     * the failed scene and stops the refresh spinner.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        mLoadingFooter.setState(LoadingFooter.State.Error);
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        mSwipeRefreshLayout.setRefreshing(false);
        return false;
    }

    /**
     * READY blocks new requests while this one runs. FAILED and QUIT return the footer to Idle and
     * stop the spinner.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case READY:
                mLoadingFooter.setState(LoadingFooter.State.Loading);
                break;
            case FAILED:
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case QUIT:
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                mSwipeRefreshLayout.setRefreshing(false);
                break;
        }
    }

    /**
     * Returns early when isFinishing reports true, and changes nothing while the footer shows
     * Loading. Otherwise it shows the list when the adapter has rows, and hides it behind the
     * empty scene when it has none.
     */
    final void emptyCheck() {
        if (isFinishing()) {
            return;
        }
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {

        } else {
            if (mAdapter.getCount() == 0) {
                mListView.setVisibility(View.GONE);
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
            } else {
                mListView.setVisibility(View.VISIBLE);
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
            }
        }
    }

    /**
     * Retry and refresh both reuse loadData, so the in-flight guard applies to them too.
     */
    @Override
    public void onUiSceneRetry() {
        loadData();
    }

    @Override
    public void onRefresh() {
        loadData();
    }
}
