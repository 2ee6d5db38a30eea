/*
 * Shows a launchpad block listing forum posts, with a row of category filters above the list.
 * bindView asks for the launchpad items. Each item's JSON action data becomes one filter, and an
 * extra "all" filter is put first. The selected filter is stored in actionData, which picks the
 * query (by category, or by organization) and the api_key that the cursor loader uses to read
 * posts from CacheProvider. Paging state (pageAnchor, hasNext, loadingStatus) is shared by the
 * scroll and touch listeners, loadPosts and the REST callbacks. A change to the post cache
 * restarts the loader, so the list follows the cache rather than the REST responses directly.
 */
package com.taltevo.android.modual.launchpad.view;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.everhomes.compat.launchpad.LaunchPadLayoutGroupDTO;
import com.taltevo.android.R;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.adapter.PostAdapter;
import com.taltevo.android.modual.launchpad.LaunchPadLayoutUtils;
import com.taltevo.android.rest.forum.QueryTopicsByCategoryRequest;
import com.taltevo.android.rest.launchpad.GetLaunchPadItemsRequest;
import com.taltevo.android.rest.org.QueryOrgTopicByCategoryRequest;
import com.taltevo.android.router.Router;
import com.taltevo.android.router.UrlHandler;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.indicator.IndicatorView;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.PostByCategoryActionData;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.forum.QueryOrganizationTopicCommand;
import com.taltevo.rest.forum.QueryTopicByCategoryCommand;
import com.taltevo.rest.launchpad.GetLaunchPadItemsCommandResponse;
import com.taltevo.rest.launchpad.GetLaunchPadItemsRestResponse;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.taltevo.rest.ui.launchpad.GetLaunchPadItemsBySceneCommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PostListView extends LaunchPadBaseView implements ChangeNotifier.ContentListener, FilterView.OnFilterChanged,
        RestCallback, LoaderManager.LoaderCallbacks {
    private static final String TAG = PostListView.class.getName();
    /**
     * Loader id used by initLoader/restartLoader and checked in every LoaderCallbacks method;
     * other ids produce no loader and are ignored.
     */
    private static final int LOADER_ID_POSTS = 102;
    /**
     * Request ids set with setId so the shared REST callbacks can tell the three request kinds
     * apart.
     */
    private final static int REST_LOAD_ITEMS = 1;
    private final static int REST_LOAD_POSTS_BY_CATEGORY = 2;// load by category
    private final static int REST_LOAD_ORG_POSTS = 3;// load by organization
    /**
     * Idle is the only state in which loadPosts starts a request. Loading, TheEnd and Error all
     * block it.
     */
    private LoadingFooter.State loadingStatus = LoadingFooter.State.Idle;
    /**
     * A null anchor requests the first page. Each posts response stores the next page's anchor
     * here.
     */
    private Long pageAnchor = null;
    private boolean hasNext = true;// 有无更多
    private GetLaunchPadItemsRequest mGetLaunchPadItemsRequest;
    private QueryTopicsByCategoryRequest mQueryTopicsByCategoryRequest;
    private QueryOrgTopicByCategoryRequest mQueryOrgTopicByCategoryRequest;
    private PostAdapter adapter;
    private LinearLayout filterLayout;
    private FilterView filterView;
    private ChangeNotifier observer;
    /**
     * JSON action data of the filters, the "all" entry first; rebuilt on each items response.
     */
    private List<String> items = new ArrayList<>();
    private LinearLayout view;
    private TextView tvLoadingMore;
    private IndicatorView loadingIndicatorView;
    ListView listView;
    private PostHandler mPostHandler;
    private PostByCategoryActionData actionData = null;
    /**
     * Finger Y where the current swipe began. 0 means no start has been recorded yet.
     */
    private float listViewTouchY = 0; // 滚动位置(表示上滑或下滑)
    /**
     * String form of the last items command sent, so an older items response can be recognised and
     * dropped.
     */
    private String restTag = "";
    /**
     * Category ids sent as excluded in both post queries; shared by every instance.
     */
    private static List<Long> mExcludeCategories = new ArrayList<Long>();

    static {
        mExcludeCategories.add(1010L);
    }
    /**
     * Opens the post detail route. Both ids are passed as strings, built by appending "" to each
     * value.
     */
    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The list's position counts its header views (none here); the adapter gives the row's Post.
            Post post = (Post) listView.getItemAtPosition(position);

            if (post == null) {
                return;
            }

            final PostDTO postDTO = post.getPostDTO();
            Map<String, String> params = new HashMap<String, String>();
            params.put("forumId", postDTO.getForumId() + "");
            // a cached post keeps its topic's id as its id
            params.put("topicId", postDTO.getId() + "");
            Router.open(UrlHandler.PREFIX + mContext.getString(R.string.host_messaging_detail), mContext, params);
        }
    };

    /**
     * Filled by getLocationOnScreen; index 1 is the footer's Y on screen, compared with
     * footerPreviousYPosition to detect a footer that is not moving.
     */
    int[] footerLocation = new int[2];
    int footerPreviousYPosition = 0;
    boolean scrollToBottom = false;
    private int screenHeight;
    private WindowManager windowManager;
    FragmentActivity context;
    /**
     * Registered on the footer text's ViewTreeObserver, so it runs on scroll changes in that
     * view's window. It loads the next page once the footer text shows on screen.
     */
    private ViewTreeObserver.OnScrollChangedListener onScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (tvLoadingMore == null) {
                return;
            }

            if (tvLoadingMore.getVisibility() != View.VISIBLE) {
                return;
            }

            // 正在加载时,不用load more
            if (loadingStatus == LoadingFooter.State.Loading) {
                return;
            }

            // The End时,不要load more
            if (loadingStatus == LoadingFooter.State.TheEnd) {
                return;
            }

            // Fills footerLocation only. The checks below read index 1.
            tvLoadingMore.getLocationOnScreen(footerLocation);

            // adapter里面数据量为0时,不再加载更多
            if (adapter == null || adapter.getCount() == 0) {
                hasNext = false;
                setFooterViewStatus(false);
                loadingStatus = LoadingFooter.State.TheEnd;
                tvLoadingMore.setVisibility(View.GONE);
            }

            // 回弹效果时,最后一个item不要load more
            // (location会固定在一处,没有变化)
            if (footerLocation[1] == footerPreviousYPosition) {
                footerPreviousYPosition = 0;
                scrollToBottom = true;
                return;
            } else {
                scrollToBottom = false;
            }

            // footer在屏幕内且有更多数据时加载下一页
            if (footerLocation[1] > 0 && footerLocation[1] < screenHeight && hasNext) {
                loadPosts();
            }

            footerPreviousYPosition = footerLocation[1];
        }
    };

    /**
     * Raw-typed LoaderCallbacks entry point; it casts the result and hands it to the Cursor
     * overload.
     */
    @Override
    public void onLoadFinished(Loader loader, Object o) {
        onLoadFinished(loader, (Cursor) o);
    }

    /**
     * The context must be a FragmentActivity, because its support LoaderManager drives the posts
     * loader.
     */
    public PostListView(FragmentActivity context, Handler handler, RequestHandler requestHandler) {
        super(context, handler, requestHandler);
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Full display height in pixels, the lower bound for "footer is on screen" in
        // onScrollChangedListener.
        screenHeight = windowManager.getDefaultDisplay().getHeight();
    }

    /**
     * Delivered on the main thread, so resetting paging and changing the footer here touch views
     * safely from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent newPostEvent) {

        /**
         * 有新帖子时,重新加载第一页数据
         */
        loadFirstPageAndScrollToTop();

    }

    @Override
    public View newView() {
        view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.launchpad_layout_post, null);
        filterLayout = (LinearLayout) view.findViewById(R.id.layout_filter);
        listView = (ListView) view.findViewById(R.id.list_shots);
        loadingIndicatorView = (IndicatorView) view.findViewById(R.id.loading_indicator_view);
        tvLoadingMore = (TextView) view.findViewById(R.id.tv_indicator_msg);
        tvLoadingMore.setText(mContext.getResources().getString(R.string.dialog_more));
        tvLoadingMore.setVisibility(View.VISIBLE);
        // Listens on the footer's tree observer, so this view must be inflated before bindView
        // attaches the adapter. onDestroy removes the listener again.
        tvLoadingMore.getViewTreeObserver().addOnScrollChangedListener(onScrollChangedListener);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean isScrolledDown = false;
                // The first event of a swipe records its Y. Later events compare against it until
                // an upward move is seen.
                if (listViewTouchY == 0) {
                    listViewTouchY = motionEvent.getY();
                } else {
                    float curTouchY = motionEvent.getY();
                    // A negative value means the finger moved up, which drags the list toward its
                    // end. Example: start 900, now 850, gives -50.
                    float direction = curTouchY - listViewTouchY;
                    if (direction < 0) { // 下滑
                        isScrolledDown = true;
                        // Only when the footer stopped at the bottom (see onScrollChangedListener)
                        // does an upward pull request the next page.
                        if (scrollToBottom && hasNext) {
                            loadPosts();
                        }
                        listViewTouchY = 0;
                    }
                }

                // Returning false leaves every event to the ListView, so it still scrolls and
                // handles taps itself.
                return false;
            }
        });

        return view;
    }

    @Override
    public void bindView() {
        // Order matters: the filter row and post handler must exist before the adapter and the
        // first items request. initFilters also shows the EMPTY status, which the LOADING status
        // below replaces.
        initFilters();
        initPostHandler();
        adapter = new PostAdapter(context, mPostHandler, listView);
        adapter.noTargetDisplay(true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(mOnMildItemClickListener);
        // Watches both launchpad items and posts. onContentDirty acts only on the posts URI.
        observer = new ChangeNotifier(context, new Uri[]{
                CacheProvider.CacheUri.CONTENT_LAUNCHPAD_ITEMS,
                CacheProvider.CacheUri.CONTENT_POST
        }, this).register();
        updateStatus(Status.LOADING);
        // Starts the chain: items response, then filters, then the posts loader and the first
        // page.
        loadItems(mLayoutGroup, mItemLocation);
    }

    @Override
    public void updateData() {
        super.updateData();
        // Reloads the items; the response rebuilds the filters and resets to the first page.
        loadItems(mLayoutGroup, mItemLocation);
    }

    @Override
    public void cancelUpdateData() {
        // Cancels and clears all three kinds of request, so a later load starts a fresh request.
        if (null != mGetLaunchPadItemsRequest) {
            mGetLaunchPadItemsRequest.cancel();
            mGetLaunchPadItemsRequest = null;
        }
        if (null != mQueryTopicsByCategoryRequest) {
            mQueryTopicsByCategoryRequest.cancel();
            mQueryTopicsByCategoryRequest = null;
        }
        if (null != mQueryOrgTopicByCategoryRequest) {
            mQueryOrgTopicByCategoryRequest.cancel();
            mQueryOrgTopicByCategoryRequest = null;
        }
        super.cancelUpdateData();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader loader = null;
        switch (id) {
            case LOADER_ID_POSTS: {
                // Without action data there is no api_key to select on, so no loader is created.
                if (actionData == null) {
                    return null;
                }
                // Rows are matched on the api_key of a request built from the current actionData
                // and pageAnchor. The selection is fixed when the loader is created, so a new
                // filter shows only after the loader is restarted.
                String selection = "api_key = '" + generateApiKey() + "'";
                ELog.d(TAG, "onCreateLoader, loader_id_post, where = " + selection);
                // Newest posts first.
                loader = new CursorLoader(context, CacheProvider.CacheUri.CONTENT_POST, PostCache.PROJECTION, selection, null, "create_time DESC");
                break;
            }
        }
        return loader;
    }

    /**
     * Swaps in the new cursor. A result that arrives before bindView has created the adapter is
     * dropped.
     */
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case LOADER_ID_POSTS: {
                if (adapter == null) {
                    return;
                }
                adapter.changeCursor(data);
                break;
            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        switch (loader.getId()) {
            case LOADER_ID_POSTS: {
                if (adapter == null) {
                    return;
                }

                // Clears the cursor so the adapter holds no reference to data the loader is
                // releasing.
                adapter.changeCursor(null);
                break;
            }
        }
    }

    @Override
    public void onContentDirty(Uri uri) {
        if (context.isFinishing()) {
            return;
        }

        LoaderManager loaderManager = context.getSupportLoaderManager();
        if (loaderManager == null) {
            return;
        }

        // Runs at most once. Every path breaks, so this acts as an if on the posts URI (compared
        // by reference); changes to the launchpad items are ignored.
        for (; uri == CacheProvider.CacheUri.CONTENT_POST; ) {
            Loader loader = context.getSupportLoaderManager().getLoader(LOADER_ID_POSTS);
            // Before the first items response no loader exists (nor action data for this view), so a
            // cache change then does nothing.
            if (loader == null || loader.isAbandoned() || actionData == null) {
                break;
            }
            loaderManager.restartLoader(LOADER_ID_POSTS, null, this);

            break;
        }
    }

    private void initPostHandler() {
        // The meta click passes the whole post to the meta route as JSON instead of its ids.
        mPostHandler = new PostHandler(mContext) {
            @Override
            public void fireMetaClick(int position) {
                super.fireMetaClick(position);
                // The adapter's position, as given.
                Post post = adapter.getItem(position);
                if (post == null) {
                    return;
                }
                PostDTO postDTO = post.getPostDTO();
                Map<String, String> params = new HashMap<>();
                params.put("postDTO", GsonHelper.toJson(postDTO));
                Router.open(UrlHandler.PREFIX + mContext.getString(R.string.host_messaging_meta), mContext, params);
            }
        };
    }

    /**
     * Builds the items command from the layout group, item location and scene token. Any items
     * request still running is cancelled before the new one is sent.
     */
    private void loadItems(LaunchPadLayoutGroupDTO groupDTO, String itemLocation) {

        GetLaunchPadItemsBySceneCommand cmd = new GetLaunchPadItemsBySceneCommand();
        cmd.setItemGroup(parseTargetGroup(groupDTO));
        cmd.setItemLocation(itemLocation);
        cmd.setSceneToken(SceneHelper.getToken());

        synchronized (restTag) {
            // Recorded before sending. onRestComplete compares a response's command string with
            // this to drop answers to older commands.
            restTag = cmd.toString();
            if (null != mGetLaunchPadItemsRequest) {
                mGetLaunchPadItemsRequest.cancel();
            }
            mGetLaunchPadItemsRequest = new GetLaunchPadItemsRequest(context, cmd,
                    LaunchPadLayoutUtils.getInstanceConfigString(mLayoutGroup));
            mGetLaunchPadItemsRequest.setId(REST_LOAD_ITEMS);
            mGetLaunchPadItemsRequest.setRestCallback(this);
            mRequestHandler.call(mGetLaunchPadItemsRequest.call());
        }
    }

    /**
     * 重置分页状态并加载第一页数据
     */
    private void loadFirstPageAndScrollToTop() {


        /**
         * 重置当前的布局加载标识
         */
        loadingStatus = LoadingFooter.State.Idle;
        // Clearing the anchor and setting hasNext makes the next request fetch page one. The Idle
        // state lets loadPosts run even after TheEnd or Error.
        pageAnchor = null;
        hasNext = true;

        /**
         * 加载第一页数据
         */
        loadPosts();

    }

    private void loadPosts() {
        // Example: while a page is Loading, a second scroll trigger does nothing here.
        if (loadingStatus == LoadingFooter.State.Idle) {
            if (null == actionData) {
                return;
            } else if (null == actionData.getOrganizationId() || 0L == actionData.getOrganizationId()) {
                loadByCategory();
            } else {
                loadOrgByCategory();
            }
        }
    }

    private void loadByCategory() {
        // Only one category request is kept; a newer call cancels the older one.
        if (null != mQueryTopicsByCategoryRequest) {
            mQueryTopicsByCategoryRequest.cancel();
        }
        mQueryTopicsByCategoryRequest = requestByCategory();
        mQueryTopicsByCategoryRequest.setId(REST_LOAD_POSTS_BY_CATEGORY);
        mQueryTopicsByCategoryRequest.setRestCallback(this);
        mRequestHandler.call(mQueryTopicsByCategoryRequest.call());
    }

    private void loadOrgByCategory() {
        if (null != mQueryOrgTopicByCategoryRequest) {
            mQueryOrgTopicByCategoryRequest.cancel();
        }
        mQueryOrgTopicByCategoryRequest = requestOrg();
        mQueryOrgTopicByCategoryRequest.setId(REST_LOAD_ORG_POSTS);
        mQueryOrgTopicByCategoryRequest.setRestCallback(this);
        mRequestHandler.call(mQueryOrgTopicByCategoryRequest.call());
    }

    private QueryTopicsByCategoryRequest requestByCategory() {
        QueryTopicByCategoryCommand queryTopicByCategoryCommand = new QueryTopicByCategoryCommand();
        // A content category of 0 is sent as an explicit 0. An action category of 0 is left unset.
        if (0L != actionData.getContentCategory()) {
            queryTopicByCategoryCommand.setContentCategory(actionData.getContentCategory());
        } else {
            queryTopicByCategoryCommand.setContentCategory(0L);
        }
        if (0L != actionData.getActionCategory()) {
            queryTopicByCategoryCommand.setActionCategory(actionData.getActionCategory());
        }
        // The category query is scoped to the current community and forum; the organization query
        // below uses neither.
        queryTopicByCategoryCommand.setCommunityId(EntityHelper.getCurrentCommunityId());
        queryTopicByCategoryCommand.setPageAnchor(pageAnchor);
        queryTopicByCategoryCommand.setEntityTag(actionData.getEntityTag());
        queryTopicByCategoryCommand.setForumId(actionData.getForumId());
        queryTopicByCategoryCommand.setExcludeCategories(mExcludeCategories);
        return new QueryTopicsByCategoryRequest(context, queryTopicByCategoryCommand);
    }

    private QueryOrgTopicByCategoryRequest requestOrg() {
        QueryOrganizationTopicCommand command = new QueryOrganizationTopicCommand();
        command.setOrganizationId(actionData.getOrganizationId());
        if (0L != actionData.getContentCategory()) {
            command.setContentCategory(actionData.getContentCategory());
        } else {
            command.setContentCategory(0L);
        }
        if (0L != actionData.getActionCategory()) {
            command.setActionCategory(actionData.getActionCategory());
        }
        command.setPageAnchor(pageAnchor);
        command.setExcludeCategories(mExcludeCategories);
        return new QueryOrgTopicByCategoryRequest(context, command);
    }

    /**
     * Builds a throwaway request with the same choice as loadPosts, so the key matches the kind of
     * query last sent for this actionData. The request is not sent.
     */
    private String generateApiKey() {
        if (null == actionData.getOrganizationId() || 0L == actionData.getOrganizationId()) {
            return requestByCategory().getApiKey();
        }
        return requestOrg().getApiKey();
    }

    /**
     * Rebuilds the filter row from scratch, with one FilterView filling the full width. It starts
     * with no data, so the row stays hidden until items arrive.
     */
    private synchronized void initFilters() {
        filterLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        filterView = new FilterView(context, this);
        filterView.setAvatarVisible(false);
        filterLayout.addView(filterView.getView(), params);
        setFilterData(null);
    }

    private synchronized void setFilterData(List<String> items) {
        // No filters means nothing to show: the row is hidden and the view reports EMPTY.
        if (items == null || items.size() == 0) {
            filterLayout.setVisibility(View.GONE);
            updateStatus(Status.EMPTY);
            return;
        }
        // init filter data
        Random random = new Random();
        List<FilterView.FilterItem> filterItems = new ArrayList<FilterView.FilterItem>();
        for (String item : items) {
            PostByCategoryActionData data = GsonHelper.fromJson(item, PostByCategoryActionData.class);
            // Each filter gets a random long id and keeps its raw JSON as data, which
            // onFilterChanged parses back into actionData.
            filterItems.add(new FilterView.FilterItem(data.getDisplayName(), random.nextLong(), "", item));
        }
        filterView.reset(filterItems);
        filterLayout.setVisibility(View.VISIBLE);
        updateStatus(Status.LOAD_FINISHED);
    }

    @Override
    public void onFilterChanged(FilterView.FilterItem item) {
        // Replaces the whole query with the chosen filter's action data. Paging then restarts from
        // page one.
        actionData = GsonHelper.fromJson(String.valueOf(item.data), PostByCategoryActionData.class);
        loadFirstPageAndScrollToTop();
    }

    @Override
    public void onDestroy() {
        if (observer != null) {
            observer.unregister();
        }

        // The listener is nulled after removal, so a second onDestroy skips this block.
        if (tvLoadingMore != null && onScrollChangedListener != null) {
            tvLoadingMore.getViewTreeObserver().removeOnScrollChangedListener(onScrollChangedListener);
            onScrollChangedListener = null;
        }

        view = null;
        super.onDestroy();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (null != request && null != response) {
            switch (request.getId()) {
                case REST_LOAD_ITEMS:
                    // 如果cmd与restTag不一致,表示已发起了新的请求,不处理该响应
                    if (null != request.getCommand() && null != restTag && !request.getCommand().toString().equals(restTag)) {
                        break;
                    }
                    GetLaunchPadItemsCommandResponse cmdResponse = ((GetLaunchPadItemsRestResponse) response).getResponse();

                    if (null == cmdResponse) {
                        updateStatus(Status.EMPTY);
                        break;
                    }

                    List<LaunchPadItemDTO> itemDTOS = cmdResponse.getLaunchPadItems();
                    // Example: items A and B give [all, A, B]. "all" is A's action data with both
                    // categories set to 0 and the display name changed, and it becomes the active
                    // actionData.
                    items.clear();
                    if (null != itemDTOS && itemDTOS.size() > 0) {
                        actionData = GsonHelper.fromJson(itemDTOS.get(0).getActionData(), PostByCategoryActionData.class);
                        actionData.setActionCategory(0L);
                        actionData.setContentCategory(0L);
                        actionData.setDisplayName(mContext.getString(R.string.all));
                        items.add(GsonHelper.toJson(actionData));
                        for (LaunchPadItemDTO dto : itemDTOS) {
                            items.add(dto.getActionData());
                        }
                    }

                    LoaderManager supportLoaderManager = context.getSupportLoaderManager();
                    final Loader originLoader = supportLoaderManager.getLoader(LOADER_ID_POSTS);
                    // Creates the posts loader the first time. After that it is restarted so its
                    // api_key selection reflects the new actionData.
                    if (originLoader == null
                            || originLoader.isAbandoned()) {
                        supportLoaderManager.initLoader(LOADER_ID_POSTS, null, this);
                    } else {
                        supportLoaderManager.restartLoader(LOADER_ID_POSTS, null, this);
                    }

                    // Requests page one for the new actionData. If the response had no items,
                    // actionData may still be null and loadPosts then does nothing.
                    loadFirstPageAndScrollToTop();
                    // Shows the filters, or hides the row and reports EMPTY when the list is
                    // empty.
                    setFilterData(items);
                    break;
                case REST_LOAD_POSTS_BY_CATEGORY:
                    // The request object carries the paging result: whether more pages exist and
                    // the anchor for the next one.
                    hasNext = ((QueryTopicsByCategoryRequest) request).isHasNext();
                    pageAnchor = ((QueryTopicsByCategoryRequest) request).getNextAnchor();

                    // 根据是否有更多更新底部提示
                    if (hasNext) {
                        loadingStatus = LoadingFooter.State.Idle;
                        tvLoadingMore.setVisibility(View.VISIBLE);
                        tvLoadingMore.setText(R.string.dialog_more);
                    } else {
                        loadingStatus = LoadingFooter.State.TheEnd;
                        tvLoadingMore.setVisibility(View.GONE);
                    }

                    // An empty result clears the adapter's cursor, so rows from an earlier query
                    // no longer show.
                    if (((QueryTopicsByCategoryRequest) request).isEmpty()) {
                        adapter.swapCursor(null);
                    }
                    // A null anchor in the sent command means this was page one. Only then is
                    // message 1 sent to the host handler.
                    if (((QueryTopicByCategoryCommand) request.getCommand()).getPageAnchor() == null) {
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(1);
                        }
                    }
                    break;
                case REST_LOAD_ORG_POSTS:
                    // Same paging and footer handling as the category case, for the organization
                    // query.
                    hasNext = ((QueryOrgTopicByCategoryRequest) request).isHasNext();
                    pageAnchor = ((QueryOrgTopicByCategoryRequest) request).getNextAnchor();

                    // 根据是否有更多更新底部提示
                    if (hasNext) {
                        loadingStatus = LoadingFooter.State.Idle;
                        tvLoadingMore.setVisibility(View.VISIBLE);
                        tvLoadingMore.setText(R.string.dialog_more);
                    } else {
                        loadingStatus = LoadingFooter.State.TheEnd;
                        tvLoadingMore.setVisibility(View.GONE);
                    }

                    if (((QueryOrgTopicByCategoryRequest) request).isEmpty()) {
                        adapter.swapCursor(null);
                    }
                    if (((QueryOrganizationTopicCommand) request.getCommand()).getPageAnchor() == null) {
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(1);
                        }
                    }

                    break;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // A failed items request shows LOAD_FAILED only when the list has no rows, so rows already
        // shown stay on screen.
        switch (request.getId()) {
            case REST_LOAD_ITEMS:
                if (null == adapter || adapter.getCount() == 0) {
                    updateStatus(Status.LOAD_FAILED);
                }
                break;
            case REST_LOAD_POSTS_BY_CATEGORY:
            case REST_LOAD_ORG_POSTS:
                // Error stops loadPosts, but the DONE and FAILED state callbacks and
                // loadFirstPageAndScrollToTop set Idle again.
                loadingStatus = LoadingFooter.State.Error;
                setFooterViewStatus(false);
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (request.getId()) {
            case REST_LOAD_POSTS_BY_CATEGORY:
            case REST_LOAD_ORG_POSTS:
                switch (state) {
                    case RUNNING:
                        // While a page request runs, the spinner replaces the "more" text and
                        // loadPosts is blocked.
                        loadingStatus = LoadingFooter.State.Loading;
                        setFooterViewStatus(true);
                        break;
                    case DONE:
                        loadingStatus = LoadingFooter.State.Idle;
                        setFooterViewStatus(false);
                        break;
                    case FAILED:
                        loadingStatus = LoadingFooter.State.Idle;
                        setFooterViewStatus(false);
                        break;
                }
                break;
            case REST_LOAD_ITEMS:
                switch (state) {
                    case RUNNING:
                        break;
                    case DONE:
                        break;
                    case FAILED:
                        // Same rule as onRestError: the failure view replaces only an empty list.
                        if (null == adapter || adapter.getCount() == 0) {
                            updateStatus(Status.LOAD_FAILED);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Toggles the footer between the spinner (true) and the "more" text (false). Exactly one of
     * them is visible after each call.
     */
    private void setFooterViewStatus(boolean isShowIndicatorView) {
        if (isShowIndicatorView) {
            tvLoadingMore.setVisibility(View.GONE);
            loadingIndicatorView.setVisibility(View.VISIBLE);
        } else {
            tvLoadingMore.setVisibility(View.VISIBLE);
            loadingIndicatorView.setVisibility(View.GONE);
        }
    }
}
