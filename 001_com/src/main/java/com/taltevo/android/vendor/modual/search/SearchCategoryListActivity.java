/*
 * Runs one keyword search across the scene and lists the results grouped by search type name.
 * onCreate reads the keyword from the intent and wires the search bar and list, then calls search.
 * search shows the loading state and sends a SearchContentsBySceneCommand carrying the scene token
 * and keyword. On success, showResults turns contents, shops and launchpad items into
 * SearchResultDto rows, keeps the first rows of each group with header and footer flags, and
 * refreshes the adapter; on error the failure state is shown. Submitting a new keyword repeats the
 * cycle, and a tapped row goes to SearchUtils.
 */
package com.taltevo.android.vendor.modual.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.search.adapter.SearchResultCategoryAdapter;
import com.taltevo.android.vendor.modual.search.adapter.SearchUtils;
import com.taltevo.android.vendor.modual.search.model.SearchResultDto;
import com.taltevo.android.vendor.modual.search.rest.SearchContentsBySceneRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.business.ShopDTO;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.taltevo.rest.ui.user.ContentBriefDTO;
import com.taltevo.rest.ui.user.SearchContentsBySceneCommand;
import com.taltevo.rest.ui.user.SearchContentsBySceneReponse;
import com.taltevo.rest.ui.user.UserSearchContentsBySceneRestResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Results of a keyword over every search type, grouped by type: each group shows its first rows
 * under the type's name, and "more" lists the whole type.
 */
public class SearchCategoryListActivity extends BaseFragmentActivity {

    private static final String INTENT_KEYWORD = "key_word";
    /**
     * Rows kept per type group; a group larger than this gets the footer flag on its last kept
     * row.
     */
    private static final int GROUP_SIZE = 3;

    private String mKeyword;
    private UiSceneView mUiSceneView;
    private SearchResultCategoryAdapter mAdapter;
    /**
     * Handed to the adapter in onCreate; showResults clears and refills this same instance before
     * notifying that adapter.
     */
    private List<SearchResultDto> mData = new ArrayList<>();

