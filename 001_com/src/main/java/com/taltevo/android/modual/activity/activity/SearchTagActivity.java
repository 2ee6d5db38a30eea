/*
 * Lets the user type a keyword, searches tags of the activity service type, and lists the keyword
 * followed by the server's matches; tapping an entry returns it to the caller as JSON. Pressing
 * Enter in the search field and pulling to refresh both call searchHotTag, and onRestComplete then
 * refills tagDTOs, the list handed to the adapter, and notifies the adapter. Enter shows the
 * loading scene, a completed search shows success, and an error shows failure only while the list
 * is empty. onRestStateChanged stops the refresh spinner when a request is done or has failed.
 */
package com.taltevo.android.modual.activity.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.activity.adapter.ActivityTagAdapter;
import com.taltevo.android.rest.hottag.SearchTagRequest;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.hotTag.HotTagServiceType;
import com.taltevo.rest.hotTag.SearchTagCommand;
import com.taltevo.rest.hotTag.SearchTagResponse;
import com.taltevo.rest.hotTag.SearchTagRestResponse;
import com.taltevo.rest.hotTag.TagDTO;

import java.util.ArrayList;
import java.util.List;

public class SearchTagActivity extends BaseFragmentActivity implements RestCallback, View.OnKeyListener, SwipeRefreshLayout.OnRefreshListener, ActivityTagAdapter.OnItemClickListener {

    /**
     * Result extra key whose value is the chosen TagDTO serialized to JSON by GsonHelper.
     */
    public static final String KEY_TAG = "tag";

    private CleanableEditText mEtSearch;

    private FrameLayout mFrameRoot;

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayoutManager mLayoutManager;
    private UiSceneView mUiSceneView;

    private ActivityTagAdapter mAdapter;

    /**
     * Null means the first page. After each response it holds the server's next anchor, and a null
     * anchor there tells the adapter to stop loading more.
     */
    private Long mPageAnchor;

    /**
     * The list given to the adapter's constructor; it is cleared and refilled in place and never
     * reassigned.
     */
    private List<TagDTO> tagDTOs = new ArrayList<TagDTO>();


    /**
     * The caller receives RESULT_OK with a KEY_TAG extra in onActivityResult for this requestCode
     * once a tag is picked.
     */
    public static void actionActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SearchTagActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_tag);

        initViews();
        initListeners();
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemMildSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The text is trimmed before checking, so "  run " searches "run"; blank input only
            // shows the hint toast and sends no request. Returning false leaves the key event
            // unconsumed in every case.
            case KeyEvent.KEYCODE_ENTER:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                String tag = mEtSearch.getText().toString().trim();
                if (TextUtils.isEmpty(tag)) {
                    ToastManager.show(this, R.string.public_fragment_search_hint);
                    return false;
                }
                // Shows the loading scene before the request goes out; onRestComplete or
                // onRestError replaces it.
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
                searchHotTag(tag);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onRefresh() {
        // Unlike Enter, refresh sends the current trimmed text without checking for blank input.
        String keyword = mEtSearch.getText().toString().trim();
        searchHotTag(keyword);
    }

    private void initViews() {
        // 设定ActionBar view
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setCustomView(R.layout.layout_search_toolbar);

        mEtSearch = (CleanableEditText) findViewById(R.id.et_search);

        mFrameRoot = (FrameLayout) findViewById(R.id.frame_root);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        // The scene view wraps the swipe layout and starts in EMPTY until the first search
        // completes.
        mUiSceneView = new UiSceneView(this, mSwipeRefreshLayout);
        mFrameRoot.addView(mUiSceneView.getView());
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);

        mAdapter = new ActivityTagAdapter(tagDTOs);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initListeners() {
        mEtSearch.setOnKeyListener(this);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        mAdapter.setOnItemClickListener(this);
    }

    private void searchHotTag(String tag) {
        SearchTagCommand cmd = new SearchTagCommand();
        cmd.setKeyword(tag);
        // Limits results to tags registered under the ACTIVITY service type code.
        cmd.setServiceType(HotTagServiceType.ACTIVITY.getCode());
        // Every search here starts from the first page, so the anchor is reset to null.
        mPageAnchor = null;
        cmd.setPageAnchor(mPageAnchor);
        // The callback must be set before call() so that this activity receives the completion,
        // error and state events.
        SearchTagRequest request = new SearchTagRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onItemClick(int position, TagDTO tag) {
        // A null tag or a name rejected by Utils.isNullString shows a toast and keeps the screen
        // open with no result set.
        if (tag == null || Utils.isNullString(tag.getName())) {
            ToastManager.show(this, "invalid tag");
            return;
        }
        Intent data = new Intent();
        data.putExtra(KEY_TAG, GsonHelper.toJson(tag));
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // These casts rely on this activity registering itself as callback only on
        // SearchTagRequest objects.
        SearchTagRequest request1 = (SearchTagRequest) request;
        SearchTagRestResponse response1 = (SearchTagRestResponse) response;
        SearchTagResponse searchTagResponse = response1.getResponse();

        // The typed keyword is always offered as the first tag
        tagDTOs.clear();
        // Example: keyword "run" with server tags [running, runner] gives the list [run, running,
        // runner]. The keyword entry has only its name set.
        TagDTO customTag = new TagDTO();
        customTag.setName(request1.getKeyWord());
        tagDTOs.add(customTag);

        // With a null response the list holds just the keyword entry, and both the anchor and the
        // adapter's load-more flag keep their previous values.
        if (searchTagResponse != null) {
            mPageAnchor = searchTagResponse.getNextPageAnchor();

            if (searchTagResponse.getTags() != null) {
                tagDTOs.addAll(searchTagResponse.getTags());
            }

            mAdapter.setStopLoadingMore(mPageAnchor == null);
        }

        mAdapter.notifyDataSetChanged();

        // Success is shown even with no server tags, since the list always contains at least the
        // keyword entry.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);

        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int i, String errorInfo) {
        // The spinner stops first. Because every completed search leaves at least one entry, the
        // list is empty only before any search has succeeded, so later errors keep the old results
        // visible instead of showing failure.
        mSwipeRefreshLayout.setRefreshing(false);
        if (tagDTOs == null) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        } else if (tagDTOs.size() == 0) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Both end states stop the pull-to-refresh spinner; every other state leaves it as it is.
        switch (state) {
            case FAILED:
            case DONE:
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            default:
                break;
        }
    }
}
