/*
 * Shows one forum's topic list, with REST paging and a local post cache behind it. loadData sends
 * a ListTopicsRequest for the page after pageAnchor. A CursorLoader reads cached post rows into
 * the PostAdapter. A ChangeNotifier on the post cache Uri restarts that loader when the cache
 * changes. The REST callbacks only update the paging state (pageAnchor, hasNext) and the
 * LoadingFooter. The footer's state also serves as the lock that stops a second page request while
 * one is running. initData must run after onCreateView, because it uses the list view, the empty
 * view and the swipe layout found there.
 */
package com.taltevo.android.forum.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.adapter.PostAdapter;
import com.taltevo.android.rest.forum.ListTopicsRequest;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.sdk.widget.optionmenu.OptionMenuView;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.tools.ListViewUtils;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.PostNewActionData;
import com.taltevo.rest.forum.ListTopicCommand;
import com.taltevo.rest.forum.PostEntityTag;
import com.taltevo.rest.launchpad.ActionType;
import com.taltevo.rest.visibility.VisibilityScope;
import com.taltevo.rest.visibility.VisibleRegionType;
import com.taltevo.utils.Action2Router;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForumFragment extends BaseFragment implements ChangeNotifier.ContentListener ,
        LoaderManager.LoaderCallbacks<Cursor>, RestCallback,
        AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener{
    /**
     * Bundle key under which newInstance stores the forum id and parseArguments reads it back.
     */
    private static final String KEY_FORUM_ID = "key_forum_id";
    private static final int REST_LOAD_POSTS = 1;
    private static final int OPTION_MENU_TOPIC = 1;
    private static final int OPTION_MENU_ACTIVITY = 2;
    private static final int OPTION_MENU_VOTE = 3;
    private long forumId;
    /**
     * Anchor of the next page to request; null means the first page.
     */
    private Long pageAnchor = null;
    /**
     * True only between a touch-driven scroll and the next idle state, so that onScroll loads more
     * rows only for user scrolling.
     */
    private boolean isUserOperation;
    private boolean hasNext = true;
    ListView listView;
    private View emptyView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private PostAdapter adapter;
    private ChangeNotifier observer;
    private PlayVoice playVoice;
    private LoadingFooter loadingFooter;
    private View rightAnchorView;
    private PopupWindow optionPopup;
    private OptionMenuView optionMenuView;

    /**
     * Set through the PostHandler when a post view starts an activity for result; onActivityResult
     * uses it once and clears it.
     */
    RequestHandler.OnRequestForResultListener requestForResultListener;

    private PostHandler handler;

    /**
     * Runs on the main thread when a NewPostEvent is posted, reloading from the first page so the
     * new post appears at the top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent newPostEvent){
        loadFirstPageAndScrollToTop();
    }

    public ForumFragment() {
    }

    public static ForumFragment newInstance(long forumId){
        ForumFragment fragment = new ForumFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_FORUM_ID, forumId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called for this fragment, and the new-topic
        // item never appears.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_forum, container, false);
        rightAnchorView = view.findViewById(R.id.helper_right);
        listView = (ListView)view.findViewById(R.id.list_shots);
        emptyView = view.findViewById(R.id.layout_empty);
        ((TextView)view.findViewById(R.id.tv_hint)).setText(R.string.post_empty_hint);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be read before initData, because the first request and the loader's cache
        // key both use forumId.
        parseArguments();
        initData();
    }

    private void parseArguments() {
        forumId = getArguments().getLong(KEY_FORUM_ID, 0);
    }

    /**
     * The order matters here. prepare builds the handler that the adapter takes. The footer is
     * added before setAdapter. The observer is registered before rows can arrive, so the empty
     * state is checked on every change.
     */
    private void initData(){
        prepare();
        adapter = new PostAdapter(getActivity(), handler,listView);
        loadingFooter = new LoadingFooter(getActivity());
        listView.addFooterView(loadingFooter.getView());
        adapter.registerDataSetObserver(dataSetObserver);
        adapter.noTargetDisplay(true);
        adapter.noDelete(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(mOnMildItemClickListener);
        listView.setOnScrollListener(this);
        getLoaderManager().initLoader(0, null, this);
        ChangeNotifier changeNotifier = new ChangeNotifier(getActivity(),
                new Uri[]{
                        CacheProvider.CacheUri.CONTENT_POST
                },
                this
        );
        // initData can run again if the view is recreated on the same fragment, so the previous
        // cache observer is dropped before a new one replaces it.
        if (observer != null) {
            observer.unregister();
        }
        observer = changeNotifier.register();
        // EventBus throws when the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadFirstPageAndScrollToTop();
    }

    private void prepare(){
        playVoice = TaltevoApp.getPlayVoice();
        handler = new PostHandler(getActivity()){
            @Override
            public void setRequestForResultListener(RequestHandler.OnRequestForResultListener listener) {
                requestForResultListener = listener;
            }

            @Override
            public PlayVoice getPlayVoiceUtil() {
                return playVoice;
            }
        };
    }

    /**
     * Resets the paging state and sets the footer back to Idle. That also clears a TheEnd or Error
     * state, so loadData's guard lets the first-page request through.
     */
    public void loadFirstPageAndScrollToTop(){
        ListViewUtils.smoothScrollListViewToTop(listView);
        loadingFooter.setState(LoadingFooter.State.Idle);
        pageAnchor = null;
        hasNext = true;
        loadData();
    }

    private void loadData(){
        // Any state other than Idle, such as Loading, TheEnd or Error, means a request is running
        // or paging has stopped, so no new request is sent.
        if (loadingFooter.getState() != LoadingFooter.State.Idle) {
            return;
        }
        ListTopicCommand cmd = new ListTopicCommand();
        cmd.setPageAnchor(pageAnchor);
        cmd.setForumId(forumId);
        cmd.setVisibilityScope(VisibilityScope.ALL.getCode());
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        ListTopicsRequest request = new ListTopicsRequest(getActivity(),cmd);
        // The id lets the shared REST callbacks tell this list request apart from any other.
        request.setId(REST_LOAD_POSTS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * After each adapter change, re-decides whether the list or the empty view is shown.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            emptyCheck();
        }
    };

    /**
     * Builds the same command as loadData, with the current field values, only to read the
     * request's api key, which tags the cached rows for this query.
     */
    private String generateApiKey(){
        ListTopicCommand cmd = new ListTopicCommand();
        cmd.setPageAnchor(pageAnchor);
        cmd.setForumId(forumId);
        cmd.setVisibilityScope(VisibilityScope.ALL.getCode());
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        ListTopicsRequest request = new ListTopicsRequest(getActivity(),cmd);
        return request.getApiKey();
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Selects only cached posts stored under this query's api key, newest first by
        // create_time.
        String selection = "api_key = '" + generateApiKey() + "'";
        CursorLoader loader = new CursorLoader(getActivity(),
                CacheProvider.CacheUri.CONTENT_POST,
                PostCache.PROJECTION,
                selection,
                null,
                "create_time DESC ");
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        // Loader callbacks are ignored until initData has created the adapter.
        if(adapter == null){
            return;
        }
        adapter.changeCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if(adapter == null){
            return;
        }
        adapter.changeCursor(null);
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Notifications for any other Uri do not affect this list.
        if(uri != CacheProvider.CacheUri.CONTENT_POST){
            return;
        }

        if(isFinishing()){
            return;
        }
        // Re-runs the cache query, so the new rows reach the adapter through onLoadFinished.
        getLoaderManager().restartLoader(0,null,this);
    }


    @Override
    public void onRefresh() {
        loadFirstPageAndScrollToTop();
    }

    /**
     * Keeps the server's hasNext flag and next anchor for the following page. It sets the footer
     * to TheEnd when no page follows, and to Idle otherwise. If the response is empty, the
     * adapter's cursor is dropped and emptyCheck runs directly, so the empty view can show.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()){
            case REST_LOAD_POSTS:
                hasNext = ((ListTopicsRequest)request).isHasNext();
                pageAnchor = ((ListTopicsRequest)request).getNextAnchor();
                mSwipeRefreshLayout.setRefreshing(false);
                if(!hasNext){
                    loadingFooter.setState(LoadingFooter.State.TheEnd);
                }else{
                    loadingFooter.setState(LoadingFooter.State.Idle);
                }
                if(((ListTopicsRequest)request).isEmpty()){//空,清空列表.
                    adapter.swapCursor(null);
                    emptyCheck();
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String description) {
        // The Error state blocks loadData until a refresh or new-post event resets the footer to
        // Idle.
        loadingFooter.setState(LoadingFooter.State.Error);
        mSwipeRefreshLayout.setRefreshing(false);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        if (request.getId() != REST_LOAD_POSTS) {
            return;
        }
        switch (restState) {
            case READY:
                loadingFooter.setState(LoadingFooter.State.Loading);
                break;
            case FAILED:
            case DONE:
                loadingFooter.setState(LoadingFooter.State.Idle);
                mSwipeRefreshLayout.setRefreshing(false);
                break;
        }
    }


    /**
     * Loads the next page only for a user-driven scroll that reaches the last row while no load is
     * running and paging has not ended. Example: first=10, visible=6, total=16; 10+6 is not below
     * 16, so the bottom is reached. If total equals the header count plus the footer count (0+1=1
     * here), only the footer is shown and no data rows exist, so nothing loads.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(!isUserOperation){
            return;
        }
        if (this.loadingFooter.getState() == LoadingFooter.State.Loading) {
            return;
        }
        if (this.loadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }

        if (firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }
        // 到达底部
        if (totalItemCount == 0) {
            return;
        }
        if (totalItemCount == listView.getHeaderViewsCount() + listView.getFooterViewsCount()) {
            return;
        }
        if (adapter.getCount() <= 0) {
            return;
        }
        loadData();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // A fling falls to the default branch and keeps the current value, so a fling that
            // starts from a touch still counts as user scrolling until the list goes idle.
            case SCROLL_STATE_TOUCH_SCROLL: //触屏滑动
                isUserOperation = true;
                break;
            case SCROLL_STATE_IDLE://静止滑动
                isUserOperation = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The new-topic menu is offered only when the access check for auth and forum passes.
        if(!AccessController.verify(getActivity(), Access.AUTH, Access.FORUM)){
            return;
        }
        inflater.inflate(R.menu.menu_new_with_icon, menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.menu_new:
                // Builds the new-post action for this forum: the user is the creator and the post
                // is visible in the current community. The action is serialized to JSON and opened
                // through the Router.
                PostNewActionData data = new PostNewActionData();
                data.setForumId(forumId);
                data.setCreatorEntityTag(PostEntityTag.USER.getCode());
                data.setVisibleRegionType(VisibleRegionType.COMMUNITY.getCode());
                data.setVisibleRegionId(EntityHelper.getCurrentCommunityId());
                data.setContentCategory(1l);
                data.setEmbedAppId(0L);
                data.setDisplayName("新建话题");
                Router.open(this.getActivity(), Action2Router.action(ActionType.POST_NEW.getCode(), GsonHelper.toJson(data), data.getDisplayName()));
                break;
            default:
                handled = super.onOptionsItemMildSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The listener is cleared before it is called, so a listener that sets a new one from
        // inside its callback is not wiped afterwards.
        if (requestForResultListener != null) {
            RequestHandler.OnRequestForResultListener ref = requestForResultListener;
            requestForResultListener = null;
            ref.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        // Playback stops whenever the fragment leaves the foreground.
        if(playVoice != null){
            playVoice.stopPlay();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The player is quit and the field nulled, so a later onPause does not touch it again.
        if(playVoice != null){
            playVoice.quit();
            playVoice = null;
        }
        if(observer != null) {
            observer.unregister();
            observer = null;
        }
        if(adapter != null) {
            adapter.unregisterDataSetObserver(dataSetObserver);
        }
        // Pairs with the registration in initData, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    final void emptyCheck(){
        if(isFinishing()){
            return;
        }

        // While a request is in flight, the empty view is not shown, which avoids a flash of it
        // before the first results arrive.
        if(loadingFooter.getState() == LoadingFooter.State.Loading){
            return;
        }

        if(adapter.getCount() == 0){
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }else{
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The footer was added without data, so a tap on it yields null here and opens
            // nothing.
            Post post = (Post) listView.getItemAtPosition(position);
            if (post != null) {
                ForumHelper.gotoDetail(getActivity(), post.getPostDTO());
            }
        }
    };


}
