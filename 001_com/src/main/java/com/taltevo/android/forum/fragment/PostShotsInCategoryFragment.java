/*
 * Shows a paged list of forum posts filtered by entity tag, forum and optional content and action
 * categories, with pull-to-refresh and load-more on scroll. The rows come from a CursorLoader over
 * the post cache, filtered by the api key of the current query; the REST callbacks only update
 * paging state, footer state and the empty view. A ChangeNotifier on the post cache URI restarts
 * that loader, and a DataSetObserver on the adapter re-runs emptyCheck. Paging state lives in
 * pageAnchor, hasNext and the LoadingFooter state, which also acts as the gate that lets only one
 * page request run at a time.
 */
package com.taltevo.android.forum.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.activity.PostDetailActivity;
import com.taltevo.android.forum.adapter.PostAdapter;
import com.taltevo.android.rest.forum.QueryTopicsByCategoryRequest;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.tools.ListViewUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.PostEntityTag;
import com.taltevo.rest.forum.QueryTopicByCategoryCommand;
import com.taltevo.rest.visibility.VisibleRegionType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:根据话题类别分页展示话题列表（图片/文字）
 */
public class PostShotsInCategoryFragment extends BaseFragment implements ChangeNotifier.ContentListener
        , LoaderManager.LoaderCallbacks<Cursor>, RestCallback, AbsListView.OnScrollListener
        , SwipeRefreshLayout.OnRefreshListener {

    /**
     * Its state is also the request gate: loadData sends only while it is Idle, and onScroll skips
     * while it is Loading or TheEnd.
     */
    private LoadingFooter loadingFooter;
    /**
     * Set true on a finger drag and false when scrolling settles, with fling leaving it unchanged.
     * Only user scrolling can therefore trigger load-more, not the smooth scroll to the top.
     */
    private boolean isUserOperation;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds at most one pending listener, set by the handler's requestForResult and consumed once
     * in onActivityResult.
     */
    RequestHandler.OnRequestForResultListener requestForResultListener;
    ListView listView;
    private View emptyView;

    //输入参数
    private String entityTag = PostEntityTag.USER.getCode();
    /**
     * These defaults are overwritten by parseArgument before any request is built.
     */
    private long forumId = ForumHelper.getDefaultForumId();
    private byte regionType;
    private long regionId;
    /**
     * A null anchor requests the first page; after each response it holds the next anchor that the
     * server returned.
     */
    private Long pageAnchor = null;
    private boolean hasNext = true;
    /**
     * After parseArgument these are never null, because Bundle.getLong returns 0 for a missing or
     * null extra, and getRequest treats 0 as no filter.
     */
    private Long contentCategory;
    private Long actionCategory;
    private String displayName;
    private String emptyHint;

    /**
     * These keys must match the ones parseArgument reads from the fragment arguments.
     */
    public static final String KEY_ENTITY_TAG = "key_entity_tag";
    public static final String KEY_FORUM_ID = "key_forum_id";
    public static final String KEY_REGION_TYPE = "key_region_type";
    public static final String KEY_REGION_ID = "key_region_id";
    public static final String KEY_CONTENT_CATEGORY = "key_content_category";
    public static final String KEY_ACTION_CATEGORY = "key_action_category";
    public static final String KEY_CATEGORY_NAME = "key_category_name";
    public static final String KEY_EMPTY_HINT = "key_empty_hint";

    private static final String TAG = PostShotsInCategoryFragment.class.getName();

    private ChangeNotifier observer;
    private PlayVoice playVoice;

    private PostAdapter adapter;
    private PostHandler handler;

    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Returns null for rows without data, such as the loading footer, which was added with
            // no data object.
            Post post = (Post) listView.getItemAtPosition(position);
            if (post == null) {
                return;
            }
            PostDetailActivity.actionActivity(getActivity(), post);
        }
    };


    public static void actionActivity(Context context,
                                      String entityTag,
                                      long forumId, byte regionType, long regionId,
                                      Long contentCategory, Long actionCategory,
                                      String displayName, String emptyHint) {
        // Starts the generic FragmentLaunch host and names this class as the fragment to show; the
        // category keys travel as extras.
        Intent i = new Intent(context, FragmentLaunch.class);
        i.putExtra("fragmentName", PostShotsInCategoryFragment.class.getName());
        i.putExtra(KEY_ENTITY_TAG, entityTag);
        i.putExtra(KEY_FORUM_ID, forumId);
        i.putExtra(KEY_REGION_TYPE, regionType);
        i.putExtra(KEY_REGION_ID, regionId);
        i.putExtra(KEY_CONTENT_CATEGORY, contentCategory);
        i.putExtra(KEY_ACTION_CATEGORY, actionCategory);
        i.putExtra(KEY_CATEGORY_NAME, displayName);
        i.putExtra(KEY_EMPTY_HINT, emptyHint);
        context.startActivity(i);
    }

    /**
     * Unlike the other overload, this one also puts the title under "displayName" and sends no
     * empty hint, so the default empty text is shown.
     */
    public static void actionActivity(Context context, String title,
                                      String entityTag,
                                      long forumId, byte regionType, long regionId,
                                      Long contentCategory, Long actionCategory, String displayName) {
        Intent i = new Intent(context, FragmentLaunch.class);
        i.putExtra("fragmentName", PostShotsInCategoryFragment.class.getName());
        i.putExtra("displayName", title);
        i.putExtra(KEY_ENTITY_TAG, entityTag);
        i.putExtra(KEY_FORUM_ID, forumId);
        i.putExtra(KEY_REGION_TYPE, regionType);
        i.putExtra(KEY_REGION_ID, regionId);
        i.putExtra(KEY_CONTENT_CATEGORY, contentCategory);
        i.putExtra(KEY_ACTION_CATEGORY, actionCategory);
        i.putExtra(KEY_CATEGORY_NAME, displayName);
        context.startActivity(i);
    }

    public static QueryTopicByCategoryCommand bulletinCmd() {
        // Builds a one-item query for content category 1003 in the default forum and the current
        // community, using the USER entity tag.
        QueryTopicByCategoryCommand cmd = new QueryTopicByCategoryCommand();
        cmd.setPageSize(1);
        cmd.setEntityTag(PostEntityTag.USER.getCode());
        cmd.setForumId(ForumHelper.getDefaultForumId());
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        cmd.setContentCategory(1003L);
        return cmd;
    }

    public PostShotsInCategoryFragment() {
    }

    public static PostShotsInCategoryFragment newInstance(Bundle args) {
        PostShotsInCategoryFragment fragment = new PostShotsInCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs on the main thread because the reload scrolls the list and changes footer views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event){
        loadFirstPageAndScrollToTop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the hint text is set below, since it fills emptyHint and the title.
        parseArgument();
        View view = inflater.inflate(R.layout.fragment_in_category, container, false);
        listView = (ListView) view.findViewById(R.id.list_shots);
        emptyView = view.findViewById(R.id.layout_empty);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);

        // When Utils.isNullString reports no hint, the default string resource is used.
        if(Utils.isNullString(this.emptyHint))
            ((TextView)view.findViewById(R.id.tv_hint)).setText(R.string.post_empty_hint);
        else
            ((TextView)view.findViewById(R.id.tv_hint)).setText(emptyHint);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come before the adapter is built, because the adapter receives the handler created
        // here.
        prepare();
        adapter = new PostAdapter(getActivity(), handler, listView);
        adapter.noTargetDisplay(true);
        // Every adapter data change re-runs emptyCheck, which switches between the list and the
        // empty view.
        adapter.registerDataSetObserver(dataSetObserver);
        loadingFooter = new LoadingFooter(getActivity());
        // The footer is added before setAdapter, which older ListView versions require.
        listView.addFooterView(loadingFooter.getView());

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(mOnMildItemClickListener);
        listView.setOnScrollListener(this);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Loader id 0x00 must match the id used by restartLoader in onContentDirty.
        getLoaderManager().initLoader(0x00, null, this);

        observer = new ChangeNotifier(getActivity()
                , new Uri[]{CacheProvider.CacheUri.CONTENT_POST}
                , this).register();
        EventBus.getDefault().register(this);

        // Needs loadingFooter to exist, since the load reads and sets its state.
        loadFirstPageAndScrollToTop();
    }

    /**
     * Parse Argument
     */
    private void parseArgument() {

        // Overwrites the field default, so a missing key leaves entityTag null.
        entityTag = getArguments().getString(KEY_ENTITY_TAG);
        forumId = getArguments().getLong(KEY_FORUM_ID, ForumHelper.getDefaultForumId());
        regionType = getArguments().getByte(KEY_REGION_TYPE, VisibleRegionType.COMMUNITY.getCode());
        regionId = getArguments().getLong(KEY_REGION_ID);
        contentCategory = getArguments().getLong(KEY_CONTENT_CATEGORY);
        actionCategory = getArguments().getLong(KEY_ACTION_CATEGORY);
        displayName = getArguments().getString(KEY_CATEGORY_NAME);
        emptyHint = getArguments().getString(KEY_EMPTY_HINT);
        // Prefers mActionBarTitle when it is set; otherwise the category name becomes the title.
        if (Utils.isNullString(mActionBarTitle)) {
            this.setTitle(displayName);
        } else {
            this.setTitle(mActionBarTitle);
        }
    }

    /**
     * Prepare
     */
    private void prepare() {
        playVoice = TaltevoApp.getPlayVoice();

        // Routes the adapter's requests, progress display and activity-for-result calls through
        // this fragment.
        handler = new PostHandler(getActivity()) {
            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void showProgress() {
                PostShotsInCategoryFragment.this.showProgress();
            }

            @Override
            public void hideProgress() {
                PostShotsInCategoryFragment.this.hideProgress();
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
                requestForResultListener = listener;
                startActivityForResult(intent, requestCode);
            }
        };
    }


    /**
     * Load data
     */
    private void loadFirstPageAndScrollToTop() {
        ListViewUtils.smoothScrollListViewToTop(listView);
        // Resets the footer first, because loadData ignores calls unless the state is Idle.
        // Without this, a refresh during loading or after TheEnd would send nothing.
        loadingFooter.setState(LoadingFooter.State.Idle);
        pageAnchor = null;
        hasNext = true;
        loadData();
    }

    private void loadData() {
        // Prevents duplicate page requests while one is running, after the last page, or after an
        // error.
        if (loadingFooter.getState() == LoadingFooter.State.Idle) {

            QueryTopicsByCategoryRequest topicsRequest = getRequest();
            topicsRequest.setRestCallback(this);
            executeRequest(topicsRequest.call());
        }
    }

    private QueryTopicsByCategoryRequest getRequest() {
        // Uses the current pageAnchor and filters, so the same fields give the same query for both
        // the request and the api key.
        QueryTopicByCategoryCommand cmd = new QueryTopicByCategoryCommand();
        // 0 表示不按该类别过滤
        if(0L != contentCategory.longValue())
            {
                cmd.setContentCategory(contentCategory);
            }

        if(0L != actionCategory.longValue())
            {
                cmd.setActionCategory(actionCategory);
            }

        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        cmd.setPageAnchor(pageAnchor);
        cmd.setEntityTag(entityTag);
        cmd.setForumId(forumId);
        // Requests eight posts per page.
        cmd.setPageSize(8);
        return new QueryTopicsByCategoryRequest(getActivity(), cmd);
    }

    private String generateApiKey() {
        // Builds a full request only to read its api key, which onCreateLoader uses as the cache
        // selection.
        QueryTopicsByCategoryRequest request = getRequest();
        return request.getApiKey();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestForResultListener != null) {
            // The field is cleared before dispatch so that the listener can start another
            // request-for-result and store a new listener without it being wiped.
            RequestHandler.OnRequestForResultListener listener = requestForResultListener;
            requestForResultListener = null;
            listener.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        if (playVoice != null) {
            // Stops any voice playback when the fragment leaves the foreground. Release happens
            // later, in onDestroy.
            playVoice.stopPlay();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {

        if (playVoice != null) {
            playVoice.quit();
            playVoice = null;
        }

        // Unregistering stops onContentDirty calls after destruction; the EventBus unregister
        // below pairs with the register in onViewCreated.
        if (observer != null) {
            observer.unregister();
            observer = null;
        }

        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataSetObserver);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        loadFirstPageAndScrollToTop();
    }

    @Override
    public void onContentDirty(Uri uri) {
        // getLoaderManager needs an attached fragment, so notifications that arrive while detached
        // are dropped.
        if (!isAdded()) {
            return;
        }
        // Compares by reference, so it matches only when uri is the same object as the constant
        // registered in onViewCreated.
        if (uri == CacheProvider.CacheUri.CONTENT_POST) {
            getLoaderManager().restartLoader(0x00, null, this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Builds the selection as text, for example api_key = 'abc' for the key abc, so rows
        // cached under other query keys are excluded.
        sb.append("api_key").append(" = ").append("'").append(generateApiKey()).append("'");
        ELog.d(TAG, "onCreateLoader, where = " + sb.toString());
        return new CursorLoader(getActivity(), CacheProvider.CacheUri.CONTENT_POST, PostCache.PROJECTION, sb.toString(), null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Guards against a load finishing before onViewCreated has created the adapter.
        if (adapter == null) {
            return;
        }
        adapter.changeCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        adapter.changeCursor(null);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Stores the server's paging results so the next loadData continues from the returned
        // anchor.
        hasNext = ((QueryTopicsByCategoryRequest) request).isHasNext();
        pageAnchor = ((QueryTopicsByCategoryRequest) request).getNextAnchor();
        // On an empty result the cursor is dropped so the list clears, and then the empty view is
        // shown.
        if (((QueryTopicsByCategoryRequest) request).isEmpty()) {
            adapter.swapCursor(null);
            emptyCheck();
        }

        // TheEnd stops onScroll from asking for more pages until a refresh resets the footer.
        if (hasNext) {
            loadingFooter.setState(LoadingFooter.State.Idle);
        } else {
            loadingFooter.setState(LoadingFooter.State.TheEnd);
        }

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int i, String s) {
        // While the footer stays in Error, loadData sends nothing; the FAILED branch of
        // onRestStateChanged and loadFirstPageAndScrollToTop both set it back to Idle.
        loadingFooter.setState(LoadingFooter.State.Error);
        mSwipeRefreshLayout.setRefreshing(false);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                // Loading blocks both loadData and onScroll until the request finishes or fails.
                loadingFooter.setState(LoadingFooter.State.Loading);
                break;
            case DONE:
            case FAILED:
                loadingFooter.setState(LoadingFooter.State.Idle);
                mSwipeRefreshLayout.setRefreshing(false);
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Skips calls that the list makes during layout or programmatic scrolling, so only user
        // scrolling can load more.
        if (!isUserOperation) {
            return;
        }
        if (loadingFooter.getState() == LoadingFooter.State.Loading) {
            return;
        }

        if (loadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }

        // totalItemCount 包含 header、footer 与内容，列表只有 header/footer 时不加载
        if (firstVisibleItem + visibleItemCount < totalItemCount) {
            // Loads only when the last row is visible. For example, with firstVisibleItem 5,
            // visibleItemCount 4 and totalItemCount 10, 9 is less than 10, so nothing is loaded.
            return;
        }
        if (totalItemCount == 0) {
            return;
        }
        // A list holding only its footer, such as before the first page arrives, does not trigger
        // load-more.
        if (totalItemCount == listView.getHeaderViewsCount() + listView.getFooterViewsCount()) {
            return;
        }
        if (adapter.getCount() <= 0) {
            return;
        }

        // Reaches here only at the bottom of a non-empty list after user scrolling, with the
        // footer neither Loading nor TheEnd; loadData still requires Idle.
        loadData();

    }

    final void emptyCheck() {
        // The host may be closing, so the views are left alone.
        if (isFinishing()) {
            return;
        }

        // Skipped while a request runs, so the empty view does not flash before the first page
        // arrives.
        if (loadingFooter.getState() == LoadingFooter.State.Loading) {
            return;
        }

        if (adapter.getCount() == 0) {
            // The refresh layout is hidden along with the list, so while the empty view shows,
            // pull-to-refresh is not available.
            mSwipeRefreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Created with the fragment, so it already exists when onViewCreated registers it and when
     * onDestroy unregisters it.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            emptyCheck();
        }

        @Override
        public void onInvalidated() {
            emptyCheck();
        }
    };
}
