/*
 * Shows a paged list of the current community's buildings and returns the tapped building's name
 * to the calling activity as its result. buildIntent targets FragmentLaunch, names this class
 * under "fragmentName" and carries the currently checked name. Once the view exists, initData
 * reads that name back from the hosting activity's intent and wires the adapter, footer and
 * listeners; loadData then requests the first page. onRestComplete appends each page and stores
 * the next anchor, and onScroll calls loadData again at the bottom. The footer state set by the
 * REST callbacks decides whether another load may start.
 */
package com.taltevo.android.vendor.modual.communityenterprise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.rest.community.ListBuildingRequest;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.modual.communityenterprise.adapter.CommBuildingAdapter;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.community.BuildingDTO;
import com.taltevo.rest.community.ListBuildingCommand;
import com.taltevo.rest.community.ListBuildingsRestResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class CommBuildingChoosenFragment extends BaseFragment implements RestCallback, AbsListView.OnScrollListener {
    /**
     * Key of the result extra holding the chosen building name; CommunityEnterprisesActivity reads
     * it in onActivityResult.
     */
    public static final String KEY_BUILDING_NAME = "key_building_name";

    /**
     * Key for the currently selected name; initData reads it from the hosting activity's intent,
     * so it is only present when started through buildIntent.
     */
    private static final String KEY_CHECKED = "key_checked";

    ListView mListView;
    private CommBuildingAdapter mAdapter;

    private List<BuildingDTO> mDtos = new ArrayList<>();
    private LoadingFooter mLoadingFooter;
    /**
     * Next page to request: null means the first page, and onRestComplete replaces it with the
     * server's next anchor.
     */
    private Long mPageAnchor = null;
    /**
     * Set true on a touch scroll and false on idle; a fling leaves it unchanged, so a fling
     * started by a drag can still trigger paging, while layout-driven onScroll calls cannot.
     */
    private boolean isUserOperation;
    private String mChecked;

    public static Intent buildIntent(Context context, String checked) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", CommBuildingChoosenFragment.class.getName());
        intent.putExtra(KEY_CHECKED, checked);
        return intent;
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_category_choosen, container, false);

        mListView = (ListView) view.findViewById(R.id.list_categories);

        setTitle(R.string.category_filter);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        loadData();
    }


    /**
     * Must run before loadData, because onScroll and onRestComplete use mLoadingFooter and
     * mAdapter; the footer is added before setAdapter, which older ListView versions require.
     */
    private void initData() {
        mChecked = getActivity().getIntent().getStringExtra(KEY_CHECKED);
        mLoadingFooter = new LoadingFooter(getActivity());
        mListView.addFooterView(mLoadingFooter.getView());
        mAdapter = new CommBuildingAdapter(getActivity(), mDtos);
        mAdapter.setChecked(mChecked);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnMildItemClickListener);
        mListView.setOnScrollListener(this);
    }

    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            // No header is added, so position mDtos.size() is the loading footer; tapping it
            // returns without setting a result.
            if (position >= mDtos.size()) {
                return;
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // For the prepended "all" row this is the localized "all" string, which
            // CommunityEnterprisesActivity treats as no building filter.
            bundle.putString(KEY_BUILDING_NAME, mDtos.get(position).getBuildingName());
            intent.putExtras(bundle);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    };

    /**
     * Sends mPageAnchor as is, so a null anchor fetches the first page; the reply comes back
     * through onRestComplete, onRestError and onRestStateChanged.
     */
    private void loadData() {
        ListBuildingCommand cmd = new ListBuildingCommand();
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        cmd.setPageAnchor(mPageAnchor);
        ListBuildingRequest request = new ListBuildingRequest(getActivity(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }


    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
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
        // Load the next page once a user-driven scroll reaches the end of the list
        if (isUserOperation) {
            if (mLoadingFooter.getState() == LoadingFooter.State.Loading
                    || mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
                return;
            }
            // Example: first 5 plus 10 visible is 15, below a total of 20, so the bottom is not
            // yet reached.
            if (firstVisibleItem + visibleItemCount < totalItemCount) {
                return;
            }

            // totalItemCount counts the footer, so a list holding only header and footer rows has
            // nothing to page from.
            if (totalItemCount == 0 || totalItemCount == mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()
                    || mAdapter.getCount() <= 0) {
                return;
            }

            loadData();

        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
        // First page: reset the list and put the "all" entry on top
        if (((ListBuildingCommand) restRequestBase.getCommand()).getPageAnchor() == null) {
            mDtos.clear();
            BuildingDTO dto = new BuildingDTO();
            dto.setBuildingName(getString(R.string.all));
            mDtos.add(0, dto);
        }
        // Stored before the empty check, so the next scroll asks for the page after this one.
        mPageAnchor = ((ListBuildingsRestResponse) restResponseBase).getResponse().getNextPageAnchor();

        List<BuildingDTO> objectList = ((ListBuildingsRestResponse) restResponseBase).getResponse().getBuildings();
        // An empty page ends paging even when the server still sent an anchor.
        if (CollectionUtils.isEmpty(objectList)) {
            mLoadingFooter.setState(LoadingFooter.State.TheEnd);
        } else {
            mDtos.addAll(objectList);
            mLoadingFooter.setState(LoadingFooter.State.Idle);
        }

        // Overrides the Idle set just above, so the last page leaves TheEnd and onScroll stops
        // requesting.
        if (mPageAnchor == null) {
            mLoadingFooter.setState(LoadingFooter.State.TheEnd);
        }

        mAdapter.notifyDataSetChanged();

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase restRequestBase, int i, String s) {
        // The anchor is unchanged, and Error does not block onScroll, so dragging to the bottom
        // again retries the same page.
        mLoadingFooter.setState(LoadingFooter.State.Error);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {
        // The Loading state set on RUNNING is what stops onScroll from firing a second request
        // while one is outstanding.
        switch (restState) {
            case RUNNING:
                mLoadingFooter.setState(LoadingFooter.State.Loading);
                break;
            case DONE:
            case FAILED:
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                break;
            default:
                break;
        }
    }

}