    public static void actionActivity(Activity activity, String keyword) {
        Intent intent = new Intent(activity, SearchCategoryListActivity.class);
        intent.putExtra(INTENT_KEYWORD, keyword);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_details_list);
        // Read before initSearchBar, which copies this keyword into the search field.
        mKeyword = getIntent().getStringExtra(INTENT_KEYWORD);
        initSearchBar();
        ListView listView = (ListView) findViewById(R.id.lv_result);
        mAdapter = new SearchResultCategoryAdapter(this, mData);
        mAdapter.setKeyword(mKeyword);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchUtils.onSearchResultClick(SearchCategoryListActivity.this, mAdapter.getSearchResultDto(position));
            }
        });
        // Must exist before search runs, because search first switches it to the loading state.
        mUiSceneView = new UiSceneView(this, findViewById(R.id.layout_result));
        ((FrameLayout) findViewById(R.id.layout_container)).addView(mUiSceneView.getView());
        mUiSceneView.setFailedMsg("数据加载失败");
        mUiSceneView.setRetryOnFailEnable(false);
        search(mKeyword);
    }

    private void initSearchBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SearchView searchView = (SearchView) findViewById(R.id.searchView);
        // Expanding and un-iconifying the view keeps the text field open and editable from the
        // start.
        searchView.onActionViewExpanded();
        searchView.setIconified(false);
        searchView.setQueryHint("搜索");
        // Reaches the support SearchView's inner text field by its id, so the IME action, initial
        // text and listener can be set on it directly.
        final EditText editSearch = (EditText) searchView.findViewById(R.id.search_src_text);
        editSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editSearch.setText(mKeyword);
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false for other editor actions leaves them to the default handling.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                String keyword = editSearch.getText().toString().trim();
                // The keyword is trimmed before this check; when the check holds, a toast asks for
                // input and no request is sent.
                if (Utils.isNullString(keyword)) {
                    ToastManager.showToastShort(SearchCategoryListActivity.this, "请输入搜索内容");
                    return false;
                }
                // Keeps mKeyword and the adapter's keyword in step with the search about to be
                // sent.
                mKeyword = keyword;
                mAdapter.setKeyword(keyword);
                search(keyword);
                return true;
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void search(String keyword) {
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        SearchContentsBySceneCommand command = new SearchContentsBySceneCommand();
        command.setSceneToken(SceneHelper.getToken());
        command.setKeyword(keyword);
        SearchContentsBySceneRequest request = new SearchContentsBySceneRequest(this, command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // The cast relies on the reply class that SearchContentsBySceneRequest sets.
                showResults(((UserSearchContentsBySceneRestResponse) response).getResponse());
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }
        });
        executeRequest(request.call());
    }

    /**
     * Builds the rows from the three result lists of the reply; data types 0, 1 and 2 mark
     * content, shop and launchpad rows for SearchUtils.
     */
    final void showResults(SearchContentsBySceneReponse response) {
        // A LinkedHashMap keeps groups in the order of their first item: content types first, then
        // shops, then apps, unless a later list reuses an earlier type name.
        Map<String, List<SearchResultDto>> groups = new LinkedHashMap<>();
        // Each list is checked on its own, so a null reply or a null list just yields no rows of
        // that kind.
        if (response != null && response.getDtos() != null) {
            for (ContentBriefDTO item : response.getDtos()) {
                SearchResultDto dto = newResult(0, item.getSearchTypeName(), item.getContentType(), item.getPostUrl(), item.getSubject(), groups);
                dto.setId(item.getId());
                dto.setContent(item.getContent());
                dto.setFootnoteJson(item.getFootnoteJson());
                dto.setNewsToken(item.getNewsToken());
                dto.setForumId(item.getForumId());
            }
        }
        if (response != null && response.getShopDTOs() != null) {
            for (ShopDTO item : response.getShopDTOs()) {
                newResult(1, item.getSearchTypeName(), item.getContentType(), item.getShopLogo(), item.getShopName(), groups)
                        .setShopUrl(item.getAppUserShopUrl());
            }
        }
        if (response != null && response.getLaunchPadItemDtos() != null) {
            for (LaunchPadItemDTO item : response.getLaunchPadItemDtos()) {
                SearchResultDto dto = newResult(2, item.getSearchTypeName(), item.getContentType(), item.getIconUrl(), item.getItemLabel(), groups);
                dto.setId(item.getId());
                // The row stores a primitive byte, so a null action type becomes 0 instead of
                // failing on unboxing.
                dto.setActionType(item.getActionType() == null ? 0 : item.getActionType());
                dto.setActionData(item.getActionData());
            }
        }
        mData.clear();
        for (List<SearchResultDto> group : groups.values()) {
            // subList is a view of the group: with 5 items it holds items 0 to 2 and the footer
            // flag below becomes true; with 2 items it holds both and the flag stays false.
            List<SearchResultDto> shown = group.subList(0, Math.min(GROUP_SIZE, group.size()));
            // A group is created only when an item is added to it, so shown is never empty and
            // get(0) is always valid.
            shown.get(0).setShowHeader(true);
            shown.get(shown.size() - 1).setShowFooter(group.size() > GROUP_SIZE);
            mData.addAll(shown);
        }
        mAdapter.notifyDataSetChanged();
        mUiSceneView.updateUIStatus(mData.isEmpty() ? UiSceneView.UiScene.EMPTY : UiSceneView.UiScene.LOADING_SUCCESS);
    }

    /**
     * Fills the fields all three kinds share, appends the row to its type group and returns it so
     * the caller can set the kind-specific fields.
     */
    private static SearchResultDto newResult(int dataType, String typeName, String contentType, String iconUrl, String subject, Map<String, List<SearchResultDto>> groups) {
        SearchResultDto dto = new SearchResultDto();
        dto.setDataType(dataType);
        dto.setSearchTypeName(typeName);
        dto.setContentType(contentType);
        dto.setIconUrl(iconUrl);
        dto.setSubject(subject);
        // String.valueOf turns a null type name into the key "null", so such rows still share one
        // group.
        String key = String.valueOf(typeName);
        if (!groups.containsKey(key)) {
            groups.put(key, new ArrayList<SearchResultDto>());
        }
        groups.get(key).add(dto);
        return dto;
    }
}
