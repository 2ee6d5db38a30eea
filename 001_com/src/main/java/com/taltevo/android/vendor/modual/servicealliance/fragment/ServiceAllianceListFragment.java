/*
 * Shows the service alliance entries of one category in a pull-to-refresh list that loads more
 * pages as the user scrolls to the bottom. While displayMode is still 0, a refresh first asks the
 * handler for the category's display mode. That reply picks the adapter and the divider and then
 * requests the first page. Each page reply either replaces dtos (no anchor sent) or adds to it,
 * and keeps the next-page anchor that the scroll listener uses to ask for more. Both replies come
 * back through the handler's onComplete, which stops the spinner before onRequestComplete
 * dispatches on the request id.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.sdk.widget.RecyclerItemClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.servicealliance.ServiceAllianceHandler;
import com.taltevo.android.vendor.modual.servicealliance.adapter.ServiceAllianceImageAdapter;
import com.taltevo.android.vendor.modual.servicealliance.adapter.ServiceAllianceListAdapter;
import com.taltevo.android.vendor.widget.decorator.DividerItemDecoration;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.yellowPage.GetServiceAllianceDisplayModeRestResponse;
import com.taltevo.rest.yellowPage.GetServiceAllianceEnterpriseListCommand;
import com.taltevo.rest.yellowPage.ListServiceAllianceEnterpriseRestResponse;
import com.taltevo.rest.yellowPage.ServiceAllianceCategoryDisplayMode;
import com.taltevo.rest.yellowPage.ServiceAllianceDTO;
import com.taltevo.rest.yellowPage.ServiceAllianceDisplayModeDTO;
import com.taltevo.rest.yellowPage.ServiceAllianceListResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**企业黄页
 */

