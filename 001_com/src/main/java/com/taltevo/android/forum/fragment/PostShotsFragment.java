/*
 * Shows a paged list of forum posts, either the user's favourites or the user's own posts, picked
 * by an int argument. Pages come from REST requests sent by loadData. The list itself is filled by
 * a CursorLoader over the post cache, filtered by the api key of the matching request type, and a
 * ChangeNotifier restarts that loader whenever the post cache URI changes. The LoadingFooter state
 * acts as a lock: a request goes out only when it is Idle, and the REST callbacks move it between
 * Loading, Idle, TheEnd and Error. mPageAnchor is shared between the command builders and the
 * response handling, so each response decides what the next scroll-triggered request asks for.
 */
package com.taltevo.android.forum.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.adapter.PostAdapter;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.ListPostedTopicsRequest;
import com.taltevo.android.rest.user.ListTopicFavoriteRequest;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.tools.ListViewUtils;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.ListPostResponse;
import com.taltevo.rest.user.ListPostedTopicByOwnerIdCommand;
import com.taltevo.rest.user.ListPostedTopicsRestResponse;
import com.taltevo.rest.user.ListTopicFavoriteRestResponse;
import com.taltevo.rest.user.ListUserFavoriteTopicCommand;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is itself the callback for the loader, the REST requests, scrolling, long clicks
 * and pull-to-refresh, so all of these update the same footer state and page anchor.
 */
