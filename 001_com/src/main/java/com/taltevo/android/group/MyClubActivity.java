/*
 * Shows the logged-on user's clubs in a pull-to-refresh list. onCreate builds the views, attaches
 * the refresh listener, then binds an adapter to the shared mGroupDTOs list and sends a list
 * request tagged 100. Pull-to-refresh and a non-delete RefreshMyClubEvent send the same request,
 * while a delete event closes the screen. onRestComplete refills that same list in place and stops
 * the spinner, and errors only stop the spinner.
 */
package com.taltevo.android.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.group.adapter.MyClubAdapter;
import com.taltevo.android.group.common.ClubConstant;
import com.taltevo.android.group.event.RefreshMyClubEvent;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.group.ListPublicGroupsRequest;
import com.taltevo.android.vendor.widget.decorator.DividerItemDecoration;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.ListPublicGroupCommand;
import com.taltevo.rest.group.ListPublicGroupsRestResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;

public class MyClubActivity extends BaseFragmentActivity implements RestCallback, SwipeRefreshLayout.OnRefreshListener{

    private static final String TAG = MyClubActivity.class.getSimpleName();

    /**
     * Passes no extras, because everything the screen needs is read from preferences.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, MyClubActivity.class);
        context.startActivity(intent);
    }

    private RecyclerView mRecyclerView;
    private MyClubAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Created once and never reassigned, because the adapter is given this instance. Updates must
     * change its contents with clear and addAll rather than replace it, or the adapter would keep
     * showing the old list.
     */
    private List<GroupDTO> mGroupDTOs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_club);

        // initView must run first, because initListener and loadData use mSwipeRefreshLayout and
        // mRecyclerView, which it assigns.
        initView();

        initListener();

        loadData();
    }

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(
                this, 1, ContextCompat.getDrawable(this, R.drawable.layer_list_divider_with_margin_xl));
        mDividerItemDecoration.setHeight(1);
        mRecyclerView.addItemDecoration(mDividerItemDecoration);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tells RecyclerView that changes to the items never change its own size, so it can skip
        // measuring itself again on each update.
        mRecyclerView.setHasFixedSize(true);
    }

    private void initListener(){
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private void loadData(){
        // The title is "我的" ("My") followed by the stored club title. When nothing is stored, the
        // default "" leaves just the prefix.
        setTitle("我的" + LocalPreferences.getString(MyClubActivity.this, "pref_key_club_action_title", ""));
        mAdapter = new MyClubAdapter(this, mGroupDTOs);
        // style 1: list of the user's own clubs
        mAdapter.setStyle(1);
        mRecyclerView.setAdapter(mAdapter);

        // The logged-on user's id, 0 when none is (the server then asks for logon), is used for
        // the first load, pull-to-refresh and event-driven reloads.
        Long userId = LocalPreferences.getUid(this);
        listPublicGroups(userId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The create item is added only while the static ClubConstant.createFlag is true at the
        // moment the menu is built.
        if(ClubConstant.createFlag){//允许创建
            getMenuInflater().inflate(R.menu.menu_create_club, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_create_club: {
                // The create screen opens only if AccessController.verify passes for both AUTH and
                // SERVICE, but the click counts as handled either way.
                if (AccessController.verify(MyClubActivity.this, new Access[]{Access.AUTH, Access.SERVICE})) {
                    CreateClubActivity.actionActivity(MyClubActivity.this);
                }

                return true;
            }
            default:
                break;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Only id 100, set in listPublicGroups, is handled here; any other id returns false.
        switch (request.getId()){
            case 100: {
                // Clearing before the emptiness check means an empty or null reply leaves an empty
                // list. For example, a list showing 3 clubs that gets a reply with 0 shows none,
                // not the old 3.
                mGroupDTOs.clear();

                ListPublicGroupsRestResponse result = (ListPublicGroupsRestResponse) response;
                List<GroupDTO> responses = result.getResponse();
                if(CollectionUtils.isNotEmpty(responses)) {
                    // The shared club count is written only when the reply holds at least one
                    // club.
                    ClubConstant.MY_CLUB_COUNT = responses.size();
                    mGroupDTOs.addAll(responses);
                }

                mAdapter.notifyDataSetChanged();

                // Stops the spinner if a swipe started it; other loads leave it as it is.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // On failure the list keeps its previous contents, and only the spinner is reset.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    @Subscribe
    public void onEvent(RefreshMyClubEvent event){
        // A reload re-reads the uid from preferences instead of reusing the one from loadData.
        if(!event.isDelete){
            listPublicGroups(LocalPreferences.getUid(MyClubActivity.this));
        }else {
            finish();
        }
    }

    /**
     * Every load path goes through here. Id 100 is what lets onRestComplete recognise the reply,
     * and this activity receives the callback.
     */
    private void listPublicGroups(Long userId) {
        ListPublicGroupCommand cmd = new ListPublicGroupCommand();
        cmd.setUserId(userId);
        ListPublicGroupsRequest request = new ListPublicGroupsRequest(this, cmd);
        request.setId(100);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onRefresh() {
        listPublicGroups(LocalPreferences.getUid(MyClubActivity.this));
    }

}
