/*
 * Fetches the communities of the build's namespace one page at a time and lets the user pick one.
 * onViewCreated builds the list and its footer and requests the first page. Each reply goes to
 * onRestComplete, which adds the page, keeps the next anchor and calls update. update shows the
 * list, returns a lone community or tells the host there is no service. The LoadingFooter state is
 * the shared gate for requests: Idle allows one, Loading is set while a request runs, and TheEnd
 * stops scroll paging.
 */
package com.taltevo.android.community.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.community.CommunityChoosenActivity;
import com.taltevo.android.modual.address.adapter.CommunitySimpleAdapter;
import com.taltevo.android.rest.namespace.ListCommunityByNamespaceRequest;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.CommunityDTO;
import com.taltevo.rest.namespace.ListCommunityByNamespaceCommand;
import com.taltevo.rest.namespace.ListCommunityByNamespaceRestResponse;

import java.util.ArrayList;
import java.util.List;

public class CommunityMatchingFragment extends BaseFragment implements AbsListView.OnScrollListener, RestCallback {
    /**
     * null asks for the first page; after each page it takes the next anchor from the response.
     */
    private Long mPageAnchor;
    private RelativeLayout mLoadingLayout;
    CommunitySimpleAdapter mAdapter;
    private List<CommunityDTO> mCommunities;
    private ListView mListView;
    private LoadingFooter mLoadingFooter;
    private OnMildItemClickListener mOnMildItemClickListener;
    /**
     * True only while the user drags the list, so scroll callbacks from layout or flinging alone
     * never start paging.
     */
    private boolean mUserOperation;

    public CommunityMatchingFragment() {
        this.mCommunities = new ArrayList<>();
        this.mPageAnchor = null;
        this.mOnMildItemClickListener = new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Forwards the tapped community to the host activity, which then closes.
                CommunityMatchingFragment.this.returnResult(CommunityMatchingFragment.this.mAdapter.getItem(position));
            }
        };
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community_matching, container, false);
        this.mLoadingLayout = (RelativeLayout) view.findViewById(R.id.layout_loading);
        this.mListView = (ListView) view.findViewById(R.id.list);
        // The action bar stays hidden during loading; update shows it again only when there is
        // more than one community to pick from.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mAdapter = new CommunitySimpleAdapter(getActivity(), this.mCommunities);
        this.mLoadingFooter = new LoadingFooter(getActivity());
        // The footer is not selectable (false), so taps on it never reach the item listener.
        this.mListView.addFooterView(this.mLoadingFooter.getView(), null, false);
        this.mListView.setAdapter(this.mAdapter);
        this.mListView.setOnItemClickListener(this.mOnMildItemClickListener);
        this.mListView.setOnScrollListener(this);
        loadCommunities();
    }

    private void loadCommunities() {
        // Returns unless the footer is Idle, so no second request starts while one is Loading or
        // after TheEnd.
        if (this.mLoadingFooter.getState() != LoadingFooter.State.Idle) {
            return;
        }
        ListCommunityByNamespaceCommand cmd = new ListCommunityByNamespaceCommand();
        cmd.setNamespaceId(BuildConfig.NAMESPACE);
        // With a null anchor the server returns the first page.
        cmd.setPageAnchor(this.mPageAnchor);
        ListCommunityByNamespaceRequest request = new ListCommunityByNamespaceRequest(getActivity(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                this.mUserOperation = false;
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                this.mUserOperation = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Paging needs all of these: a drag by the user, no request running, more pages left, and
        // the last row visible. For example, with first 10, visible 5 and total 15, 10 + 5 >= 15
        // holds.
        if (this.mUserOperation && this.mLoadingFooter.getState() != LoadingFooter.State.Loading) {
            if (this.mLoadingFooter.getState() != LoadingFooter.State.TheEnd) {
                if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0) {
                    // Skips the case where the only rows are the header and footer views, that is,
                    // no data has loaded yet.
                    if (totalItemCount != this.mListView.getHeaderViewsCount() + this.mListView.getFooterViewsCount()) {
                        if (this.mAdapter.getCount() > 0) {
                            loadCommunities();
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // A command sent without an anchor was a first-page request, so any earlier list is
        // dropped before its results are added.
        if (((ListCommunityByNamespaceCommand) request.getCommand()).getPageAnchor() == null) {
            this.mCommunities.clear();
        }
        this.mPageAnchor = ((ListCommunityByNamespaceRestResponse) response).getResponse().getNextPageAnchor();
        List<CommunityDTO> communities = ((ListCommunityByNamespaceRestResponse) response).getResponse().getCommunities();
        // A null or empty page means no more data, so the footer turns to TheEnd.
        if (communities == null) {
            this.mLoadingFooter.setState(LoadingFooter.State.TheEnd);
        } else if (communities.size() == 0) {
            this.mLoadingFooter.setState(LoadingFooter.State.TheEnd);
        } else {
            this.mCommunities.addAll(communities);
            // A page that has data but no next anchor is the last one.
            if (this.mPageAnchor == null) {
                this.mLoadingFooter.setState(LoadingFooter.State.TheEnd);
            } else {
                this.mLoadingFooter.setState(LoadingFooter.State.Idle);
            }
        }
        this.mAdapter.notifyDataSetChanged();
        // Runs after every page, so the choice between list, single pick and no service uses the
        // running total.
        update();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        // RUNNING maps to Loading, which blocks both loadCommunities and onScroll until the request
        // settles.
        switch (restState) {
            case RUNNING:
                this.mLoadingFooter.setState(LoadingFooter.State.Loading);
                break;
            // Both outcomes return the footer to Idle so that a later scroll can ask again.
            case DONE:
            case QUIT:
                this.mLoadingFooter.setState(LoadingFooter.State.Idle);
                break;
            default:
                break;
        }
    }

    // Shows the list for several communities, picks the only one directly, or reports no service.
    private void update() {
        // More than one community: show the list and the action bar, and hide the loading view.
        if (this.mAdapter.getCount() > 1) {
            if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            }
            this.mListView.setVisibility(View.VISIBLE);
            this.mLoadingLayout.setVisibility(View.GONE);
        } else if (this.mAdapter.getCount() == 1) {
            // Exactly one community is chosen at once, without showing the list.
            returnResult(this.mAdapter.getItem(0));
        } else {
            // No communities: the host switches to the not-in-service screen.
            if (getActivity() instanceof CommunityChoosenActivity) {
                ((CommunityChoosenActivity) getActivity()).notInService();
            }
        }
    }

    /**
     * Does nothing when the fragment is hosted by any activity other than
     * CommunityChoosenActivity.
     */
    final void returnResult(CommunityDTO dto) {
        if (getActivity() instanceof CommunityChoosenActivity) {
            ((CommunityChoosenActivity) getActivity()).returnResult(dto);
        }
    }
}
