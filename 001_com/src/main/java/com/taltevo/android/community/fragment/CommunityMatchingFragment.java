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

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Pages through the communities using the server's anchor and asks the host activity to return or
 * report the outcome.
 */
public class CommunityMatchingFragment extends BaseFragment implements AbsListView.OnScrollListener, RestCallback {
    private static transient boolean[] $jacocoData = null;
    private Long mPageAnchor;
    private RelativeLayout mLoadingLayout;
    CommunitySimpleAdapter mAdapter;
    private List<CommunityDTO> mCommunities;
    private ListView mListView;
    private LoadingFooter mLoadingFooter;
    private OnMildItemClickListener mOnMildItemClickListener;
    private boolean mUserOperation;

    public CommunityMatchingFragment() {
        boolean[] probes = $jacocoInit();
        probes[0] = true;
        // The adapter wraps this same list, so clear/addAll followed by notifyDataSetChanged
        // refreshes the view. A null anchor means the first page.
        this.mCommunities = new ArrayList<>();
        this.mPageAnchor = null;
        probes[1] = true;
        this.mOnMildItemClickListener = new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                CommunityMatchingFragment.this.returnResult(CommunityMatchingFragment.this.mAdapter.getItem(position));
            }
        };
        probes[2] = true;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean[] probes = $jacocoInit();
        View view = inflater.inflate(R.layout.fragment_community_matching, container, false);
        probes[3] = true;
        this.mLoadingLayout = (RelativeLayout) view.findViewById(R.id.layout_loading);
        probes[4] = true;
        this.mListView = (ListView) view.findViewById(R.id.list);
        probes[5] = true;
        // The action bar stays hidden while loading; update() shows it again only when there is a
        // list to choose from. The host must be an AppCompatActivity or this cast fails.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() == null) {
            probes[6] = true;
        } else {
            probes[7] = true;
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
            probes[8] = true;
        }
        probes[9] = true;
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        boolean[] probes = $jacocoInit();
        super.onViewCreated(view, savedInstanceState);
        probes[10] = true;
        this.mAdapter = new CommunitySimpleAdapter(getActivity(), this.mCommunities);
        probes[11] = true;
        this.mLoadingFooter = new LoadingFooter(getActivity());
        probes[12] = true;
        // The footer is added before setAdapter because older platform versions throw when a
        // footer is added afterwards. It is not selectable, so tapping it picks nothing.
        this.mListView.addFooterView(this.mLoadingFooter.getView(), null, false);
        probes[13] = true;
        this.mListView.setAdapter(this.mAdapter);
        probes[14] = true;
        this.mListView.setOnItemClickListener(this.mOnMildItemClickListener);
        probes[15] = true;
        this.mListView.setOnScrollListener(this);
        probes[16] = true;
        loadCommunities();
        probes[17] = true;
    }

    private void loadCommunities() {
        boolean[] probes = $jacocoInit();
        // The footer state acts as the request lock: Loading (set on BUSY) blocks a second request
        // and TheEnd stops paging.
        if (this.mLoadingFooter.getState() != LoadingFooter.State.Idle) {
            probes[18] = true;
            return;
        }
        ListCommunityByNamespaceCommand cmd = new ListCommunityByNamespaceCommand();
        probes[19] = true;
        cmd.setNamespaceId(999990);
        probes[20] = true;
        // A null anchor requests the first page, which makes onRestComplete clear the list.
        cmd.setPageAnchor(this.mPageAnchor);
        probes[21] = true;
        ListCommunityByNamespaceRequest request = new ListCommunityByNamespaceRequest(getActivity(), cmd);
        probes[22] = true;
        request.setRestCallback(this);
        probes[23] = true;
        executeRequest(request.call());
        probes[24] = true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        boolean[] probes = $jacocoInit();
        // 0 is SCROLL_STATE_IDLE and 1 is SCROLL_STATE_TOUCH_SCROLL. A fling leaves the flag as it
        // was, so only a scroll started by a touch triggers paging.
        switch (scrollState) {
            case 0:
                this.mUserOperation = false;
                probes[27] = true;
                break;
            case 1:
                this.mUserOperation = true;
                probes[26] = true;
                break;
            default:
                probes[25] = true;
                break;
        }
        probes[28] = true;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean[] probes = $jacocoInit();
        if (!this.mUserOperation) {
            probes[29] = true;
        } else if (this.mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            probes[30] = true;
            probes[33] = true;
        } else {
            probes[31] = true;
            if (this.mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
                probes[32] = true;
                probes[33] = true;
            } else {
                // totalItemCount includes the footer. With first 10, visible 6 and total 16, 16 is
                // not below 16, so the next page loads; with visible 5 it does not.
                if (firstVisibleItem + visibleItemCount < totalItemCount) {
                    probes[34] = true;
                } else if (totalItemCount == 0) {
                    probes[35] = true;
                } else {
                    probes[36] = true;
                    // A total made up only of header and footer views means there are no data rows
                    // yet.
                    if (totalItemCount == this.mListView.getHeaderViewsCount() + this.mListView.getFooterViewsCount()) {
                        probes[37] = true;
                    } else {
                        probes[38] = true;
                        if (this.mAdapter.getCount() <= 0) {
                            probes[39] = true;
                        } else {
                            probes[40] = true;
                            loadCommunities();
                            probes[41] = true;
                        }
                    }
                }
                probes[42] = true;
            }
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        boolean[] probes = $jacocoInit();
        // A first-page response replaces the list, and later pages append to it.
        if (((ListCommunityByNamespaceCommand) request.getCommand()).getPageAnchor() != null) {
            probes[43] = true;
        } else {
            probes[44] = true;
            this.mCommunities.clear();
            probes[45] = true;
        }
        // A null next anchor means this was the last page.
        this.mPageAnchor = ((ListCommunityByNamespaceRestResponse) response).getResponse().getNextPageAnchor();
        probes[46] = true;
        List<CommunityDTO> communities = ((ListCommunityByNamespaceRestResponse) response).getResponse().getCommunities();
        probes[47] = true;
        // A null or empty page ends paging without adding anything.
        if (communities == null) {
            probes[48] = true;
            this.mLoadingFooter.setState(LoadingFooter.State.TheEnd);
            probes[50] = true;
        } else if (communities.size() == 0) {
            probes[49] = true;
            this.mLoadingFooter.setState(LoadingFooter.State.TheEnd);
            probes[50] = true;
        } else {
            this.mCommunities.addAll(communities);
            if (this.mPageAnchor == null) {
                probes[51] = true;
                this.mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                probes[52] = true;
            } else {
                this.mLoadingFooter.setState(LoadingFooter.State.Idle);
                probes[53] = true;
            }
        }
        this.mAdapter.notifyDataSetChanged();
        probes[54] = true;
        // Runs after every page, so a first page holding exactly one community returns it right
        // away.
        update();
        probes[55] = true;
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        $jacocoInit()[56] = true;
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        boolean[] probes = $jacocoInit();
        // RUNNING maps to Loading, which blocks both loadCommunities and onScroll until the request
        // settles.
        switch (restState) {
            case RUNNING:
                this.mLoadingFooter.setState(LoadingFooter.State.Loading);
                probes[58] = true;
                break;
            case DONE:
            case QUIT:
                this.mLoadingFooter.setState(LoadingFooter.State.Idle);
                probes[59] = true;
                break;
            default:
                probes[57] = true;
                break;
        }
        probes[60] = true;
    }

    // Shows the list for several communities, picks the only one directly, or reports no service.
    private void update() {
        boolean[] probes = $jacocoInit();
        if (this.mAdapter.getCount() > 1) {
            probes[61] = true;
            if (((AppCompatActivity) getActivity()).getSupportActionBar() == null) {
                probes[62] = true;
            } else {
                probes[63] = true;
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
                probes[64] = true;
            }
            this.mListView.setVisibility(0);
            probes[65] = true;
            this.mLoadingLayout.setVisibility(8);
            probes[66] = true;
        } else if (this.mAdapter.getCount() == 1) {
            probes[67] = true;
            returnResult(this.mAdapter.getItem(0));
            probes[68] = true;
        } else {
            // Zero communities switch the host to the not-in-service screen. Outside
            // CommunityChoosenActivity, nothing happens.
            if (!(getActivity() instanceof CommunityChoosenActivity)) {
                probes[69] = true;
            } else {
                probes[70] = true;
                ((CommunityChoosenActivity) getActivity()).notInService();
                probes[71] = true;
            }
        }
        probes[72] = true;
    }

    final void returnResult(CommunityDTO dto) {
        boolean[] probes = $jacocoInit();
        // Results are only delivered when hosted by CommunityChoosenActivity, and any other host
        // ignores the choice.
        if (!(getActivity() instanceof CommunityChoosenActivity)) {
            probes[73] = true;
        } else {
            probes[74] = true;
            ((CommunityChoosenActivity) getActivity()).returnResult(dto);
            probes[75] = true;
        }
        probes[76] = true;
    }

    // Lazily fetches and caches the coverage probe array.
    static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(-1140321321634628646L, "com/taltevo/android/community/fragment/CommunityMatchingFragment", 79);
            $jacocoData = probes;
        }
        return probes;
    }
}
