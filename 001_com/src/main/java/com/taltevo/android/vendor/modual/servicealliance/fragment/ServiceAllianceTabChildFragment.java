/*
 * Shows one tab of service alliance enterprises as a paged, pull-to-refresh list whose first page
 * is fetched only once the tab is both visible and has a view. Arguments from newInstance fix the
 * parent, category, type, button flag and display mode, and the display mode picks a list adapter
 * or an image adapter; either adapter wraps the shared dtos list. Pull-to-refresh and scrolling to
 * rest on the last row both go through loadData, which sends a list command carrying the current
 * page anchor, with mHandler as the callback. The handler toggles the refresh spinner and passes
 * responses to onRequestComplete, which fills dtos, stores the next anchor and updates the
 * adapter's loading and stop flags.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.vendor.modual.servicealliance.ServiceAllianceHandler;
import com.taltevo.android.vendor.modual.servicealliance.adapter.ServiceAllianceImageAdapter;
import com.taltevo.android.vendor.modual.servicealliance.adapter.ServiceAllianceListAdapter;
import com.taltevo.android.vendor.widget.decorator.DividerItemDecoration;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.yellowPage.GetServiceAllianceEnterpriseListCommand;
import com.taltevo.rest.yellowPage.ListServiceAllianceEnterpriseRestResponse;
import com.taltevo.rest.yellowPage.ServiceAllianceCategoryDisplayMode;
import com.taltevo.rest.yellowPage.ServiceAllianceDTO;
import com.taltevo.rest.yellowPage.ServiceAllianceListResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * 服务联盟标签页
 */
public class ServiceAllianceTabChildFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    private static final String TAG = ServiceAllianceTabChildFragment.class.getSimpleName();
    public static final String KEY_CATEGORY_ID = "key_category_id";
    public static final String KEY_PARENT_ID = "key_parent_id";
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_IS_SHOW_BUTTON = "key_is_show_button";
    public static final String KEY_DISPLAY_MODE = "key_display_mode";

    private LinearLayout mEmptyContainer;
    TextView mTvHint;

    /**
     * Builds the fragment with the caller's bundle as its arguments. parseArguments reads the
     * bundle in onCreate by the KEY_ constants above, and a missing key falls back to 0, false or
     * the LIST code.
     */
    public static Fragment newInstance(Bundle bundle) {
        ServiceAllianceTabChildFragment fragment = new ServiceAllianceTabChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    long parentId;
    long categoryId;
    long type;
    private RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayoutManager mLinearLayoutManager;
    List<ServiceAllianceDTO> dtos = new ArrayList<ServiceAllianceDTO>();
    /**
     * Set once onCreateView has run, so setUserVisibleHint starts a load only when the views that
     * load touches exist.
     */
    private boolean isCreateView;
    boolean isLoading = false;
    /**
     * Becomes true after the first response is handled; after that, becoming visible again no
     * longer triggers a refresh.
     */
    boolean isLoadData;
    private boolean isShowButton;
    private byte displayMode;

    /**
     * Anchor for the next page. It is null before the first response and right after a refresh,
     * and is otherwise taken from each response, so a null value after a response means there are
     * no further pages and the scroll listener stops asking.
     */
    Long mPageAnchor;
    /**
     * Position of the last visible row, refreshed on every scroll callback and compared with the
     * item count when scrolling stops.
     */
    int lastVisibleItem;
    ServiceAllianceHandler mHandler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            return;
        }
        // setUserVisibleHint can run before the view exists, so the hint alone is not enough; in
        // that case the first load waits for onActivityCreated.
        if(!isCreateView){
            return;
        }
        lazyLoad();
    }

    /**
     * Runs only until the first response completes; isLoadData is set only in onRequestComplete,
     * so earlier calls rely on the adapter's loading flags. The first load goes through onRefresh,
     * which opens the adapter's stop flag that loadData checks.
     */
    private void lazyLoad(){
        if(isLoadData){
            return;
        }
        onRefresh();
    }

    private View view;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field and reused when the view is created again. Views,
        // listeners, adapter and handler are therefore set up once per fragment instance, and the
        // rows already loaded stay in place.
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_service_alliance_list, container, false);
            initView(view);
            initListener();
            initHandler();
        }
        isCreateView = true;
        return view;
    }

    private void initHandler() {
        // Ties request state to the UI: RUNNING shows the refresh spinner, completion or error
        // hides it, and completion forwards the response to onRequestComplete.
        mHandler = new ServiceAllianceHandler(getActivity()) {
            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                if (state == RestRequestBase.RestState.RUNNING && mSwipeRefreshLayout != null) {
                    // Spinner changes are posted to the layout, so they run from its message queue
                    // rather than inside the callback.
                    mSwipeRefreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefreshLayout.setRefreshing(true);
                        }
                    });
                }
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    });
                }
                onRequestComplete(request, response);
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    });
                }
                // Only answers of the server (not a lost network) put the adapter footer into its
                // error state and scroll to the last item so it can be seen.
                if (errorCode > RestRequestBase.ERROR_CODE_NETWORK) {
                    if (mAdapter instanceof ServiceAllianceListAdapter) {
                        ((ServiceAllianceListAdapter) mAdapter).setLoadingMoreError();
                    } else if (mAdapter instanceof ServiceAllianceImageAdapter) {
                        ((ServiceAllianceImageAdapter) mAdapter).setLoadingMoreError();
                    }
                    // Scrolls to the last adapter position; for example, 11 items scroll to
                    // position 10.
                    mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                }
                return false;
            }
        };
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a tab that is already visible when its activity is created, since
        // setUserVisibleHint may have returned early before the view existed.
        if (!getUserVisibleHint()) {
            return;
        }
        lazyLoad();
    }

    private void parseArguments() {
        // getArguments is used without a null check, so the fragment needs a bundle, as
        // newInstance provides.
        Bundle bundle = getArguments();
        parentId = bundle.getLong(KEY_PARENT_ID, 0);
        categoryId = bundle.getLong(KEY_CATEGORY_ID, 0);
        type = bundle.getLong(KEY_TYPE, 0);
        isShowButton = bundle.getBoolean(KEY_IS_SHOW_BUTTON, false);
        displayMode = bundle.getByte(KEY_DISPLAY_MODE, ServiceAllianceCategoryDisplayMode.LIST.getCode());
    }

    private void initView(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.sdk_color_theme);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Default decoration with a transparent drawable. The LIST case replaces it, while NESTING
        // and COLLAPSE keep it and only set its height.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), 1,
                new ColorDrawable(Color.TRANSPARENT));
        // A nonzero mode code is mapped to the enum, and an unknown code falls back to LIST; the
        // adapter is created only inside this branch.
        if (displayMode != 0) {
            ServiceAllianceCategoryDisplayMode displayMode = ServiceAllianceCategoryDisplayMode.fromCode(this.displayMode);
            if (null == displayMode) {
                displayMode = ServiceAllianceCategoryDisplayMode.LIST;
            }
            switch (displayMode) {
                case LIST:
                    itemDecoration = new DividerItemDecoration(getContext(), 1,
                            ContextCompat.getDrawable(getContext(), R.drawable.layer_list_divider_with_margin_xl));
                    itemDecoration.setHeight(1);
                    // Both adapter kinds wrap the same dtos list, so onRequestComplete fills that
                    // list in place and then only needs notifyDataSetChanged.
                    mAdapter = new ServiceAllianceListAdapter(dtos);
                    break;
                case NESTING:
                    itemDecoration.setHeight(getResources().getDimensionPixelOffset(R.dimen.divider_module_default));
                    mAdapter = new ServiceAllianceImageAdapter(dtos, type);
                    ((ServiceAllianceImageAdapter)mAdapter).setIsShowButton(isShowButton);
                    break;
                case COLLAPSE:
                    itemDecoration.setHeight(getResources().getDimensionPixelOffset(R.dimen.divider_module_default));
                    mAdapter = new ServiceAllianceImageAdapter(dtos, type);
                    ((ServiceAllianceImageAdapter)mAdapter).setIsShowButton(isShowButton);
                    break;
            }
        }

        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(mAdapter);
        mEmptyContainer = (LinearLayout) view.findViewById(R.id.layout_empty);
        mTvHint = (TextView) view.findViewById(R.id.tv_hint);
    }

    private void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnItemTouchListener(new ServiceAllianceOnItemTouchListener(mRecyclerView));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Recorded on every scroll so that onScrollStateChanged can tell whether the last
                // row is on screen.
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int itemCount = mAdapter instanceof ServiceAllianceListAdapter
                        ? ((ServiceAllianceListAdapter)mAdapter).getItemCount()
                        : ((ServiceAllianceImageAdapter)mAdapter).getItemCount();

                // Loads the next page only when scrolling has stopped with the last position
                // visible and a next anchor exists. For example, with 21 items, lastVisibleItem 20
                // gives 20 + 1 == 21 and a load follows, while a null anchor after the final page
                // blocks it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == itemCount
                    && mPageAnchor != null) {
                    loadData();
                }
            }
        });
    }

    final void loadData() {
        // The request is built inside a posted runnable, so loadData returns before anything is
        // sent, and the flag checks run from the view's queue.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (mAdapter instanceof ServiceAllianceListAdapter) {
                    // Skips the call while a page is in flight or after the stop flag is set, so
                    // repeated scroll or refresh triggers do not send duplicate requests.
                    if (((ServiceAllianceListAdapter) mAdapter).isLoadingMore()
                            || ((ServiceAllianceListAdapter) mAdapter).isStopLoadingMore()) {
                        return;
                    }
                    GetServiceAllianceEnterpriseListCommand command = new GetServiceAllianceEnterpriseListCommand();
                    command.setParentId(parentId);
                    command.setCategoryId(categoryId);
                    command.setType(type);
                    // A null anchor here requests the first page, which makes onRequestComplete
                    // clear dtos before adding the result.
                    command.setPageAnchor(mPageAnchor);
                    ServiceAllianceListRequest request = new ServiceAllianceListRequest(getActivity(), command);
                    request.setRestCallback(mHandler);
                    // The loading flag is set right after sending and is cleared again in
                    // onRequestComplete.
                    executeRequest(request.call());
                    ((ServiceAllianceListAdapter)mAdapter).setLoadingMore(true);

                } else if (mAdapter instanceof ServiceAllianceImageAdapter) {
                    // Same guard and request as the list branch, checked against the image
                    // adapter's flags.
                    if (((ServiceAllianceImageAdapter) mAdapter).isLoadingMore()
                            || ((ServiceAllianceImageAdapter) mAdapter).isStopLoadingMore()) {
                        return;
                    }
                    GetServiceAllianceEnterpriseListCommand command = new GetServiceAllianceEnterpriseListCommand();
                    command.setParentId(parentId);
                    command.setCategoryId(categoryId);
                    command.setType(type);
                    command.setPageAnchor(mPageAnchor);
                    ServiceAllianceListRequest request = new ServiceAllianceListRequest(getActivity(), command);
                    request.setRestCallback(mHandler);
                    executeRequest(request.call());
                    ((ServiceAllianceImageAdapter) mAdapter).setLoadingMore(true);
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        // Runs after a 500 ms delay. It does not clear dtos itself, so the old rows stay on screen
        // until the first-page response replaces them.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPageAnchor = null;
                mAdapter.notifyDataSetChanged();
                // The stop flag must be opened before loadData, because loadData returns early
                // while the flag is set, as it is after the last page has loaded.
                if (mAdapter instanceof ServiceAllianceListAdapter) {
                    ((ServiceAllianceListAdapter) mAdapter).setStopLoadingMore(false);
                } else if (mAdapter instanceof ServiceAllianceImageAdapter) {
                    ((ServiceAllianceImageAdapter) mAdapter).setStopLoadingMore(false);
                }
                loadData();
            }
        }, 500L);
    }

    final void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // The response and the command are cast to the list types, so this method expects only
        // requests sent by loadData.
        ListServiceAllianceEnterpriseRestResponse restResponse = (ListServiceAllianceEnterpriseRestResponse) response;
        ServiceAllianceListResponse listResponse = restResponse.getResponse();
        GetServiceAllianceEnterpriseListCommand command = (GetServiceAllianceEnterpriseListCommand) request.getCommand();
        // A command with no page anchor is treated as a first-page load, so the list is
        // cleared before the new page is appended; otherwise results accumulate across pages.
        if (command.getPageAnchor() == null) {
            dtos.clear();
        }
        // When the response carries no list, the anchor and the stop flag keep their values and
        // dtos is left as it is; a first-page load has already cleared it above.
        if (listResponse != null) {
            mPageAnchor = listResponse.getNextPageAnchor();
            if (CollectionUtils.isNotEmpty(listResponse.getDtos())) {
                dtos.addAll(listResponse.getDtos());
            }
            if (mAdapter instanceof ServiceAllianceListAdapter) {
                ((ServiceAllianceListAdapter)mAdapter).setStopLoadingMore(mPageAnchor == null);
            } else {
                ((ServiceAllianceImageAdapter)mAdapter).setStopLoadingMore(mPageAnchor == null);
            }
        }
        mAdapter.notifyDataSetChanged();
        // After a first page, an adapter count of exactly one shows the empty container with its
        // hint; later pages always hide it.
        if (command.getPageAnchor() == null && mAdapter.getItemCount() == 1) {
            mEmptyContainer.setVisibility(View.VISIBLE);
            mTvHint.setText("暂无数据~");
        } else {
            mEmptyContainer.setVisibility(View.GONE);
        }
        // Clearing the loading flag lets loadData send the next request.
        if (mAdapter instanceof ServiceAllianceListAdapter) {
            ((ServiceAllianceListAdapter) mAdapter).setLoadingMore(false);
        } else if (mAdapter instanceof ServiceAllianceImageAdapter) {
            ((ServiceAllianceImageAdapter) mAdapter).setLoadingMore(false);
        }
        isLoading = false;
        // Marks the first load as done, so lazyLoad stops refreshing on later visibility changes.
        isLoadData = true;
    }
}
