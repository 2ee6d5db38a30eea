/*
 * Shows a paged list of service alliance enterprises for one category, fetched through
 * ServiceAllianceHandler and drawn by an adapter chosen from the display mode. Launch arguments
 * packed by actionActivity are read in onCreate, then onCreateView builds the views, the handler
 * and the listeners and sends the first request. Each response reaches onRequestComplete, which
 * uses the request's page anchor to decide whether to replace or extend the dtos list that the
 * adapter shares. Scrolling to the last row requests the next page from mPageAnchor, with
 * isLoading blocking overlapping requests, and pull-to-refresh restarts from the first page.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.servicealliance.ServiceAllianceHandler;
import com.taltevo.android.vendor.modual.servicealliance.adapter.ServiceAllianceAdapter;
import com.taltevo.android.vendor.modual.servicealliance.adapter.ServiceAllianceImageAdapter;
import com.taltevo.android.vendor.widget.decorator.DividerItemDecoration;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.yellowPage.GetServiceAllianceEnterpriseListCommand;
import com.taltevo.rest.yellowPage.ListServiceAllianceEnterpriseRestResponse;
import com.taltevo.rest.yellowPage.ServiceAllianceCategoryDisplayMode;
import com.taltevo.rest.yellowPage.ServiceAllianceDTO;
import com.taltevo.rest.yellowPage.ServiceAllianceListResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class ServiceAllianceCategoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = ServiceAllianceCategoryFragment.class.getSimpleName();

    /**
     * Argument keys shared by actionActivity, which writes them, and onCreate, which reads them
     * back.
     */
    public static final String KEY_PARENT_ID = "parentId";
    public static final String KEY_CATEGORY_ID = "categoryId";
    public static final String KEY_CATEGORY_NAME = "categoryName";
    public static final String KEY_TYPE = "type";
    public static final String KEY_DISPLAY_MODE = "displayMode";

    long parentId;
    long categoryId;
    private String categoryName;
    long type;
    /**
     * Anchor for the next page; null before the first response, and null after a response with no
     * next page, which stops loading more.
     */
    Long mPageAnchor;
    private byte displayMode;

    SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayout mEmptyContainer;
    LinearLayoutManager mLinearLayoutManager;
    RecyclerView.Adapter mAdapter;
    TextView mTvHint;
    ServiceAllianceHandler mHandler;
    /**
     * The same list instance is handed to the adapter, so changing it here changes what the
     * adapter shows once it is notified.
     */
    List<ServiceAllianceDTO> dtos;

    /**
     * Set before each request and cleared at the end of onRequestComplete, so the scroll listener
     * does not send a second page request while one is pending.
     */
    boolean isLoading = false;
    /**
     * Refreshed on every scroll event so the idle check in onScrollStateChanged can tell whether
     * the last row is visible.
     */
    int lastVisibleItem;

    /**
     * Packs the category arguments into a Bundle and hands the fragment class name to
     * FragmentLaunch, which hosts the fragment with these arguments.
     */
    public static void actionActivity(Context context, long categoryId, long parentId, long type, String categoryName, byte displayMode) {
        Bundle args = new Bundle();
        args.putLong(KEY_CATEGORY_ID, categoryId);
        args.putLong(KEY_PARENT_ID, parentId);
        args.putLong(KEY_TYPE, type);
        args.putString(KEY_CATEGORY_NAME, categoryName);
        args.putByte(KEY_DISPLAY_MODE, displayMode);
        FragmentLaunch.launch(context, ServiceAllianceCategoryFragment.class.getName(), args);
    }

    public ServiceAllianceCategoryFragment() {
        dtos = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Missing ids and type default to 0, and a missing display mode falls back to the list
        // layout code.
        parentId = args.getLong(KEY_PARENT_ID, 0);
        categoryId = args.getLong(KEY_CATEGORY_ID, 0);
        categoryName = args.getString(KEY_CATEGORY_NAME);
        type = args.getLong(KEY_TYPE, 0);
        displayMode = args.getByte(KEY_DISPLAY_MODE, ServiceAllianceCategoryDisplayMode.LIST.getCode());
        if (!Utils.isNullString(categoryName)) {
            setTitle(categoryName);
        } else {
            setTitle(R.string.service_alliance);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: initView must run first because the listeners use the refresh layout and
        // recycler view, and initHandler must run before loadData because loadData calls the
        // handler.
        View contentView = inflater.inflate(R.layout.activity_service_alliance_category, container, false);
        initView(contentView);
        initHandler();
        initListener();
        loadData();
        return contentView;
    }

    private void initHandler() {
        // Requests go out through this fragment's executeRequest, and every completion first stops
        // the refresh spinner before the response is processed.
        mHandler = new ServiceAllianceHandler(getActivity()) {
            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void onComplete(RestRequestBase restRequest, RestResponseBase restResponse) {
                mSwipeRefreshLayout.setRefreshing(false);
                ServiceAllianceCategoryFragment.this.onRequestComplete(restRequest, restResponse);
            }
        };
    }

    private void initView(View contentView) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.sdk_color_theme);

        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        // Default transparent divider for the image layouts; the list layout swaps it for a
        // drawable divider one pixel high.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), 1,
                new ColorDrawable(Color.TRANSPARENT));

        // The display mode picks both the adapter and the divider: LIST uses
        // ServiceAllianceAdapter, while NESTING and COLLAPSE use ServiceAllianceImageAdapter, with
        // COLLAPSE also showing its button.
        switch (ServiceAllianceCategoryDisplayMode.fromCode(displayMode)) {
            case LIST: {
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.layer_list_divider_with_margin_xl);
                itemDecoration = new DividerItemDecoration(getContext(), 1, drawable);
                itemDecoration.setHeight(1);
                mAdapter = new ServiceAllianceAdapter(dtos);
                break;
            }
            case NESTING: {
                itemDecoration.setHeight(getResources().getDimensionPixelOffset(R.dimen.divider_module_default));
                mAdapter = new ServiceAllianceImageAdapter(dtos, type);
                break;
            }
            case COLLAPSE: {
                mAdapter = new ServiceAllianceImageAdapter(dtos, type);
                ((ServiceAllianceImageAdapter)mAdapter).setIsShowButton(true);
                itemDecoration.setHeight(getResources().getDimensionPixelOffset(R.dimen.divider_module_default));
                break;
            }
        }

        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(mAdapter);

        mEmptyContainer = (LinearLayout) contentView.findViewById(R.id.layout_empty);
        mTvHint = (TextView) contentView.findViewById(R.id.tv_hint);
    }

    private void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener(mRecyclerView) {

            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                // the load-more footer has no entry in the list
                if (position < 0 || position >= dtos.size()) {
                    return;
                }
                ServiceAllianceDTO dto = dtos.get(position);
                // The chosen entry is serialized to JSON and passed to the detail screen together
                // with the service type.
                ServiceAllianceDetailFragment.actionActivity(getContext(), GsonHelper.toJson(dto), type);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling stops with the final adapter row on screen; for
                // example, with 11 rows and lastVisibleItem 10, 10 + 1 == 11 triggers it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                    // With no anchor left there is no further page, so the adapter is told to stop
                    // showing load-more and nothing is requested.
                    if (mPageAnchor == null) {
                        if (mAdapter instanceof ServiceAllianceAdapter) {
                            ((ServiceAllianceAdapter)mAdapter).setStopLoadingMore(true);
                        }
                        else if (mAdapter instanceof ServiceAllianceImageAdapter) {
                            ((ServiceAllianceImageAdapter)mAdapter).setStopLoadingMore(true);
                        }
                        return ;
                    }

                    if (!isLoading) {
                        isLoading = true;
                        mHandler.getServiceAllianceEnterpriseList(EntityHelper.getCurrentCommunityId(), "community", parentId, categoryId, type, mPageAnchor , null);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

        });
    }

    /**
     * Resets the anchor to null so the request asks for the first page; onRequestComplete then
     * clears the list before adding the new results.
     */
    final void loadData() {
        mPageAnchor = null;
        isLoading = true;
        mHandler.getServiceAllianceEnterpriseList(EntityHelper.getCurrentCommunityId(),
                "community",
                parentId,
                categoryId,
                type,
                mPageAnchor , null);
    }

    @Override
    public void onRefresh() {
        // The reload starts 800 ms after the pull gesture, and its completion turns the spinner
        // off through the handler.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 800);
    }

    final void onRequestComplete(RestRequestBase request, RestResponseBase response){
        // A request sent without a page anchor is a first-page load or a refresh, so the old
        // entries are dropped instead of being appended to.
        if (((GetServiceAllianceEnterpriseListCommand)request.getCommand()).getPageAnchor() == null) {
            dtos.clear();
            mAdapter.notifyDataSetChanged();
        }

        ListServiceAllianceEnterpriseRestResponse restResponse = (ListServiceAllianceEnterpriseRestResponse)response;

        ServiceAllianceListResponse serviceAllianceListResponse = restResponse.getResponse();
        if (serviceAllianceListResponse != null) {
            // Stored before the redirect check so that later scroll events page from this
            // response's anchor.
            mPageAnchor = serviceAllianceListResponse.getNextPageAnchor();
            if (CollectionUtils.isNotEmpty(serviceAllianceListResponse.getDtos())) {
                dtos.addAll(serviceAllianceListResponse.getDtos());
            }

            // 跳转规则：为1时且只有一个数据时直接跳转到固定的页面
            if (serviceAllianceListResponse.getSkipType() != null
                    && serviceAllianceListResponse.getSkipType() == 1
                    && CollectionUtils.isNotEmpty(serviceAllianceListResponse.getDtos())
                    && dtos.size() == 1) {
                // Redirect case: the list holds a single entry after this response, so its detail
                // screen opens at once and the hosting activity finishes without updating the list
                // view.
                ServiceAllianceDTO dto = serviceAllianceListResponse.getDtos().get(0);
                ServiceAllianceDetailFragment.actionActivity(getContext(), GsonHelper.toJson(dto), type);
                getActivity().finish();
                return ;
            }

            // A null next anchor means the last page has been reached, so the adapter stops
            // offering load-more.
            if (mAdapter instanceof ServiceAllianceAdapter) {
                ((ServiceAllianceAdapter)mAdapter).setStopLoadingMore(mPageAnchor == null ? true : false);
            }
            else if (mAdapter instanceof ServiceAllianceImageAdapter) {
                ((ServiceAllianceImageAdapter)mAdapter).setStopLoadingMore(mPageAnchor == null ? true : false);
            }
        }

        // On a first-page response, an adapter item count of 1 is treated as an empty result and
        // the empty layout with its hint text is shown; otherwise it is hidden.
        if (((GetServiceAllianceEnterpriseListCommand)request.getCommand()).getPageAnchor() == null
                && mAdapter.getItemCount() == 1) {
            mEmptyContainer.setVisibility(View.VISIBLE);
            mTvHint.setText("暂无数据~");
        } else {
            mEmptyContainer.setVisibility(View.GONE);
        }
        // Reached on every path except the redirect, allowing the next scroll-triggered page
        // request.
        isLoading = false;
    }

}
