/*
 * Searches the members of one group by nickname in the locally cached member list and shows the
 * matches in a list. The group id arrives as an intent extra from actionActivity. Each search
 * submitted from the keyboard stores the keyword and starts a fresh loader. onCreateLoader turns
 * the keyword and the group's api key into a content-provider query, and onLoadFinished feeds the
 * cursor to the adapter and switches between the list and the empty view.
 */
package com.taltevo.android.message.group;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.GroupMembersCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.message.group.adapter.GroupMemberListAdapter;
import com.taltevo.android.rest.group.ListMembersInStatusRequest;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.ListMemberInStatusCommand;

public class GroupChatMemberSearchActivity extends BaseFragmentActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;

    private GroupMemberListAdapter mAdapter;
    private long mGroupId;
    private View mLayoutEmpty;
    private EditText mEditSearch;

    /**
     * The "groupId" extra key must match the key read in parseArgument.
     */
    public static void actionActivity(Context context, long groupId){
        Bundle bundle = new Bundle();
        bundle.putLong("groupId", groupId);
        Intent intent = new Intent();
        intent.setClass(context, GroupChatMemberSearchActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupchat_member_search);
        parseArgument();
        initViews();
        initListeners();
    }

    private void parseArgument() {
        // If the extra is missing, the group id falls back to 0, and searches then use the api key
        // built for group 0.
        mGroupId = getIntent().getLongExtra("groupId", 0L);
    }

    private void initViews() {
        initSearchBar();

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The adapter starts with no cursor; onLoadFinished supplies one after the first search.
        mAdapter = new GroupMemberListAdapter(this, null, null);
        mAdapter.setHeaderEnable(false);
        mAdapter.setStopLoadingMore(true);
        mRecyclerView.setAdapter(mAdapter);

        mLayoutEmpty = findViewById(R.id.layout_empty);
    }

    private void initSearchBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SearchView view = (SearchView) findViewById(R.id.searchView);
        View searchPlate = view.findViewById(R.id.search_plate);
        // Tints the search box background by multiplying it with a fixed color.
        searchPlate.getBackground().setColorFilter(0xFFC8C7CC, PorterDuff.Mode.MULTIPLY);
        view.onActionViewExpanded();
        view.setIconified(false);//写上此句后searchView永远处于展开状态，并占据一行位置，搜索框无法手动收起
        view.setQueryHint("搜索");

        mEditSearch = (EditText) view.findViewById(R.id.search_src_text);
        mEditSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false, so the event is not consumed.
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    ((InputMethodManager) mEditSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    String keyword = mEditSearch.getText().toString().trim();
                    // A keyword that is empty after trimming shows a toast and starts no query.
                    if(Utils.isNullString(keyword)){
                        ToastManager.showToastShort(GroupChatMemberSearchActivity.this, "请输入搜索内容");
                        return false;
                    }
                    searchMembers(keyword);
                    return true;
                }
                return false;
            }
        });

        // The cancel button closes the screen.
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListeners(){

    }

    /**
     * Builds an active-member list request for this group only to read its api key, which
     * onCreateLoader uses to narrow cached rows to that listing.
     */
    private String getApiKey(){
        ListMemberInStatusCommand cmd = new ListMemberInStatusCommand();
        cmd.setGroupId(mGroupId);
        cmd.setStatus(GroupMemberStatus.ACTIVE.getCode());

        ListMembersInStatusRequest request = new ListMembersInStatusRequest(this, cmd);
        return request.getApiKey();
    }

    /**
     * mKeyWord must be set before initLoader, because onCreateLoader reads it. Stop-loading-more
     * is cleared here and set again in onLoadFinished.
     */
    private void searchMembers(String keyword){
        mAdapter.setStopLoadingMore(false);
        mKeyWord = keyword;
        // Destroying the old loader and moving to a new id forces onCreateLoader to run again.
        // Calling initLoader with an existing id would reuse the earlier loader and its old
        // keyword's results.
        getSupportLoaderManager().destroyLoader(mLoaderId);
        mLoaderId++;
        getSupportLoaderManager().initLoader(mLoaderId, null, this);
    }

    /**
     * Starts at 0, so the first search destroys loader 0, which does not exist yet, and creates
     * loader 1.
     */
    private int mLoaderId = 0;
    private String mKeyWord;

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // keyword and api key are bound as arguments, not concatenated into the SQL
        String selection = "member_nickname like ? AND api_key = ?";
        // The keyword is wrapped in wildcards for a substring match; for example, "an" becomes
        // "%an%" and matches any nickname containing "an".
        String[] selectionArgs = new String[]{"%" + mKeyWord + "%", getApiKey()};

        CursorLoader loader = new CursorLoader(this, CacheProvider.CacheUri.GROUP_MEMBERS_CACHE, GroupMembersCache.PROJECTION,
                selection, selectionArgs, null);
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        mAdapter.changeCursor(data);
        mAdapter.setStopLoadingMore(true);
        // A null or empty cursor shows the empty layout and hides the list; otherwise the reverse.
        mLayoutEmpty.setVisibility(data != null && data.getCount() != 0 ? View.GONE : View.VISIBLE);
        mRecyclerView.setVisibility(data != null && data.getCount() != 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Clears the adapter's cursor when the loader resets, so it stops reading a cursor the
        // loader is releasing.
        mAdapter.changeCursor(null);
    }
}
