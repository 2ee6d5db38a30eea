/*
 * Lists rental bills for one bill status and resource type, loading them only once the page is
 * both visible and has a view, as pager tabs need. setUserVisibleHint and onActivityCreated both
 * lead to lazyLoad, which builds the adapter and asks for the first page. The request reports back
 * through the RestCallback methods here, which fill the shared bill list and pick the state
 * UiSceneView shows. Pull-to-refresh, the retry action and a RecordUpdateEvent all restart from
 * the first page, and a tapped row opens OrderDetailActivity with that bill as JSON.
 */
package com.taltevo.android.vendor.modual.resourcereservation.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.events.reservation.RecordUpdateEvent;
import com.taltevo.android.sdk.widget.RecyclerItemClickListener;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.resourcereservation.activity.OrderDetailActivity;
import com.taltevo.android.vendor.modual.resourcereservation.adapter.OrderRecordAdapter;
import com.taltevo.android.vendor.modual.resourcereservation.rest.FindRentalBillsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.rentalv2.BillQueryStatus;
import com.taltevo.rest.rentalv2.FindRentalBillsCommand;
import com.taltevo.rest.rentalv2.FindRentalBillsCommandResponse;
import com.taltevo.rest.rentalv2.FindUserRentalBillsRestResponse;
import com.taltevo.rest.rentalv2.RentalBillDTO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderRecordFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RestCallback, UiSceneView.OnUiSceneRetryListener {

    private static final String TAG = OrderRecordFragment.class.getSimpleName();
    private static final String KEY_SCOPE = "key_scope";
    private static final String KEY_RESOURCE_TYPE_ID = "key_resource_type_id";

    private byte scope = BillQueryStatus.VALID.getCode();
    private Long resourceTypeId;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private OrderRecordAdapter mAdapter;
    /**
     * Anchor of the page to request; null means the first page, and each response sets it from its
     * next anchor.
     */
    private Long pageAnchor;
    /**
     * Handed to the adapter and read by the row click handler; responses change it in place and
     * then call notifyDataSetChanged.
     */
    final List<RentalBillDTO> rentalBillDTOs = new ArrayList<>();
    private UiSceneView mUiSceneView;

    private View mRootView;

    /**
     * Delivered on the main thread, so it may touch views; any record update reloads the list from
     * the first page.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onRecordUpdateEvent(RecordUpdateEvent event) {
        // A page that has not loaded yet loads when it is first shown.
        if (mAdapter == null) {
            return;
        }
        onRefresh();
    }

    /**
     * resourceTypeId must not be null: putLong takes a primitive long, so unboxing null throws a
     * NullPointerException.
     */
    public static Fragment newInstance(byte scope, Long resourceTypeId) {
        Fragment fragment = new OrderRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putByte(KEY_SCOPE, scope);
        bundle.putLong(KEY_RESOURCE_TYPE_ID, resourceTypeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments();
    }


    /**
     * isCreateView turns true once onCreateView has run; isLoadData turns true after the first
     * response or error; together they gate lazyLoad.
     */
    private boolean isCreateView;
    private boolean isLoadData;

    /**
     * The hint can arrive before the view exists; then this returns, and onActivityCreated, seeing
     * the visible hint, starts the load instead.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            return;
        }

        if (!isCreateView) {
            return;
        }

        lazyLoad();
    }

    /**
     * After a load has finished, becoming visible again does not reload; only refresh, retry or an
     * update event do.
     */
    private void lazyLoad() {
        if (isLoadData) {
            return;
        }
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across view recreation, so inflation and listener setup happen
        // only once; EventBus registration is renewed with each view, as onDestroyView drops it.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.fragment_order_record, container, false);
            initView(mRootView);
            initListener();
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        isCreateView = true;
        return mRootView;
    }

    /**
     * Covers a page that is already visible when its view is created, where setUserVisibleHint
     * came too early.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!getUserVisibleHint()) {
            return;
        }
        lazyLoad();
    }

    private void parseArguments() {
        Bundle arguments = getArguments();
        // Missing keys fall back to the VALID status code and resource type 0.
        scope = arguments.getByte(KEY_SCOPE, BillQueryStatus.VALID.getCode());
        resourceTypeId = arguments.getLong(KEY_RESOURCE_TYPE_ID, 0);
    }

    private void initView(View root){
        FrameLayout mLayoutRoot = (FrameLayout) root.findViewById(R.id.layout_root);
        mSwipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout);
        mUiSceneView = new UiSceneView(getActivity(), mSwipeRefreshLayout);
        mUiSceneView.setFailedMsg(R.string.activity_shots_loading_failed);
        mUiSceneView.setEmptyMsg(R.string.order_record_empty_hint);
        mUiSceneView.setEmptyOrFailedShowDelayMillis(0);
        mLayoutRoot.addView(mUiSceneView.getView());

        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);

        mRecyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
    }

    private void initListener(){
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(mRecyclerView) {
            @Override
            protected void onItemClick(@NonNull RecyclerView.ViewHolder vh) {
                // getAdapterPosition gives NO_POSITION (-1) for a row not bound to the adapter,
                // and a refresh can shrink the list, so out-of-range positions are ignored.
                int position = vh.getAdapterPosition();
                if (position < 0 || position >= rentalBillDTOs.size()) {
                    return;
                }

                RentalBillDTO rentalBillDTO = rentalBillDTOs.get(position);
                OrderDetailActivity.actionActivity(getActivity(), GsonHelper.toJson(rentalBillDTO));
            }
        });
        mUiSceneView.setOnRetryListener(this);
    }


    private void initData() {
        // The adapter is created here rather than in initView, so a null mAdapter means no load
        // has started; onRecordUpdateEvent relies on that.
        mAdapter = new OrderRecordAdapter(getActivity(), rentalBillDTOs);
        mRecyclerView.setAdapter(mAdapter);

        pageAnchor = null;
        findRentalBills();
    }

    /**
     * Sends the resource type, the current page anchor and the scope as bill status; the result
     * comes back through onRestComplete, onRestError and onRestStateChanged.
     */
    private void findRentalBills() {
        FindRentalBillsCommand cmd = new FindRentalBillsCommand();
        cmd.setResourceTypeId(resourceTypeId);
        cmd.setPageAnchor(pageAnchor);
        cmd.setBillStatus(scope);
        FindRentalBillsRequest request = new FindRentalBillsRequest(getActivity(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The anchor is read from this request's own command, which tells which page the response
        // answers, because the field is overwritten by responses and refreshes.
        Long requestPageAnchor = ((FindRentalBillsCommand)request.getCommand()).getPageAnchor();
        if (null == requestPageAnchor) {
            // A first-page response replaces the list instead of appending to it.
            rentalBillDTOs.clear();
            mAdapter.notifyDataSetChanged();
        }

        FindRentalBillsCommandResponse res = ((FindUserRentalBillsRestResponse)response).getResponse();
        if (null != res) {
            this.pageAnchor = res.getNextPageAnchor();
            if (null != res.getRentalBills() && res.getRentalBills().size() > 0) {
                rentalBillDTOs.addAll(res.getRentalBills());
                mAdapter.notifyDataSetChanged();
            }
        }

        // A first-page response with no rows shows the empty state; any other shows success.
        // Example: a refresh returns 0 bills, the list was cleared above, the count is 0, so EMPTY
        // is shown.
        if (null != requestPageAnchor) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        }else if (mAdapter.getItemCount() == 0) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
        }else{
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        }

        isLoadData = true;
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // A failure also counts as loaded, so the page is not loaded again on becoming visible;
        // the user must refresh or retry.
        isLoadData = true;
        boolean result = true;
        mSwipeRefreshLayout.setRefreshing(false);
        // The failed state only replaces the list when at most one row is shown; with more rows
        // the rows stay and false is returned.
        if (mAdapter.getItemCount() <= 1) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {
        // Both DONE and FAILED stop the refresh spinner; FAILED also shows the failed state under
        // the same row-count rule as onRestError, and other states are ignored.
        switch (restState) {
            case DONE:
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case FAILED:
                mSwipeRefreshLayout.setRefreshing(false);
                if (mAdapter.getItemCount() <= 1) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                }
                break;
        }
    }

    @Override
    public void onUiSceneRetry() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        pageAnchor = null;
        findRentalBills();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!EventBus.getDefault().isRegistered(this)) {
            return;
        }
        EventBus.getDefault().unregister(this);
    }

}
