/*
 * A tag picker screen that hands the chosen tag back to its caller as JSON in KEY_TAG, along with
 * a KEY_IS_CUSTOM flag. The caller passes a JSON list of custom tags and a service type. onCreate
 * parses them, builds the views and requests hot tags; when that reply arrives, both the hot and
 * the custom tag sections are filled in. Typing in the search box schedules a search 200 ms later,
 * and only the reply to the newest search request is applied. Tapping any tag with a non-empty
 * name sets RESULT_OK and finishes the screen.
 */
package com.taltevo.android.forum.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.forum.widget.TagListView;
import com.taltevo.android.modual.activity.adapter.ActivityTagAdapter;
import com.taltevo.android.rest.hottag.ListHotTagRequest;
import com.taltevo.android.rest.hottag.SearchTagRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.hotTag.ListHotTagCommand;
import com.taltevo.rest.hotTag.ListHotTagRestResponse;
import com.taltevo.rest.hotTag.SearchTagCommand;
import com.taltevo.rest.hotTag.SearchTagResponse;
import com.taltevo.rest.hotTag.SearchTagRestResponse;
import com.taltevo.rest.hotTag.TagDTO;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class AddTagActivity extends BaseFragmentActivity implements RestCallback, ActivityTagAdapter.OnItemClickListener, TagListView.OnItemClickListener {
    /**
     * Request ids that onRestComplete switches on to tell a hot-tag reply from a search reply.
     */
    private static final int LIST_HOT_TAG_REQUEST_ID = 1000;
    private static final int SEARCH_TAG_REQUEST_ID = 1001;

    private static final String KEY_CUSTOM_TAG_LIST = "KEY_CUSTOM_TAG_LIST";
    private static final String KEY_SERVICE_TYPE = "KEY_SERVICE_TYPE";
    /**
     * Result extras written in onItemClick(TagDTO, boolean) for the caller to read.
     */
    public static final String KEY_IS_CUSTOM = "KEY_IS_CUSTOM";
    public static final String KEY_TAG = "KEY_TAG";

    /**
     * Filled from the launch intent and shown only once the hot-tag reply arrives;
     * CollectionUtils.isNotEmpty treats null as empty, so a null list just hides its section.
     */
    private List<TagDTO> customTags = new ArrayList<>();
    private List<TagDTO> hotTags = new ArrayList<>();
    /**
     * The adapter holds this same list instance, so it is only cleared and refilled, never
     * reassigned; reassigning it would leave the adapter showing stale rows.
     */
    private List<TagDTO> searchTags = new ArrayList<>();

    private ViewGroup layoutHotTags;
    private ViewGroup layoutCustomTags;
    private TagListView hotTagsView, customTagsView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private EditText searchEdit;
    private ActivityTagAdapter adapter;

    private String serviceType;

    /**
     * Anchor of the next search page: null means the first page, it is reset on every text change
     * and replaced by each search reply.
     */
    private Long pageAnchor;

    /**
     * The newest search sent; replies from any other search request are ignored, which stops a
     * slow reply for an old keyword from overwriting newer results.
     */
    private RestRequestBase lastSearchRequest;

    /**
     * customTagsString must be a JSON array of TagDTO, because parseArguments decodes it with that
     * type.
     */
    public static Intent buildIntent(Context context, String customTagsString, String serviceType) {
        Intent intent = new Intent(context, AddTagActivity.class);
        intent.putExtra(KEY_CUSTOM_TAG_LIST, customTagsString);
        intent.putExtra(KEY_SERVICE_TYPE, serviceType);
        return intent;
    }

    public static void actionActivityForResult(Activity activity, String customTagsString, String serviceType, int requestCode) {
        Intent intent = buildIntent(activity, customTagsString, serviceType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_add_tag_activity);
        // Arguments are parsed first because listHotTag sends serviceType and the hot-tag callback
        // displays customTags.
        parseArguments();
        initViews();
        listHotTag();
    }

    private void parseArguments(){
        serviceType = getIntent().getStringExtra(KEY_SERVICE_TYPE);
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds a List<TagDTO>
        // rather than a raw list.
        Type type = new TypeToken<List<TagDTO>>(){}.getType();
        customTags = (List<TagDTO>) GsonHelper.fromJson(getIntent().getStringExtra(KEY_CUSTOM_TAG_LIST), type);

    }

    private void initViews(){

        initSearchBar();

        layoutHotTags = (ViewGroup) findViewById(R.id.layout_hot_tags);
        layoutCustomTags = (ViewGroup) findViewById(R.id.layout_custom_tags);
        hotTagsView = (TagListView) findViewById(R.id.hot_tags_view);
        customTagsView = (TagListView) findViewById(R.id.custom_tags_view);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new ActivityTagAdapter(searchTags);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        hotTagsView.setOnItemClickListener(this);
        customTagsView.setOnItemClickListener(this);
    }

    private void initSearchBar() {
        //set up SearchView custom toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SearchView searchView = (SearchView) findViewById(R.id.searchView);
        View searchPlate = searchView.findViewById(R.id.search_plate);
        // Multiplies the search plate background by a fixed opaque color to tint it.
        searchPlate.getBackground().setColorFilter(0xffc8c7cc, PorterDuff.Mode.MULTIPLY);

        // Expanding the view and clearing iconified keeps the search field open and focused from
        // the start.
        searchView.onActionViewExpanded();

        searchView.setIconified(false);
        searchView.setQueryHint("输入标签");

        searchEdit = (EditText) searchView.findViewById(R.id.search_src_text);

        // No IME action is offered, because searching is driven by text changes, not by a submit
        // key.
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_NONE);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Cancels any pending search so that only the last edit within 200 ms sends a
                // request; typing "a" then "b" quickly sends one search for "ab".
                searchEdit.removeCallbacks(searchTask);
                // a new keyword starts again from the first page
                pageAnchor = null;
                // Forgetting the last request makes any reply still in flight for the old text
                // fail the identity check and be dropped.
                lastSearchRequest = null;
                String keywords = searchEdit.getText().toString();
                if (!Utils.isNullString(keywords)) {
                    searchEdit.postDelayed(searchTask, 200);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    // Empty text hides the result list and empties it, so stale rows do not
                    // reappear when typing resumes.
                    recyclerView.setVisibility(View.GONE);
                    searchTags.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });

        findViewById(R.id.btn_cancel).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                finish();
            }
        });
    }

    /**
     * A single shared Runnable instance is what lets removeCallbacks find and cancel the pending
     * post.
     */
    private Runnable searchTask = new Runnable() {
        @Override
        public void run() {
            searchTag();
        }
    };


    @Override
    public boolean onOptionsItemMildSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Hides the keyboard before leaving so it does not stay open over the previous
                // screen.
                SmileyUtils.hideSoftInput(this, searchEdit);
                finish();
                break;
            default:
                return super.onOptionsItemMildSelected(item);
        }
        return true;
    }

    private void listHotTag() {
        ListHotTagCommand cmd = new ListHotTagCommand();
        // Asks for at most 10 hot tags for the current service type.
        cmd.setPageSize(10);
        cmd.setServiceType(serviceType);

        ListHotTagRequest request = new ListHotTagRequest(this, cmd);
        request.setId(LIST_HOT_TAG_REQUEST_ID);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void searchTag() {
        SearchTagCommand cmd = new SearchTagCommand();
        // The keyword is read when the delayed task runs, not when it was posted, so it always
        // reflects the latest text.
        cmd.setKeyword(searchEdit.getText().toString().trim());
        cmd.setServiceType(serviceType);
        cmd.setPageAnchor(pageAnchor);

        SearchTagRequest request = new SearchTagRequest(this, cmd);
        request.setId(SEARCH_TAG_REQUEST_ID);
        request.setRestCallback(this);
        // Recorded before executing so that the reply can be matched by identity in
        // onRestComplete.
        lastSearchRequest = request;
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case LIST_HOT_TAG_REQUEST_ID:
                ListHotTagRestResponse hotTagResposne = (ListHotTagRestResponse) response;
                // Replaces the field with the reply's list and passes it to the tag view when it
                // is non-empty.
                hotTags = hotTagResposne.getResponse();

                // hot tags
                if (CollectionUtils.isNotEmpty(hotTags)) {
                    layoutHotTags.setVisibility(View.VISIBLE);
                    hotTagsView.addTag(hotTags);
                } else {
                    layoutHotTags.setVisibility(View.GONE);
                }

                // custom tags
                if (CollectionUtils.isNotEmpty(customTags)) {
                    layoutCustomTags.setVisibility(View.VISIBLE);
                    customTagsView.addTag(customTags);
                }else{
                    layoutCustomTags.setVisibility(View.GONE);
                }
                break;

            case SEARCH_TAG_REQUEST_ID:
                // Reference comparison with the newest request drops replies to superseded or
                // cancelled searches.
                if (request != lastSearchRequest) {
                    break;
                }
                SearchTagRestResponse searchTagRestResponse = (SearchTagRestResponse) response;
                SearchTagResponse searchTagResponse = searchTagRestResponse.getResponse();
                // Each reply replaces the results instead of appending; a null response body
                // leaves the list empty and pageAnchor unchanged.
                searchTags.clear();
                if (searchTagResponse != null) {
                    pageAnchor = searchTagResponse.getNextPageAnchor();
                    if (searchTagResponse.getTags() != null) {
                        searchTags.addAll(searchTagResponse.getTags());
                    }
                    // A null next anchor means there are no more pages, so loading more is
                    // switched off.
                    adapter.setStopLoadingMore(pageAnchor == null);
                }
                adapter.notifyDataSetChanged();
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // There is no screen-specific error handling, so the views stay as they were after any
        // failed request.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    @Override
    public void onItemClick(int position, TagDTO tag) {
        // This two-argument callback reports the tag with isCustom true, while the one-argument
        // callback below reports false.
        onItemClick(tag, true);
    }

    @Override
    public void onItemClick(TagDTO tag) {
        onItemClick(tag, false);
    }

    private void onItemClick(TagDTO tag, boolean isCustom) {
        // A null tag or one whose name is null or empty is rejected with a toast, and the screen
        // stays open.
        if (tag != null && !Utils.isNullString(tag.getName())) {
            Intent intent = new Intent();
            intent.putExtra(KEY_TAG, GsonHelper.toJson(tag));
            intent.putExtra(KEY_IS_CUSTOM, isCustom);
            setResult(RESULT_OK, intent);
            SmileyUtils.hideSoftInput(this, searchEdit);
            finish();
        } else {
            ToastManager.show(this, "invalid tag");
        }
    }
}
