/*
 * Lists a group's active members, leaving out the current user, from the GROUP_MEMBERS_CACHE
 * content provider, lets the user check some of them, and revokes the checked ones in a single
 * request. onCreate starts GroupMemberSyncServices for the group and a CursorLoader filtered by an
 * api key that comes from an unsent ListMembersInStatusRequest. A ChangeNotifier restarts that
 * loader whenever the cache URI is reported dirty, and each cursor that loads is handed to the
 * adapter. Check changes update mSelectedCount and invalidate the menu, which rebuilds the delete
 * item. A successful delete response sets RESULT_OK and finishes.
 */
package com.taltevo.android.message.group;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.GroupMembersCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.message.group.adapter.GroupMemberListAdapter;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.group.ListMembersInStatusRequest;
import com.taltevo.android.rest.group.RevokeMemberListRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GroupMemberDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.ListMemberCommandResponse;
import com.taltevo.rest.group.ListMemberInStatusCommand;
import com.taltevo.rest.group.ListMembersInStatusRestResponse;
import com.taltevo.rest.group.RevokeGroupMemberListCommand;

import java.util.ArrayList;

public class DeleteGroupMemberActivity extends BaseFragmentActivity implements RestCallback, ChangeNotifier.ContentListener, LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Ids are set on requests and switched on in onRestComplete and onRestStateChanged to tell the
     * callbacks apart.
     */
    private static final int REST_ID_QUERY_GROUP_MEMBERS = 1;
    private static final int REST_ID_DELETE_MEMBER = 2;

    private long mGroupId;
    private ChangeNotifier mObserver;

    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mRecyclerView;
    private GroupMemberListAdapter mAdapter;
    /**
     * Taken from each member-list response; null means there is no further page.
     */
    private Long mNextPageAnchor;
    private ArrayList<GroupMemberDTO> mGroupMembers = new ArrayList<>();
    /**
     * Number of checked members; zero disables the delete menu item.
     */
    private int mSelectedCount = 0;


    /**
     * The id goes in under "groupId", the key parseArgument reads. putLong unboxes the Long, so
     * groupId must not be null.
     */
    public static void actionActivityForResult(Fragment fragment, Long groupId, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putLong("groupId", groupId);

        Intent intent = new Intent();
        intent.setClass(fragment.getContext(), DeleteGroupMemberActivity.class);
        intent.putExtras(bundle);

        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_delete_group_member);
        // mGroupId must be parsed before the sync service and loader use it, and initListeners
        // needs the adapter that initViews creates.
        parseArgument();
        initViews();
        initListeners();
        GroupMemberSyncServices.startService(this, mGroupId);
        // Loader id 0 is the same id that onContentDirty restarts.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt on every invalidate. With 3 checked, the title is
        // menu_delete_with_count filled with 3 and the item is enabled; with 0, it shows plain
        // menu_delete and is disabled.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_delete, menu);

        MenuItem menuItemDelete = menu.findItem(R.id.menu_delete);
        String title = this.mSelectedCount > 0 ? getString(R.string.menu_delete_with_count, this.mSelectedCount) : getString(R.string.menu_delete);
        menuItemDelete.setTitle(title);
        menuItemDelete.setEnabled(this.mSelectedCount > 0);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        boolean processed = true;
        switch (item.getItemId()) {

            // Deleting first asks for confirmation; other items fall through to the superclass.
            case R.id.menu_delete:
                delete();
                break;

            default:
                processed = super.onOptionsItemMildSelected(item);
        }
        return processed;
    }

    @Override
    protected void onDestroy() {
        // Stops dirty callbacks from the notifier registered in initListeners.
        if(mObserver != null) {
            mObserver.unregister();
        }
        super.onDestroy();
    }

    private void parseArgument() {
        Intent intent = getIntent();
        // A missing extra gives group id 0.
        mGroupId = intent.getLongExtra("groupId", 0);
    }

    private void initViews() {
        mRecyclerView = (RecyclerView) this.findViewById(R.id.recycler_view);


        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // The adapter starts without data; its rows arrive later through changeCursor. The header
        // is off and load-more is stopped from the start.
        mAdapter = new GroupMemberListAdapter(this, null, null, true);
        mAdapter.setHeaderEnable(false);
        mAdapter.setStopLoadingMore(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initListeners() {
        mAdapter.setOnCheckChangeListener(new GroupMemberListAdapter.OnCheckChangeListener() {
            @Override
            public void onCheckChange(int memberId, boolean isChecked) {
                synchronized (DeleteGroupMemberActivity.this) {
                    // The count is recomputed from the adapter's selection on each change instead
                    // of being counted up or down.
                    mSelectedCount = mAdapter.getSelectedMembers().size();
                    invalidateOptionsMenu();
                }
            }
        });

        // register() returns the notifier, which is kept so onDestroy can unregister it.
        mObserver = new ChangeNotifier(this, CacheProvider.CacheUri.GROUP_MEMBERS_CACHE, this).register();
    }

    private void delete() {
        new AlertDialog.Builder(DeleteGroupMemberActivity.this)
                .setMessage("确定删除所选成员？")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Progress shows before the request is sent; onRestStateChanged hides it
                        // on DONE or FAILED.
                        showProgress();
                        RevokeGroupMemberListCommand cmd = new RevokeGroupMemberListCommand();
                        cmd.setGroupId(mGroupId);

                        // Every checked id goes into one revoke command.
                        cmd.setUserIds(mAdapter.getSelectedMembers());
                        RevokeMemberListRequest request = new RevokeMemberListRequest(DeleteGroupMemberActivity.this, cmd);
                        request.setId(REST_ID_DELETE_MEMBER);
                        request.setRestCallback(DeleteGroupMemberActivity.this);

                        DeleteGroupMemberActivity.this.executeRequest(request.call());
                    }
                })
                .create()
                .show();
    }

    /**
     * The request is built but never executed. It only derives the api_key that the loader's where
     * clause matches, for active members of this group.
     */
    private String getApiKey() {
        ListMemberInStatusCommand cmd = new ListMemberInStatusCommand();
        cmd.setGroupId(mGroupId);
        cmd.setStatus(GroupMemberStatus.ACTIVE.getCode());

        ListMembersInStatusRequest request = new ListMembersInStatusRequest(this, cmd);
        return request.getApiKey();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        boolean processed = true;
        switch (request.getId()) {
            case REST_ID_QUERY_GROUP_MEMBERS:
                if (response != null) {
                    ListMembersInStatusRequest cmdrequest = (ListMembersInStatusRequest) request;
                    Long pageAnchor = cmdrequest.getRequestPageAnchor();
                    // A null request anchor marks the first page, so earlier members and
                    // selections are cleared before the new ones are appended.
                    if (pageAnchor == null) {
                        this.mGroupMembers.clear();
                        mAdapter.clearSelected();
                        mAdapter.notifyDataSetChanged();
                    }

                    ListMemberCommandResponse membersResponse = ((ListMembersInStatusRestResponse) response).getResponse();
                    if (membersResponse != null) {
                        if (membersResponse.getMembers() != null) {
                            mGroupMembers.addAll(membersResponse.getMembers());
                            mAdapter.notifyDataSetChanged();
                        }
                        mNextPageAnchor = membersResponse.getNextPageAnchor();
                        // With no next anchor, load-more is stopped; otherwise it stays enabled.
                        mAdapter.setStopLoadingMore(mNextPageAnchor == null ? true : false);
                    }
                }

                break;
            case REST_ID_DELETE_MEMBER:
                // This tells the fragment that called actionActivityForResult that members were
                // revoked.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            default:
                processed = false;
                break;
        }
        return processed;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // Every error returns false, so none is marked as processed here.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                // Only the delete request shows progress when it starts running; any state other
                // than RUNNING, DONE or FAILED is ignored.
                if (request.getId() == REST_ID_DELETE_MEMBER) {
                    showProgress();
                }
                break;

            case DONE:
            case FAILED:
                hideProgress();
                break;
        }
    }

    /**
     * 实现ContentListener
     */

    @Override
    public void onContentDirty(Uri key) {
        // No loader restart while the activity is closing.
        if(isFinishing()) {
            return;
        }
        if(key.equals(CacheProvider.CacheUri.GROUP_MEMBERS_CACHE)) {
            // Re-queries the cache so the list reflects the change.
            getSupportLoaderManager().restartLoader(0, null, this);
        }
    }

    /**
     * 实现LoaderCallback
     * @param id
     * @param bundle
     * @return
     */

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        String apiKey = getApiKey();

        // The api key is a bound parameter, while the current user's uid is concatenated in, so
        // that user's row is never listed or selectable.
        String where = "api_key = ? AND member_id <> " + LocalPreferences.getUid(TaltevoApp.getContext());

        ELog.e(DeleteGroupMemberActivity.class.getSimpleName(), "where:" + where);

        CursorLoader loader = new CursorLoader(this, CacheProvider.CacheUri.GROUP_MEMBERS_CACHE,
                GroupMembersCache.PROJECTION, where, new String[]{apiKey}, null);
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Each finished query replaces the adapter's cursor.
        mAdapter.changeCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Passing null makes the adapter drop the cursor when the loader resets.
        mAdapter.changeCursor(null);
    }
}
