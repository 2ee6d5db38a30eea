/*
 * Shows one group's broadcasts in a ListView, fetching them page by page with
 * ListBroadcastsRequest and appending each page to mBroadcasts, which the inner adapter reads
 * directly. Control runs listBroadcasts, then executeRequest, then onRestComplete, which clears
 * the list for a first page, appends, stores the next anchor and clears mLoading. The scroll
 * listener asks for the next page when the last row is visible, an anchor exists and nothing is
 * loading. A new-broadcast event or an OK result from the detail screen reloads from the first
 * page, and only the newest request's reply is applied.
 */
package com.taltevo.android.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.events.group.NewBroadcastEvent;
import com.taltevo.android.rest.group.ListBroadcastsRequest;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.BroadcastDTO;
import com.taltevo.rest.group.BroadcastOwnerType;
import com.taltevo.rest.group.ListBroadcastsCommand;
import com.taltevo.rest.group.ListBroadcastsResponse;
import com.taltevo.rest.group.ListBroadcastsRestResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The broadcasts of a club, newest first, paged as the list scrolls; a tap opens one. Those who
 * may broadcast get a menu item to send one.
 */
public class BroadcastActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Request code for the detail screen; an OK result from it triggers a reload.
     */
    private static final int REQUEST_DETAIL = 1;

    private Long mGroupId;
    private boolean mBroadcastFlag;
    /**
     * Anchor the server gave for the next page; null means no more pages, which also stops scroll
     * paging.
     */
    private Long mNextPageAnchor;
    /**
     * True from sending a request until its reply or error, so scrolling does not ask for the same
     * page twice.
     */
    private boolean mLoading;
    /**
     * Whether the pending request asked for the first page; onRestComplete clears the list only
     * then.
     */
    private boolean mFirstPage;
    /**
     * The latest request sent; replies to any older one are dropped in onRestComplete.
     */
    private ListBroadcastsRequest mPendingRequest;
    private final List<BroadcastDTO> mBroadcasts = new ArrayList<>();

    /**
     * group_id is put as a Long and read back with getSerializableExtra; broadcast_flag decides
     * whether the send item appears.
     */
    public static void actionActivity(Context context, Long groupId, boolean broadcastFlag) {
        Intent intent = new Intent(context, BroadcastActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("broadcast_flag", broadcastFlag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcast);
        setTitle(getString(R.string.club_broadcast));
        // A missing extra leaves mGroupId null.
        mGroupId = (Long) getIntent().getSerializableExtra("group_id");
        mBroadcastFlag = getIntent().getBooleanExtra("broadcast_flag", false);
        ListView listView = (ListView) findViewById(R.id.list);
        listView.setEmptyView(findViewById(R.id.tv_empty));
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps straight onto mBroadcasts, since the adapter shows one row per
                // item with no header.
                BroadcastDetailActivity.actionActivityForResult(BroadcastActivity.this, mBroadcasts.get(position).getBroadcastToken(), REQUEST_DETAIL);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: rows 10 to 19 of 20 visible gives 10 + 10 >= 20, so the next page is
                // asked for if an anchor is known and no request is in flight. An empty list gives
                // 0 >= 0, but the null anchor before the first reply blocks it.
                if (firstVisibleItem + visibleItemCount >= totalItemCount && mNextPageAnchor != null && !mLoading) {
                    listBroadcasts(mNextPageAnchor);
                }
            }
        });
        // First page; the null anchor also marks it as such.
        listBroadcasts(null);
    }

    private void listBroadcasts(Long pageAnchor) {
        mLoading = true;
        // A null anchor means start over; a reload sent while a page is loading replaces
        // mPendingRequest, so the older reply is ignored.
        mFirstPage = pageAnchor == null;
        ListBroadcastsCommand cmd = new ListBroadcastsCommand();
        cmd.setOwnerId(mGroupId);
        cmd.setOwnerType(BroadcastOwnerType.GROUP.getCode());
        cmd.setPageAnchor(pageAnchor);
        ListBroadcastsRequest request = new ListBroadcastsRequest(this, cmd);
        request.setRestCallback(this);
        mPendingRequest = request;
        executeRequest(request.call());
    }

    /**
     * Delivered on the main thread because it changes the list state and starts a request; it
     * reloads from the first page so the new broadcast is included.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewBroadcastEvent(NewBroadcastEvent event) {
        listBroadcasts(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The send item exists only when the launcher passed broadcast_flag true.
        if (mBroadcastFlag) {
            getMenuInflater().inflate(R.menu.menu_broadcast, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_send_broadcast) {
            SendBroadcastActivity.actionActivity(this, mGroupId);
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the detail screen reloads; other results go on to the base class.
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK) {
            listBroadcasts(null);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // A stale reply from a request a later one replaced; it returns true without touching the
        // list.
        if (request != mPendingRequest) {
            return true;
        }
        ListBroadcastsResponse result = ((ListBroadcastsRestResponse) response).getResponse();
        // Clearing here, not when the request is sent, keeps the old rows visible until the new
        // first page arrives.
        if (mFirstPage) {
            mBroadcasts.clear();
        }
        if (result != null && result.getBroadcasts() != null) {
            mBroadcasts.addAll(result.getBroadcasts());
        }
        // A null response ends paging, as does a null anchor from the server.
        mNextPageAnchor = result == null ? null : result.getNextPageAnchor();
        mAdapter.notifyDataSetChanged();
        mLoading = false;
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Only the current request's failure unblocks paging; an older one's failure leaves the
        // newer request's flag in place.
        if (request == mPendingRequest) {
            mLoading = false;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mBroadcasts.size();
        }

        @Override
        public Object getItem(int position) {
            return mBroadcasts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated once per row view and reused afterwards; every field is set again
                // below, so recycled rows show no old text.
                convertView = getLayoutInflater().inflate(R.layout.list_item_broadcast, parent, false);
            }
            // A missing create time shows as an empty string rather than a formatted date.
            BroadcastDTO broadcast = mBroadcasts.get(position);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(broadcast.getTitle());
            ((TextView) convertView.findViewById(R.id.tv_content)).setText(broadcast.getContent());
            ((TextView) convertView.findViewById(R.id.tv_create_time)).setText(broadcast.getCreateTime() == null ? ""
                    : DateUtils.formatTime(broadcast.getCreateTime().getTime(), BroadcastActivity.this));
            return convertView;
        }
    };
}