public class ServiceAllianceListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
    private static final String TAG = ServiceAllianceListFragment.class.getSimpleName();

    /**
     * Bundle keys written by actionActivity and newInstance and read back by parseArguments.
     */
    private static final String KEY_CATEGORY_PARENT_ID = "key_category_parent_id";
    private static final String KEY_TYPE = "key_type";

    ServiceAllianceHandler mHandler;
    SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayoutManager mLinearLayoutManager;
    /**
     * Null until the display mode reply creates a ServiceAllianceListAdapter or a
     * ServiceAllianceImageAdapter over dtos; every later cast tests for, or assumes, one of these
     * two.
     */
    RecyclerView.Adapter mAdapter;
    private RecyclerView mRecyclerView;
    private LinearLayout mEmptyContainer;

    long type;
    long parentId;
    /**
     * 0 means the mode has not been fetched yet, which makes onRefresh request the mode instead of
     * a page; the click handler treats 1 as the list adapter and 2 or 3 as the image adapter.
     */
    byte displayMode = 0;
    /**
     * Set while a page request is in flight so the scroll listener does not start a second one;
     * cleared when the page reply has been applied.
     */
    boolean isLoading;
    /**
     * Updated on every scroll because onScrollStateChanged gets no position of its own; compared
     * with the adapter count once scrolling stops.
     */
    int lastVisibleItem;
    /**
     * Entries gathered across pages; cleared only when the reply to a request sent without an
     * anchor arrives.
     */
    List<ServiceAllianceDTO> dtos = new ArrayList<ServiceAllianceDTO>();
    /**
     * Anchor returned with the last page; null before the first page and once the server returns
     * none, which both stops load-more and marks the next request as a first page.
     */
    Long mPageAnchor;
    TextView mTvHint;
    /**
     * Opens the fragment as its own screen through FragmentLaunch and also passes the title under
     * "displayName"; type and parentId go under the same keys that newInstance uses.
     */
    public static void actionActivity(Context context, String title, long type, long parentId) {
        Bundle bundle = new Bundle();
        bundle.putString("displayName", title);
        bundle.putLong(KEY_CATEGORY_PARENT_ID, parentId);
        bundle.putLong(KEY_TYPE, type);
        FragmentLaunch.launch(context, ServiceAllianceListFragment.class.getName(), bundle);
    }

    /**
     * Builds an instance carrying only type and parentId, with no title entry in its arguments.
     */
    public static ServiceAllianceListFragment newInstance(long type, long parentId){
        ServiceAllianceListFragment fragment = new ServiceAllianceListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_CATEGORY_PARENT_ID, parentId);
        bundle.putLong(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Arguments are read here, before any view exists, so type and parentId are set before
     * onViewCreated starts loading.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_alliance_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up first because the listeners and the handler callback use them, and
        // loadData runs last because it needs the handler.
        initView();
        initHandler();
        initListener();
        loadData();
    }

    private void initHandler() {
        // Requests run through the fragment's executeRequest; the spinner is turned off for every
        // completed request, page or display mode, before the result is applied.
        mHandler = new ServiceAllianceHandler(getActivity()){
            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                mSwipeRefreshLayout.setRefreshing(false);
                onRequestComplete(request, response);
            }
        };
    }

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.sdk_color_theme);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mEmptyContainer = (LinearLayout) findViewById(R.id.layout_empty);
        mTvHint = (TextView) findViewById(R.id.tv_hint);
    }

    private void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // A tapped row's entry is turned into JSON and passed with type to the detail screen;
        // displayMode decides which adapter class it is read from.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(mRecyclerView) {
            @Override
            protected void onItemClick(RecyclerView.ViewHolder viewHolder) {
                switch (displayMode){
                    case 1:
                        try {
                            ServiceAllianceDTO dto = ((ServiceAllianceListAdapter) (mAdapter)).getItem(viewHolder.getAdapterPosition());
                            ServiceAllianceDetailFragment.actionActivity(getActivity(), GsonHelper.toJson(dto), type);
                        }catch (Exception ignored){}
                        break;
                    case 2:
                    case 3:
                        try {
                            ServiceAllianceDTO dto = ((ServiceAllianceImageAdapter) (mAdapter)).getItem(viewHolder.getAdapterPosition());
                            ServiceAllianceDetailFragment.actionActivity(getActivity(), GsonHelper.toJson(dto), type);
                        }catch (Exception ignored){}
                        break;
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // More is loaded only when scrolling has stopped on the final row, no request is
                // pending and an anchor exists; for example, with 10 rows lastVisibleItem must be
                // 9.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mAdapter.getItemCount()
                        && !isLoading
                        && mPageAnchor != null) {
                    // The flag is raised before the request so further idle events cannot start a
                    // duplicate load; the last row is redrawn to show the loading state.
                    isLoading = true;
                    if (mAdapter instanceof ServiceAllianceListAdapter) {
                        ServiceAllianceListAdapter adapter = (ServiceAllianceListAdapter) mAdapter;
                        adapter.setLoadingMore(true);
                        adapter.notifyItemChanged(adapter.getItemCount() - 1);
                    } else if (mAdapter instanceof ServiceAllianceImageAdapter) {
                        ServiceAllianceImageAdapter adapter = (ServiceAllianceImageAdapter) mAdapter;
                        adapter.setLoadingMore(true);
                        adapter.notifyItemChanged(adapter.getItemCount() - 1);
                    }
                    // Sends the stored anchor, so onRequestComplete appends this reply instead of
                    // clearing the list.
                    mHandler.getServiceAllianceEnterpriseList(EntityHelper.getCurrentCommunityId(), "community", parentId, 0L, type, mPageAnchor, null);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void parseArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing arguments leave type and parentId at 0.
            type = arguments.getLong(KEY_TYPE, 0);
            parentId = arguments.getLong(KEY_CATEGORY_PARENT_ID, 0);
        }

        // The base class title is used when Utils.isNullString is false for it; otherwise the
        // service_alliance string resource is shown.
        if(!Utils.isNullString(mActionBarTitle)){
            setTitle(mActionBarTitle);
        }else{
            setTitle(R.string.service_alliance);
        }
    }

    final void loadData() {
        // Posted to the layout's queue so the spinner is switched on after the view is attached;
        // then the same path as a manual pull-to-refresh runs.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        // The request starts 800 ms after the refresh; both manual pulls and loadData pass through
        // here.
        mSwipeRefreshLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                // start again from the first page
                mPageAnchor = null;
                // Once a mode is known, refreshes go straight to the first page and keep the
                // adapter already in place.
                if(displayMode == 0){
                    mHandler.getServiceAllianceDisplayModeByCategoryId(parentId);
                }else{
                    mHandler.getServiceAllianceEnterpriseList(EntityHelper.getCurrentCommunityId(), "community", parentId, 0L, type, mPageAnchor, null);
                }
            }
        }, 800);
    }

    final void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // Only ids 3 and 4 are handled; a reply with any other id does nothing.
        switch (request.getId()) {
            // enterprise list
            case 3:{
                GetServiceAllianceEnterpriseListCommand cmd = (GetServiceAllianceEnterpriseListCommand) request.getCommand();
                // A command sent without an anchor was a first-page request, so the old entries
                // are dropped before the new ones are added.
                if(cmd.getPageAnchor() == null) {
                    dtos.clear();
                    mAdapter.notifyDataSetChanged();
                }

                ListServiceAllianceEnterpriseRestResponse res = (ListServiceAllianceEnterpriseRestResponse)response;
                ServiceAllianceListResponse resp = res.getResponse();
                if(resp != null){
                    // A null next anchor means this was the last page, and the adapter is told to
                    // stop offering load-more.
                    mPageAnchor = resp.getNextPageAnchor();
                    if(CollectionUtils.isNotEmpty(resp.getDtos())){
                        dtos.addAll(resp.getDtos());
                    }

                    if (mAdapter instanceof ServiceAllianceListAdapter) {
                        ServiceAllianceListAdapter adapter = (ServiceAllianceListAdapter) mAdapter;
                        adapter.setStopLoadingMore(mPageAnchor == null);
                    } else if (mAdapter instanceof ServiceAllianceImageAdapter) {
                        ServiceAllianceImageAdapter adapter = (ServiceAllianceImageAdapter) mAdapter;
                        adapter.setStopLoadingMore(mPageAnchor == null);
                    }
                }
                // The empty hint is checked only after a first page, and a count of 1 rather than
                // 0 is treated as having no entries: with 0 entries the count is 1 and the hint
                // shows.
                if(cmd.getPageAnchor() == null) {
                    int itemCount = mAdapter.getItemCount();
                    if (itemCount == 1) {
                        mEmptyContainer.setVisibility(View.VISIBLE);
                        mTvHint.setText("暂无数据~");
                    } else {
                        mEmptyContainer.setVisibility(View.GONE);
                    }
                }
                // Cleared even when the reply has no body, so scrolling to the bottom again can
                // retry the load.
                isLoading = false;
                break;
            }
            // display mode of the category
            case 4:{
                GetServiceAllianceDisplayModeRestResponse res = (GetServiceAllianceDisplayModeRestResponse)response;
                ServiceAllianceDisplayModeDTO resp = res.getResponse();
                // A missing reply and a missing mode both fall back to the LIST code.
                if(resp == null){
                    displayMode = ServiceAllianceCategoryDisplayMode.LIST.getCode();
                }else{
                    if(resp.getDisplayMode() != null){
                        displayMode = resp.getDisplayMode();
                    }else{
                        displayMode = ServiceAllianceCategoryDisplayMode.LIST.getCode();
                    }
                }

                // Starts as a transparent divider, which NESTING and COLLAPSE keep with the module
                // divider height; LIST replaces it with a drawable divider of height 1.
                DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, new ColorDrawable(Color.TRANSPARENT));
                switch (ServiceAllianceCategoryDisplayMode.fromCode(displayMode)){
                    case LIST:
                        decoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, ContextCompat.getDrawable(getContext(), R.drawable.layer_list_divider_with_margin_xl));
                        decoration.setHeight(1);
                        mAdapter = new ServiceAllianceListAdapter(dtos);
                        break;
                    case NESTING:
                        decoration.setHeight(getResources().getDimensionPixelOffset(R.dimen.divider_module_default));
                        mAdapter = new ServiceAllianceImageAdapter(dtos, type);
                        break;
                    case COLLAPSE:
                        decoration.setHeight(getResources().getDimensionPixelOffset(R.dimen.divider_module_default));
                        mAdapter = new ServiceAllianceImageAdapter(dtos, type);
                        ((ServiceAllianceImageAdapter)mAdapter).setIsShowButton(true);
                        break;
                }
                // The decoration is added to any already present, not swapped, each time this
                // reply is handled.
                mRecyclerView.addItemDecoration(decoration);
                mRecyclerView.setAdapter(mAdapter);

                // Marked as loading before the first page request so the scroll listener cannot
                // send its own meanwhile; mPageAnchor is null here after onRefresh, so this
                // fetches the first page.
                isLoading = true;
                mHandler.getServiceAllianceEnterpriseList(EntityHelper.getCurrentCommunityId(), "community", parentId, 0L, type, mPageAnchor, null);
                break;
            }
        }
    }
}