public class PostShotsFragment extends BaseFragment implements ChangeNotifier
        .ContentListener,
        LoaderManager.LoaderCallbacks<Cursor>, RestCallback,
        AdapterView.OnItemLongClickListener, AbsListView.OnScrollListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * These values are stored under KEY_ACTION_TYPE and choose the request, the empty hint, the
     * loader selection and whether long click opens a menu.
     */
    public static final int ACTION_TYPE_FAVORITE = 1;
    public static final int ACTIOIN_TYPE_MINE = 2;

    public static final String KEY_ACTION_TYPE = "action_type";
    /**
     * Request ids are set on each request so onRestComplete knows which response class to cast to.
     */
    private static final int REST_ID_MINE = 1;
    private static final int REST_ID_FAVORITE = 2;
    /**
     * This static list is shared by every instance and is passed into both command types as the
     * categories to exclude.
     */
    private static List<Long> mExcludeCategories = new ArrayList<>();

    static {
        mExcludeCategories.add(1010L);
    }

    /**
     * parseArgument overwrites this. Bundle.getInt gives 0 when the key is missing, which matches
     * neither type, so loadData sends nothing and onCreateLoader returns null.
     */
    private int actionType = ACTIOIN_TYPE_MINE;
    private ChangeNotifier observer;

    /**
     * A null anchor asks for the first page. After a response it holds the next page anchor, and
     * null there means no more pages.
     */
    private Long mPageAnchor;
    private PostAdapter adapter;
    private PlayVoice playVoice;
    private PostHandler handler;
    private LoadingFooter loadingFooter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View emptyView;
    private TextView mTvEmptyHint;
    /**
     * Set true on a touch scroll and false on idle, so a fling that follows a drag still counts.
     * This stops onScroll from loading more when the layout changes without the user scrolling.
     */
    private boolean isUserOperation;
    ListView listView;

    public static PostShotsFragment newInstance(int actionType) {

        Bundle args = new Bundle();
        args.putInt(KEY_ACTION_TYPE, actionType);

        PostShotsFragment shotsFragment = new PostShotsFragment();
        shotsFragment.setArguments(args);
        return shotsFragment;
    }

    /**
     * Runs on the main thread and reloads from the first page when a new post is published.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        loadFirstPageAndScrollToTop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_shots, container, false);
        parseArgument();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prepare();
        initViews();
        initListeners();
        loadFirstPageAndScrollToTop();
    }

    private void initViews() {
        // swipeRefreshLayout
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);

        // listview
        listView = (ListView) findViewById(R.id.list_shots);
        emptyView = findViewById(R.id.layout_empty);
        mTvEmptyHint = (TextView) findViewById(R.id.tv_hint);

        adapter = new PostAdapter(getActivity(), handler, listView);
        loadingFooter = new LoadingFooter(getActivity());
        // The footer is added before setAdapter, so the list counts it in totalItemCount, which
        // onScroll takes into account.
        listView.addFooterView(loadingFooter.getView());
        adapter.registerDataSetObserver(dataSetObserver);
        listView.setAdapter(adapter);
        // Loader id 0 is the same id that onContentDirty restarts.
        getLoaderManager().initLoader(0, null, this);

        // Any earlier notifier is unregistered first so that only one stays registered if the
        // views are built again.
        if (observer != null) {
            observer.unregister();
        }
        observer = new ChangeNotifier(getActivity(), new Uri[]{CacheProvider.CacheUri.CONTENT_POST}, this).register();
        // EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        switch (actionType) {
            case ACTION_TYPE_FAVORITE:
                mTvEmptyHint.setText(R.string.favorite_empty_hint);
                break;
            case ACTIOIN_TYPE_MINE:
                mTvEmptyHint.setText(R.string.post_of_mine_empty_hint);
                break;
            default:
                break;
        }

        initListeners();
    }

    private void initListeners() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(mOnMildItemClickListener);
        listView.setOnItemLongClickListener(this);
        listView.setOnScrollListener(this);
    }

    private void parseArgument() {
        actionType = getArguments().getInt(KEY_ACTION_TYPE);
    }

    private void prepare() {
        playVoice = TaltevoApp.getPlayVoice();
        handler = new PostHandler(getActivity()) {
            @Override
            public void onPostDeleted(Post post) {
                assert false;
            }
        };
    }

    public void loadFirstPageAndScrollToTop() {
        ListViewUtils.smoothScrollListViewToTop(listView);
        // The footer is forced back to Idle so loadData's guard lets the request through even
        // after TheEnd or Error.
        loadingFooter.setState(LoadingFooter.State.Idle);
        // Clearing the anchor makes both command builders ask for the first page.
        mPageAnchor = null;
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // 处于 Loading 状态则不处理
        if (loadingFooter.getState() != LoadingFooter.State.Idle) {
            return;
        }
        // 发出Request
        switch (actionType) {
            case ACTION_TYPE_FAVORITE:
                ListTopicFavoriteRequest favoriteRequest = new ListTopicFavoriteRequest(getActivity(), getListUserFavoriteTopicCommand());
                favoriteRequest.setRestCallback(this);
                favoriteRequest.setId(REST_ID_FAVORITE);
                executeRequest(favoriteRequest.call());
                break;
            case ACTIOIN_TYPE_MINE:
                ListPostedTopicsRequest request = new ListPostedTopicsRequest(getActivity(), getListPostedTopicByOwnerIdCommand());
                request.setRestCallback(this);
                request.setId(REST_ID_MINE);
                executeRequest(request.call());
                break;
            default:
                break;
        }
    }

    /**
     * Builds a throwaway request of the same type only to read its api key, which the cached rows
     * are filtered by. It uses the current mPageAnchor like loadData does. For an unknown type it
     * returns a single space, but onCreateLoader only calls it for the two known types.
     */
    private String generateApiKey(int actionType) {
        String apiKey;
        switch (actionType) {
            case ACTION_TYPE_FAVORITE:
                ListTopicFavoriteRequest favoriteRequest = new ListTopicFavoriteRequest(getActivity(), getListUserFavoriteTopicCommand());
                apiKey = favoriteRequest.getApiKey();
                break;
            case ACTIOIN_TYPE_MINE:
                ListPostedTopicsRequest request = new ListPostedTopicsRequest(getActivity(), getListPostedTopicByOwnerIdCommand());
                apiKey = request.getApiKey();
                break;
            default:
                apiKey = " ";
                break;
        }
        return apiKey;
    }

    private ListUserFavoriteTopicCommand getListUserFavoriteTopicCommand() {
        ListUserFavoriteTopicCommand command = new ListUserFavoriteTopicCommand();
        command.setCommunityId(EntityHelper.getCurrentCommunityId());
        command.setExcludeCategories(mExcludeCategories);
        command.setPageAnchor(mPageAnchor);
        return command;
    }

    private ListPostedTopicByOwnerIdCommand getListPostedTopicByOwnerIdCommand() {
        ListPostedTopicByOwnerIdCommand command = new ListPostedTopicByOwnerIdCommand();
        // Uses the uid in local preferences as the owner, so this lists the current user's own
        // posts.
        command.setOwnerUid(LocalPreferences.getUid(getActivity()));
        command.setCommunityId(EntityHelper.getCurrentCommunityId());
        command.setExcludeCategories(mExcludeCategories);
        command.setPageAnchor(mPageAnchor);
        return command;
    }

    @Override
    public void onRefresh() {
        loadFirstPageAndScrollToTop();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 正在加载,不处理
        // 数据已经全部加载,不处理
        // 数据未加载完，不处理
        // 没有数据,不处理
        if (!isUserOperation
                || loadingFooter.getState() == LoadingFooter.State.Loading
                || loadingFooter.getState() == LoadingFooter.State.TheEnd
                || firstVisibleItem + visibleItemCount < totalItemCount
                || totalItemCount == 0
                || totalItemCount == listView.getHeaderViewsCount() + listView.getFooterViewsCount()
                || adapter.getCount() <= 0) {
            return;
        }
        // 加载更多
        loadData();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
        }
    }

    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            // headerView, footerView
            if (id < 0) {
                return;
            }
            Post post = (Post) listView.getItemAtPosition(position);
            if (post != null) {
                handler.showPostDetail(post);
            }
        }
    };

    @Override
    public Loader<android.database.Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        switch (actionType) {
            // Both list types share one query over the post cache and differ only in the api key
            // argument. Any other type gets a null loader.
            case ACTION_TYPE_FAVORITE:
            case ACTIOIN_TYPE_MINE:
                // Filtering on api_key keeps cached pages of the other list type out of this list.
                String selection = "api_key = ?";
                String[] selectionArgs = new String[]{generateApiKey(actionType)};
                cursorLoader = new CursorLoader(getActivity(), CacheProvider.CacheUri.CONTENT_POST, PostCache.PROJECTION, selection, selectionArgs, null);
                break;
            default:
                break;
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<android.database.Cursor> loader, android.database.Cursor data) {
        // Guards against callbacks arriving before initViews has created the adapter.
        if (adapter == null) {
            return;
        }
        // changeCursor closes the old cursor. The adapter change then triggers dataSetObserver,
        // which runs emptyCheck.
        adapter.changeCursor(data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        if (adapter == null) {
            return;
        }
        adapter.changeCursor(null);
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Restarting loader 0 makes the cursor query the cache again. It is skipped while the
        // fragment is finishing.
        if (uri == CacheProvider.CacheUri.CONTENT_POST
                && !isFinishing()) {
            getLoaderManager().restartLoader(0, null, this);
        }

    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // TheEnd is set first as a default and then replaced below, based on the new anchor.
        loadingFooter.setState(LoadingFooter.State.TheEnd);
        mSwipeRefreshLayout.setRefreshing(false);

        switch (request.getId()) {
            case REST_ID_MINE:
                // If the response body is null, the previous anchor stays, so the next page
                // request repeats the same anchor.
                ListPostResponse rsp_1 = ((ListPostedTopicsRestResponse) response).getResponse();
                if (rsp_1 != null) {
                    mPageAnchor = rsp_1.getNextPageAnchor();
                }
                if (mPageAnchor == null) {
                    loadingFooter.setState(LoadingFooter.State.TheEnd);
                } else {
                    loadingFooter.setState(LoadingFooter.State.Idle);
                }
                // The empty check runs only when the request reports an empty result. In other
                // cases, the data set observer triggers the check.
                if (((ListPostedTopicsRequest) request).isEmpty()) {
                    emptyCheck();
                }
                break;
            case REST_ID_FAVORITE:
                ListPostResponse rsp_2 = ((ListTopicFavoriteRestResponse) response).getResponse();
                if (rsp_2 != null) {
                    mPageAnchor = rsp_2.getNextPageAnchor();
                }
                if (mPageAnchor == null) {
                    loadingFooter.setState(LoadingFooter.State.TheEnd);
                } else {
                    loadingFooter.setState(LoadingFooter.State.Idle);
                }
                if (((ListTopicFavoriteRequest) request).isEmpty()) {
                    emptyCheck();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Error leaves the footer non-Idle, so loadData refuses further pages until a refresh
        // resets it.
        loadingFooter.setState(LoadingFooter.State.Error);
        mSwipeRefreshLayout.setRefreshing(false);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch (restState) {
            // RUNNING shows the footer spinner and makes onScroll and loadData skip new requests.
            case RUNNING:
                loadingFooter.setState(LoadingFooter.State.Loading);
                break;
            case FAILED:
            // FAILED and DONE both reset the footer to Idle and end the refresh spinner.
            case DONE:
                loadingFooter.setState(LoadingFooter.State.Idle);
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the favourites list has a menu. Returning false lets the long click pass through
        // elsewhere.
        if (actionType != ACTION_TYPE_FAVORITE) {
            return false;
        }
        Post post = (Post) listView.getItemAtPosition(position);
        showOperationMenu(post);
        return true;
    }

    /**
     * A one-shot hook: when set, it gets the next activity result in place of the default
     * handling.
     */
    RequestHandler.OnRequestForResultListener requestForResultListener;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestForResultListener != null) {
            // The field is cleared before the call, so the listener handles exactly one result,
            // and any listener set during the call is kept.
            RequestHandler.OnRequestForResultListener listener = requestForResultListener;
            requestForResultListener = null;
            listener.onActivityResult(requestCode, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        // Stops voice playback when the fragment leaves the foreground. The player itself is
        // released only in onDestroy.
        if (playVoice != null) {
            playVoice.stopPlay();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Quits and drops the shared player, unregisters the cache notifier and observer, and
        // leaves EventBus, undoing the work done in initViews and prepare.
        if (playVoice != null) {
            playVoice.quit();
            playVoice = null;
        }
        if (observer != null) {
            observer.unregister();
            observer = null;
        }
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataSetObserver);
        }
        // EventBus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showOperationMenu(final Post post) {
        // getItemAtPosition can return null, for example on the footer row, so no menu is shown
        // then.
        if (post == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        AlertDialog dialog = builder.setTitle(R.string.dialog_more).setItems(new String[]{getString(R.string.menu_cancel_favorite)}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    // Index 0 is the only menu item, cancel favourite.
                    case 0:
                        handler.cancelFavorite(post);
                        break;
                    default:
                        break;
                }
            }
        }).create();
        dialog.show();
    }

    /**
     * 空数据检查
     */
    final void emptyCheck() {
        // Skipped while a request is loading so the empty view does not flash between pages.
        if (isFinishing() || loadingFooter.getState() == LoadingFooter.State.Loading) {
            return;
        }
        // The adapter count covers cursor rows only, not the footer, so zero means there is no
        // cached post for this list.
        if (adapter.getCount() == 0) {
            listView.setVisibility(View.GONE);
            // Dropping the cursor here leaves the adapter empty while the empty view is shown. A
            // later loader result sets a cursor again.
            adapter.swapCursor(null);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs emptyCheck on every adapter data change, so the empty view follows each new cursor the
     * loader delivers.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            emptyCheck();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    };
}
