/*
 * A keyword search screen that lets the user pick a commercial community and returns the chosen
 * one to the caller. Each edit to the search box clears the list and requests the first page.
 * Scrolling to the bottom asks for the next page of 10 results, and the loading footer's state
 * (Idle, Loading, TheEnd) decides whether a request may start. Responses and errors for a keyword
 * other than the current one are dropped. Tapping a result puts its id and name into the result
 * intent and finishes the activity.
 */
package com.taltevo.android.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.enterprise.adapter.EnterpriseCommunityAdapter;
import com.taltevo.android.rest.address.SearchCommunitiesRequest;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.SearchCommunitiesRestResponse;
import com.taltevo.rest.address.SearchCommunityCommand;
import com.taltevo.rest.community.CommunityDoc;
import com.taltevo.rest.community.CommunityType;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseCommunitySearchActivity extends BaseFragmentActivity implements RestCallback, AbsListView.OnScrollListener {

    private CleanableEditText mEtSearch;
    private TextView mTvBlank;
    ListView mListView;
    private EnterpriseCommunityAdapter mAdapter;
    private LoadingFooter mLoadingFooter;
    /**
     * The adapter is given this same list, and the activity only clears and appends to it in
     * place.
     */
    private List<CommunityDoc> mCommunityDTOs = new ArrayList<>();
    private String mKeyword;
    /**
     * Holds the last page requested; 0 means nothing has been requested yet, because loadData
     * increments it before building the command.
     */
    private int mPage = 0;
    /**
     * True only while the finger drags the list. A fling leaves it unchanged, and idle clears it,
     * so programmatic scrolls do not trigger paging.
     */
    private boolean isUserOperation;

    /**
     * The caller reads the pick back in onActivityResult under the extras written by resultReturn.
     */
    public static void actionActivityForResult(Activity activity, long organizationId, int requestCode) {
        Intent intent = new Intent(activity, EnterpriseCommunitySearchActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void actionActivityForResult(Fragment fragment, long organizationId, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), EnterpriseCommunitySearchActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_community_choosen);
        parseArguments();
        initialize();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        loadData();
    }

    private void parseArguments() {
    }

    private void initialize() {
        mTvBlank = (TextView) findViewById(R.id.tv_blank);
        mEtSearch = (CleanableEditText) findViewById(R.id.txt_search);
        mListView = (ListView) findViewById(R.id.list_search_result);
        mAdapter = new EnterpriseCommunityAdapter(this, mCommunityDTOs);
        mLoadingFooter = new LoadingFooter(this);
        // The footer carries null data and is not selectable, so getItemAtPosition returns null
        // for it and the click listener ignores it.
        mListView.addFooterView(mLoadingFooter.getView(), null, false);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnMildItemClickListener);
        mListView.setOnScrollListener(this);

        mEtSearch.setHint(R.string.search_community_name);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke starts a fresh search, including one that empties the box; an
                // empty keyword only refreshes the blank view.
                mKeyword = s != null ? s.toString() : "";
                resetSearch();
            }
        });
    }

    /**
     * Sends a request only when there is a keyword and the footer is Idle. In every case it first
     * refreshes the empty or list visibility.
     */
    private void loadData() {

        if (Utils.isNullString(mKeyword)) {
            update();
            return;
        }

        // Loading blocks duplicate requests while one is pending, and TheEnd stops paging once the
        // results are exhausted.
        if (mLoadingFooter.getState() != LoadingFooter.State.Idle) {
            update();
            return;
        }

        update();
        // Starting from the reset value of 0, the first request asks for page 1; after page 2 has
        // loaded, the next scroll asks for page 3.
        mPage++;
        SearchCommunityCommand cmd = new SearchCommunityCommand();
        cmd.setKeyword(mKeyword);
        cmd.setPageOffset(mPage);
        cmd.setPageSize(10);
        cmd.setCommunityType(CommunityType.COMMERCIAL.getCode());
        SearchCommunitiesRequest request = new SearchCommunitiesRequest(this, cmd);
        request.setRestCallback(this);
        mLoadingFooter.setState(LoadingFooter.State.Loading);
        executeRequest(request.call());
    }

    /**
     * The footer is forced back to Idle before loadData, so a new keyword is requested even while
     * an older request is still pending.
     */
    private void resetSearch() {
        // 重置page为1，需要清空列表数据
        mLoadingFooter.setState(LoadingFooter.State.Idle);
        mPage = 0;
        mCommunityDTOs.clear();
        loadData();
    }

    private void update() {

        if (mAdapter == null)
            return;

        if (isFinishing())
            return;

        // A zero count shows the blank text and hides the list. Only the non-empty branch calls
        // notifyDataSetChanged.
        boolean empty = mAdapter.getCount() == 0;
        empty(empty);
    }

    private void empty(boolean flag) {
        if (flag) {
            mListView.setVisibility(View.GONE);
            mTvBlank.setVisibility(View.VISIBLE);
        } else {
            mTvBlank.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        }
    }

    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The instanceof check skips the footer row, whose item is null.
            Object item = mListView.getItemAtPosition(position);
            if (item instanceof CommunityDoc) {
                resultReturn((CommunityDoc) item);
            }
        }
    };

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE :
                isUserOperation = false;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Paging only reacts to user-driven drags, not layout passes or fling continuation.
        if (isUserOperation == false) {
            return;
        }

        if (mLoadingFooter.getState() == LoadingFooter.State.Loading)
            return;

        if (mLoadingFooter.getState() ==  LoadingFooter.State.TheEnd)
            return;

        // 以下屏幕信息
        if (firstVisibleItem + visibleItemCount < totalItemCount)
            return;

        // 未发生滑动，占位
        if (totalItemCount == 0)
            return;

        // 排除占位
        if (totalItemCount == mListView.getHeaderViewsCount() + mListView.getFooterViewsCount())
            return;

        // 排除占位
        if (mAdapter.getCount() <= 0)
            return;

        loadData();
    }

    /**
     * A null community cancels; otherwise the id and name go into the result intent under fixed
     * keys. Either way the activity finishes.
     */
    final void resultReturn(CommunityDoc communityDTO) {
        if (communityDTO == null) {
            setResult(Activity.RESULT_CANCELED);
        } else {
            Intent intent = new Intent();
            intent.putExtra("key_community_id", communityDTO.getId());
            intent.putExtra("key_community_name", communityDTO.getName());
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase restResponse) {
        SearchCommunitiesRestResponse response = (SearchCommunitiesRestResponse) restResponse;
        // A null response is consumed without touching the list, the page or the footer.
        if (response == null)
            return true;

        List<CommunityDoc> communityDTOs = response.getResponse();
        SearchCommunityCommand cmd = (SearchCommunityCommand) request.getCommand();
        // Drops a stale response from a keyword the user has since changed; mKeyword is non-null
        // here because requests are only sent for non-empty keywords.
        if (!cmd.getKeyword().equals(mKeyword))
            return true;
        mPage = cmd.getPageOffset();
        // Page 1 replaces the list, so a first page never gets appended to leftovers.
        if (mPage == 1) {
            mCommunityDTOs.clear();
        }

        // Null or empty results mark the end. A page shorter than 10 still sets Idle, so the end
        // is found only when a later page comes back empty.
        if (communityDTOs == null) {
            mLoadingFooter.setState(LoadingFooter.State.TheEnd);
        } else if (communityDTOs.size() == 0) {
            mLoadingFooter.setState(LoadingFooter.State.TheEnd);
        } else {
            mCommunityDTOs.addAll(communityDTOs);
            mLoadingFooter.setState(LoadingFooter.State.Idle);
        }

        update();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        SearchCommunityCommand cmd = (SearchCommunityCommand) request.getCommand();
        if (cmd.getKeyword().equals(mKeyword)) {
            // Rolls the counter back so that the next loadData asks for the same page again. If
            // page 3 fails, mPage becomes 2 and the retry requests 3.
            mPage = cmd.getPageOffset() - 1;
            mLoadingFooter.setState(LoadingFooter.State.Idle);
        }
        return false;
    }
}
