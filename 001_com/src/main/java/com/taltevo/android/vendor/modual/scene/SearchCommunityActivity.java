/*
 * Lets the user type a query, fetches matching community scenes from the server and returns the
 * tapped one to the caller. Pressing the keyboard's search action hides the keyboard and calls
 * search, which sends a ListAllCommunityScenesRequest. Its callback refills mResult, the same list
 * the adapter renders, and shows or hides the empty hint. Tapping a row turns the adapter's item
 * into JSON, sets it as the result and closes the screen. onCreate must build the views before
 * wiring listeners, because the item listener is attached to mListView.
 */
package com.taltevo.android.vendor.modual.scene;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.scene.ListAllCommunityScenesRequest;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.scene.adapter.CommunitySceneAdapter;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.user.UserListUserRelatedScenesRestResponse;
import com.taltevo.rest.ui.user.SceneDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Community search screen. Tapping a result finishes with RESULT_OK and puts the chosen SceneDTO
 * in the extras as JSON under "sceneDTO".
 */
public class SearchCommunityActivity extends BaseFragmentActivity {

    private ListView mListView;
    private EditText mEditSearch;
    View mLayoutEmptyHint;
    CommunitySceneAdapter mAdapter;
    /**
     * The adapter holds this same list by reference (see initViews), so search results must be
     * written into it in place rather than by assigning a new list.
     */
    List<SceneDTO> mResult = new ArrayList<>();

    /**
     * The caller gets the pick in onActivityResult and reads it under "sceneDTO".
     */
    public static void actionActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SearchCommunityActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_community);
        initViews();
        initListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Hides the soft keyboard before the superclass handles the up action; with
                // nothing focused there is no window token to use, so the step is skipped.
                if (getCurrentFocus() != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    IBinder token = getCurrentFocus().getWindowToken();
                    inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        initSearchBar();
        mListView = (ListView) findViewById(R.id.listView);
        mAdapter = new CommunitySceneAdapter(this, mResult);
        mListView.setAdapter(mAdapter);
        // Shown or hidden only after a search completes; until then its visibility comes from the
        // layout.
        mLayoutEmptyHint = findViewById(R.id.layout_empty);
    }

    private void initSearchBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SearchView searchView = (SearchView) findViewById(R.id.searchView);
        // search_plate and search_src_text are internal views of the support SearchView; the plate
        // background is tinted by multiplying it with a fixed colour.
        View searchPlate = searchView.findViewById(R.id.search_plate);
        searchPlate.getBackground().setColorFilter(0xFFC8C7CC, PorterDuff.Mode.MULTIPLY);
        // Expanding the view and clearing its iconified state opens the text field at once instead
        // of showing only the search icon.
        searchView.onActionViewExpanded();
        searchView.setIconified(false);
        searchView.setQueryHint("搜索");
        mEditSearch = (EditText) searchView.findViewById(R.id.search_src_text);
        // Makes the keyboard show a search key, whose action is handled by the listener below.
        mEditSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) mEditSearch.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    IBinder token = getCurrentFocus().getWindowToken();
                    imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                    // Surrounding blanks are trimmed, so a query of only spaces counts as empty: a
                    // toast is shown, no request is sent and false is returned.
                    String query = mEditSearch.getText().toString().trim();
                    if (Utils.isNullString(query)) {
                        ToastManager.showToastShort(SearchCommunityActivity.this, "请输入搜索内容");
                        result = false;
                    } else {
                        search(query);
                        result = true;
                    }
                } else {
                    // Any other editor action returns false, so the default handling applies.
                    result = false;
                }
                return result;
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes without setting a result, so the caller receives RESULT_CANCELED.
                finish();
            }
        });
    }

    private void initListeners() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position indexes the adapter's list, which is mResult, so the tapped row
                // maps straight to the scene it displays.
                SceneDTO sceneDTO = mAdapter.getItem(position);
                intent.putExtra("sceneDTO", GsonHelper.toJson(sceneDTO));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Builds a request without a query only to read its API key; nothing is sent.
     */
    final String getApiKey() {
        ListAllCommunityScenesRequest listAllCommunityScenesRequest = new ListAllCommunityScenesRequest(this);
        return listAllCommunityScenesRequest.getApiKey();
    }

    private void search(final String query) {
        // Each call issues a new request; the list changes only when a reply arrives.
        ListAllCommunityScenesRequest request = new ListAllCommunityScenesRequest(SearchCommunityActivity.this, query);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // The response is cast to UserListUserRelatedScenesRestResponse; a null list
                // counts as no matches, so the list empties and the empty hint appears.
                List<SceneDTO> communities = ((UserListUserRelatedScenesRestResponse) response).getResponse();
                mResult.clear();
                if (communities != null) {
                    mResult.addAll(communities);
                }
                // The notification comes after the in-place change so that the ListView redraws
                // from the updated mResult.
                mAdapter.notifyDataSetChanged();
                mLayoutEmptyHint.setVisibility(mResult.isEmpty() ? View.VISIBLE : View.GONE);
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                // On error the previous results and the hint stay as they were.
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }
        });
        // The request object returned by call() is handed to the inherited executeRequest to be
        // run.
        executeRequest(request.call());
    }
}
