/*
 * Shows a paged list of forum posts for the selected topic filter. Posts are read from a cache
 * content provider through a CursorLoader, while REST requests fetch pages for the current query.
 * The filter header view sets mCurrentItem. loadData builds a request from that item's action URL
 * plus the category id, the tag and the page anchor. onRestComplete stores the next anchor and the
 * has-next flag and updates the loading footer. The footer state doubles as the guard against
 * overlapping loads: loadData only runs while it is Idle. Setup happens in onViewCreated in a
 * fixed order, and onDestroyView undoes the registrations.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.cache.TopicQueryFilterCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.forum.ForumConstant;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.InformationType;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostCategory;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.ShowInformationFilter;
import com.taltevo.android.forum.activity.PostEditorActivity;
import com.taltevo.android.forum.adapter.PostAdapter;
import com.taltevo.android.message.session.SessionFragment;
import com.taltevo.android.modual.activity.activity.AddActivityActivity;
import com.taltevo.android.rest.forum.ListFilterTopicsRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.floatingactionbutton.FloatingActionMenu;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.statistics.StatisticsUtils;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.ListViewUtils;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.tools.ToolBarUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.adapter.MainFragmentPagerAdapter;
import com.taltevo.android.vendor.main.view.InformationFilterPopupWindow;
import com.taltevo.android.vendor.main.view.ScopeFilterView;
import com.taltevo.android.vendor.modual.search.SearchActivity;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.forum.TopicFilterDTO;
import com.taltevo.rest.ui.user.ActivityLocationScope;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself for several roles: REST callback, cache change listener, scroll listener,
 * loader callbacks, filter listener, swipe refresh listener and main page tap listener, so most
 * entry points are callbacks on this one object.
 */
public class InfoFlowFragment extends BaseFragment implements RestCallback, ChangeNotifier.ContentListener,
		TaltevoApp.OnContextChangedListener, AbsListView.OnScrollListener,
		LoaderManager.LoaderCallbacks<Cursor>, ScopeFilterView.OnFilterChanged, SwipeRefreshLayout.OnRefreshListener,
        MainFragment.OnCurrentPageListener{

    private static final String TAG = InfoFlowFragment.class.getSimpleName();

    /**
     * Argument read by parseArguments with a default of true, so a fragment built without it
     * behaves as a main page.
     */
    private static final String KEY_INDEX = "key_index";
	/**
	 * Argument read into mTag. When it is non-empty, it is appended URL-encoded to every list
	 * request and passed to the post and activity editors.
	 */
	private static final String KEY_TAG = "key_tag";
	/**
	 * Request id checked in onRestComplete and generateApiKey; it shares the value 1 with
	 * LOADER_ID_POSTS, but the two ids are compared in separate places.
	 */
	private static final int REST_LOAD_FILTERS_POSTS = 1;
    private static final int LOADER_ID_POSTS = 1;

    /**
     * MSG_REFRESH_ADDRESS_HINT only reschedules MSG_NEW_HINT, and MSG_NEW_HINT runs updateMenu.
     * DELAY_MSG is 200 ms and serves both that debounce and the delay before a tap-to-refresh.
     */
    private static final int MSG_REFRESH_ADDRESS_HINT = 0;
    private static final int MSG_NEW_HINT = 1;
    private static final int DELAY_MSG = 200;

    private Toolbar mToolbar;
    private View mView;
    private View mContainerToolbar;
	/**
	 * Header row of the list that picks the topic filter; it reports back through onCachedLoader
	 * and onFilterChanged.
	 */
	ScopeFilterView topicFilterView;
    ListView mListView;
	FloatingActionMenu mFloatingActionsMenu;
	SwipeRefreshLayout mSwipeRefreshLayout;
    PostAdapter mAdapter;
	View emptyView;
    private String mDisplayName;
	LoadingFooter mLoadingFooter;
    private PostHandler mPostHandler;
    private PlayVoice mPlayVoice;
    private ChangeNotifier mObserver;
    /**
     * Last first-visible position seen in onScroll; position 0 is the filter header.
     */
    private int mPreviousVisibleItem;
    /**
     * True when shown as a main page. It gates toolbar setup, statistics logging, context binding
     * and unread icon updates.
     */
    public boolean mIndex = false;
    /**
     * Current topic filter. While it is null, loadData does nothing and generateApiKey returns an
     * empty key.
     */
    TopicFilterDTO mCurrentItem;
	/**
	 * Paging cursor sent with each request; null asks for the first page and is reset by every
	 * reload path.
	 */
	Long mPageAnchor = null;
    String mTag;
	boolean mHasNext = true;

    private int mUnReadMsgCount = 0;
    private InformationFilterPopupWindow popupWindow;
    TextView mTvInformationType;
    ImageView mIcArrow;

    /**
     * Selected information category; 0 means no categoryId parameter is added to the request URL.
     */
    long mCurInformationTypeId = 0;

	/* default */ RequestHandler.OnRequestForResultListener mRequestForResultListener;

	/**
	 * 自己控制请求状态
	 */
	private boolean isRequestRunning;

	/**
	 * 上啦加载是否是用户主动操作
	 */
	private boolean isUserOperation;

    /**
     * Defaults to the main page variant.
     */
    public static InfoFlowFragment newInstance() {
        return newInstance(true);
    }

    /**
     * Stores only the index flag, so mTag and mDisplayName stay null unless the caller adds those
     * arguments itself.
     */
    public static InfoFlowFragment newInstance(boolean index) {
        InfoFlowFragment f = new InfoFlowFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_INDEX, index);
        f.setArguments(args);
        return f;
    }

    /**
     * Delivered on the main thread, so it can touch the list and footer directly; it restarts
     * paging from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent mEvent) {
        loadFirstPageAndScrollToTop();
    }

    /**
     * Named like the event type it receives; it opens the category popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShowInformationFilter(ShowInformationFilter filter) {
        showInformationFilter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Parsed before inflation so that mIndex is already known when onViewCreated configures
        // the toolbar.
        parseArguments();
        mView = inflater.inflate(R.layout.fragment_info_flow, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters. initPostHandler must come before initData because the adapter takes
        // mPostHandler. initToolbar must come before initViews because updateMenu reads mToolbar.
        // initViews must come before initData because the list and the filter view must exist.
        initPostHandler();

        initToolbar();

        initViews();

        initListeners();

        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The network listener is held only while resumed; regaining connectivity calls resetPost.
        TaltevoApp.getNetHelper().addWeakListener(mNetStateListener);
    }

    @Override
    public void onPause() {
        // Removed before super.onPause to mirror the registration order in onResume.
        TaltevoApp.getNetHelper().removeWeakListener(mNetStateListener);
        super.onPause();
    }

    /**
     * Undoes what initData and initPostHandler set up. The event bus registration from initData is
     * released here as well, so a recreated view can register again.
     */
    @Override
    public void onDestroyView() {

        if (null != topicFilterView) {
            topicFilterView.destroy();
        }

        if (null != mPlayVoice) {
            mPlayVoice.quit();
            mPlayVoice = null;
        }

        if (null != mObserver) {
            mObserver.unregister();
            mObserver = null;
        }
        
        // mDataSetObserver is a field initializer, so in practice only the adapter check can fail
        // here.
        if (null != mDataSetObserver) {
    		if (null != mAdapter) {
				mAdapter.unregisterDataSetObserver(mDataSetObserver);
			}
        }

        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The listener is one-shot. It is cleared before dispatch, so a callback that starts
        // another request can store a new listener without it being wiped.
        if(mRequestForResultListener != null){
            RequestHandler.OnRequestForResultListener listener = mRequestForResultListener;
            mRequestForResultListener = null;
            listener.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRefresh() {
        // Hidden first so the empty view does not stay visible during the reload; emptyCheck
        // decides again when data arrives.
        emptyView.setVisibility(View.GONE);
        loadFirstPageAndScrollToTop();
    }
    
    /**
     * Shared click handler for the category label, the arrow, the three floating actions and the
     * toolbar.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
    	@Override
    	public void onMildClick(View v) {
    		// The forum id of the current filter, or 0 when there is no filter or it has no forum
    		// id; passed to the editors as the topic.
    		long topicId = 0;
    		if(mCurrentItem != null && mCurrentItem.getForumId() != null){
    			topicId = mCurrentItem.getForumId();
    		}else{
    			topicId = 0;
            }
    		switch (v.getId()) {
    		case R.id.tv_information_type:
    		case R.id.ic_arrow:
    			showInformationFilter();
                break;
    		case R.id.fab_activity:
                // Without authorization it returns before closing the floating menu, so the menu
                // stays open.
                if (!AccessController.verify(getActivity(), Access.AUTH)) {
                    return;
                }

                // Opens the activity editor with the nearby location scope, the topic id and the
                // tag.
                AddActivityActivity.actionActivity(getContext(), ActivityLocationScope.NEARBY.getCode(),
                        false, 0L,topicId,mTag);
                mFloatingActionsMenu.close(true);
                break;
    		case R.id.fab_vote:
                if (!AccessController.verify(getActivity(), Access.AUTH)) {
                    return;
                }

                PostEditorActivity.actionActivity(getActivity(),
                        PostCategory.VOTE, topicId,ForumConstant.DEFAULT_FORUM,mTag);
                mFloatingActionsMenu.close(true);
                break;
    		case R.id.fab_topic:
                if (!AccessController.verify(getActivity(), Access.AUTH)) {
                    return;
                }

                PostEditorActivity.actionActivity(getActivity(),
                        PostCategory.GENERAL, topicId,ForumConstant.DEFAULT_FORUM,mTag);
                mFloatingActionsMenu.close(true);
                break;
    		// A tap on the toolbar acts like tapping the current main tab: scroll to the top and
    		// refresh.
    		case R.id.toolbar:
				onCurrentPageClick();
                break;
            }
        }
    };

    private Toolbar.OnMenuItemClickListener mOnMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {

            // Every menu item requires authorization. The event is consumed (true) whether or not
            // the check passes.
            if(!AccessController.verify(getActivity(), Access.AUTH)) {
                return true;
            }

            switch (item.getItemId()) {
                case R.id.menu_alert:
                    FragmentLaunch.launch(getActivity(), SessionFragment.class);
                    if(mIndex)
                        StatisticsUtils.logNavigationClick("MessageBox", MainFragmentPagerAdapter.getSectionPosition(InfoFlowFragment.class.getName()));
                    break;
                case R.id.menu_action_search:
                    SearchActivity.actionActivity(getContext());
                    if(mIndex)
                        StatisticsUtils.logNavigationClick("Search", MainFragmentPagerAdapter.getSectionPosition(InfoFlowFragment.class.getName()));
                    break;
            }
            return true;
        }
    };

    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The header and footer were added with null data, so a tap on them yields null and is
            // ignored here.
            Object item = mListView == null ? null : mListView.getItemAtPosition(position);

            if (null == item)
                return;

            // Every data row is expected to be a Post from PostAdapter.
            Post post = (Post) item;

            //帖子详情
            ForumHelper.gotoDetail(getActivity(), post.getPostDTO());

        }
    };

    /**
     * Recomputes empty-view visibility whenever the adapter's data changes.
     */
    private DataSetObserver mDataSetObserver = new DataSetObserver() {

    	@Override
    	public void onChanged() {
    		emptyCheck();
    	}

    	@Override
    	public void onInvalidated() {
    		super.onInvalidated();
    	}
	};
	
	/**
	 * Created without an explicit looper, so it runs on the looper of the thread that constructs
	 * the fragment.
	 */
	Handler mMainHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_REFRESH_ADDRESS_HINT:
				if(!isAdded())
					return;
				
				// Drops any pending MSG_NEW_HINT before scheduling a new one, so a burst collapses
				// into one updateMenu. For example, three requests 50 ms apart give a single
				// update 200 ms after the last one.
				mMainHandler.removeMessages(MSG_NEW_HINT);
				mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
				break;
			case MSG_NEW_HINT:
				updateMenu();
				break;
			}
		};
	};
	
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		if (null != mAdapter) {
			// Releases the cursor the loader is about to drop, so the adapter does not keep
			// reading it.
			mAdapter.changeCursor(null);
		}
	}

    /**
     * Expects arguments to have been set, as newInstance does.
     */
    private void parseArguments() {
        Bundle args = getArguments();
        mIndex = args.getBoolean(KEY_INDEX, true);
        mDisplayName = args.getString("displayName");
        mTag = args.getString(KEY_TAG);
    }

    private void initPostHandler() {
        mPlayVoice = TaltevoApp.getPlayVoice();

        // Routes the handler's requests, progress display and activity-for-result calls through
        // this fragment. requestForResult stores the listener that onActivityResult later invokes
        // once.
        mPostHandler = new PostHandler(getActivity()) {
            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void showProgress() {
                InfoFlowFragment.this.showProgress();
            }

            @Override
            public void hideProgress() {
                InfoFlowFragment.this.hideProgress();
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
                mRequestForResultListener = listener;
                startActivityForResult(intent, requestCode);
            }

            @Override
            protected void refreshComment() {
            }
        };
    }

    /**
     * The toolbar is set up only on the main page; otherwise mToolbar stays null and the toolbar
     * container keeps its layout visibility.
     */
    private void initToolbar() {
    	mContainerToolbar = findViewById(R.id.layout_toolbar);
		if(mIndex){
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Reserves the status bar height only inside MainActivity on KitKat and later, where
			// the status bar overlaps the content.
			getView().setPadding(0, getActivity() instanceof MainActivity?DensityUtils.getStatusBarHeight(getActivity()):0, 0, 0);
    	}

    	mContainerToolbar.setVisibility(View.VISIBLE);
    	mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sdk_color_002));

			//首页
			if(getActivity() instanceof MainActivity){
				// The alert and search menu exists only inside MainActivity; updateMenu relies on
				// the same condition before it touches the menu items.
				mToolbar.inflateMenu(R.menu.menu_main_information);
			}
			mToolbar.setOnMenuItemClickListener(mOnMenuItemClickListener);
			mToolbar.setOnClickListener(mMildClickListener);

		getSupportActionBar().hide();
		// Outside MainActivity the toolbar gets a back arrow that finishes the host activity.
		if (!(getActivity() instanceof MainActivity)){
			mToolbar.setNavigationIcon(ToolBarUtils.getNavigationBackDrawable(getContext()));
			mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			});
		}
		}

	}

    private void initViews() {

    	// The title is set only when a display name argument was supplied.
    	if (!Utils.isNullString(mDisplayName)) {
    		setTitle(mDisplayName);
    	}
    	mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
    	mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
    	mSwipeRefreshLayout.setOnRefreshListener(this);
    	mListView = (ListView) findViewById(R.id.list_shots);
		topicFilterView = new ScopeFilterView(getActivity(), this);
		// Header and footer are added before initData calls setAdapter, which older platform
		// versions require. Both are non-selectable and carry null data.
		mListView.addHeaderView(topicFilterView.getView(), null, false);
		mLoadingFooter = new LoadingFooter(getActivity());
		mListView.addFooterView(mLoadingFooter.getView(), null, false);
		emptyView = findViewById(R.id.layout_empty);
		mFloatingActionsMenu = (FloatingActionMenu) findViewById(R.id.floating_actions_menu);
		mFloatingActionsMenu.setClosedOnTouchOutside(true);
        mTvInformationType = (TextView) findViewById(R.id.tv_information_type);
        mIcArrow = (ImageView) findViewById(R.id.ic_arrow);
        updateMenu();

    }

	private void initListeners() {
		if(mIndex && getActivity() instanceof MainActivity){
			MainFragment mainFragment =  ((MainActivity) getActivity()).getMainFragment();
			if (null != mainFragment) {
				// Subscribes to taps on this fragment's own tab, found by its section position in
				// the pager.
				mainFragment.registOnCurrentPageListener(MainFragmentPagerAdapter.getSectionPosition(InfoFlowFragment.class.getName()), this);
			} else {
				ELog.e(TAG, "getActivity.getMainFragment null");
			}
		}

		// All five controls share one click handler that switches on the view id.
		findViewById(R.id.tv_information_type).setOnClickListener(mMildClickListener);
        findViewById(R.id.ic_arrow).setOnClickListener(mMildClickListener);
		findViewById(R.id.fab_activity).setOnClickListener(mMildClickListener);
		findViewById(R.id.fab_vote).setOnClickListener(mMildClickListener);
		findViewById(R.id.fab_topic).setOnClickListener(mMildClickListener);
	}

	private void initData() {
        // The adapter gets the post handler, so row actions such as requests and progress go
        // through this fragment.
        mAdapter = new PostAdapter(getActivity(), mPostHandler, mListView);
		mAdapter.noTargetDisplay(false);
        mAdapter.registerDataSetObserver(mDataSetObserver);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnMildItemClickListener);
        mListView.setOnScrollListener(this);

        // Watches group, post and conversation message URIs; onContentDirty handles each of them
        // differently.
        mObserver = new ChangeNotifier(this.getActivity(), new Uri[] {
        		CacheProvider.CacheUri.CONTENT_NGROUP,
                CacheProvider.CacheUri.CONTENT_POST,
                CacheProvider.CacheUri.CONVERSATION_MESSAGE
        }, this).register();
        // Creates the post loader. onCachedLoader and post cache changes restart it, which
        // rebuilds its selection from the current filter.
        getLoaderManager().initLoader(LOADER_ID_POSTS, null, this);
		if(mIndex) {
			// Only the main page subscribes to context changes and reacts through
			// onContextChanged.
			TaltevoApp.bindContext(this);
		}

        EventBus.getDefault().register(this);
        // Reads the cached default filter before topicFilterView.init, so a filter may already be
        // set when the view reports back.
        getCurrentItem();
        topicFilterView.init();
    }

    /**
	 * 加载缓存数据
	 */
	private void getCurrentItem() {
		// Takes the first cached filter whose default flag is positive. If none is flagged,
		// mCurrentItem keeps its previous value.
		List<TopicFilterDTO> cache = TopicQueryFilterCache.get(getActivity(), SceneHelper.getToken());
		for (TopicFilterDTO topicFilterDTO : cache) {
            if (topicFilterDTO.getDefaultFlag() > 0) {
                mCurrentItem = topicFilterDTO;
                break;
            }
		}
	}

	/**
	 * Switches the filter and restarts only the loader, so cached posts for the new key appear
	 * without a network request.
	 */
	@Override
	public void onCachedLoader(TopicFilterDTO item) {
		ELog.d(TAG, "onCachedLoader, mCurrentItem = " + item);
		mCurrentItem = item;
		getLoaderManager().restartLoader(LOADER_ID_POSTS, null, this);
	}

	@Override
	public void onFilterChanged(TopicFilterDTO item, boolean withProgress) {
		ELog.d(TAG, "onFilterChanged, mCurrentItem = " + item);
		emptyView.setVisibility(View.GONE);
        // Unlike onCachedLoader, this resets paging and fetches from the network.
        refresh(item, withProgress);
    }

    @Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
        // isUserOperation is set only by a touch scroll and cleared when scrolling stops. A fling
        // leaves it unchanged, so a fling that follows a touch still counts.
        switch (scrollState) {
            case SCROLL_STATE_IDLE:// 是当屏幕停止滚动时
                isUserOperation = false;
                break;

            case SCROLL_STATE_TOUCH_SCROLL: //手指滚动
                isUserOperation = true;
                break;
            case SCROLL_STATE_FLING:
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mPreviousVisibleItem = firstVisibleItem;
        // Only user-driven scrolling can trigger paging, so layout changes or programmatic scrolls
        // do not load more.
        if (isUserOperation) {
			mFloatingActionsMenu.close(true);
			// 判断是否滚动到底部
			boolean scrolledToBottom = firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0
					&& totalItemCount != mListView.getHeaderViewsCount() + mListView.getFooterViewsCount() && mAdapter.getCount() > 0;

			// A load in progress or the end of the list blocks paging. An Error footer passes this
			// check, but loadData then refuses because it is not Idle.
			if (mLoadingFooter.getState() == LoadingFooter.State.Loading
					|| mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
				return;
			}

			if (scrolledToBottom) {
				loadData();
			}
		}
	}

	/**
	 * True when the last first-visible position was 0, which is the header row.
	 */
	private boolean isPageAlreadyTop() {
		return (mPreviousVisibleItem == 0);
	}

	@Override
	public void onCurrentPageClick() {
		// Scrolls only when there are posts. The refresh below is delayed by DELAY_MSG and skipped
		// if a refresh or page load is already running.
		if (mAdapter.getCount() > 0) {
			ListViewUtils.smoothScrollListViewToTop(mListView);
		}
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout.isRefreshing() || mLoadingFooter.getState() == LoadingFooter.State.Loading)
                    return;
                mSwipeRefreshLayout.setRefreshing(true);
                loadFirstPageAndScrollToTop();
            }
		}, DELAY_MSG);
	}

	/**
	 * Sets the footer to Idle before loadData because loadData only proceeds from Idle; clearing
	 * the anchor makes the request fetch the first page.
	 */
	public void loadFirstPageAndScrollToTop() {
        ListViewUtils.smoothScrollListViewToTop(mListView);
		mLoadingFooter.setState(LoadingFooter.State.Idle);
		mPageAnchor = null;
		mHasNext = true;
		loadData();
	}

    /**
     * 加载更多
     */
    final void loadData() {
        // Any footer state other than Idle (Loading, TheEnd or Error) ends the call here, so only
        // the reset paths can recover from an error.
        if (mLoadingFooter.getState() != LoadingFooter.State.Idle)
            return;

        // With no filter there is nothing to request, so the swipe spinner is stopped to avoid
        // spinning forever.
        if(mCurrentItem == null) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }

        RestRequestManager.addRequest(createRequest().call(), this);
    }

    /**
     * Builds the list request from the filter URL. Parameters are joined with "&", so they extend
     * the query string the action URL already carries. For example, category 5 and tag "a b" add
     * "&categoryId=5&tag=a+b".
     */
    private ListFilterTopicsRequest createRequest() {
        String actionUrl = mCurrentItem.getActionUrl();
        //信息类型
        if(mCurInformationTypeId != 0){
            actionUrl = actionUrl + "&categoryId=" + mCurInformationTypeId;
        }

        //标签
		if(!TextUtils.isEmpty(mTag)){
			// UTF-8 is always available in Java. If encoding did fail, the tag would simply be
			// left out.
			try {
				actionUrl = actionUrl + "&tag=" + URLEncoder.encode(mTag, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

        ListFilterTopicsRequest request = new ListFilterTopicsRequest(getActivity(), actionUrl, mPageAnchor);
        request.setId(REST_LOAD_FILTERS_POSTS);
        request.setRestCallback(this);
        return request;
    }

    /**
     * Builds a throwaway request to read its api key, so the loader's key comes from the same
     * filter, category, tag and anchor state as the next request. Returns an empty key for unknown
     * ids or when no filter is set.
     */
    private String generateApiKey(int id) {
        if(mCurrentItem == null) {
            return "";
        }
        String apiKey = "";
        switch (id) {
            case REST_LOAD_FILTERS_POSTS:
                apiKey = createRequest().getApiKey();
                break;
            default:
                break;
        }
        return apiKey;
    }

    @Override
    public void onContextChanged() {
    	// The context-change callback may arrive off the main thread, so the view work is posted
    	// to the UI thread after the isAdded check.
    	if (!isAdded())
    		return;
    	getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
	            if (null != topicFilterView) {
					topicFilterView.reset();
				}
				if(null != mAdapter) {
					mAdapter.setCommunity(EntityHelper.getCurrentCommunityName());
				}
				// Goes through the debounce path, so the unread icon updates 200 ms later rather
				// than at once.
				mMainHandler.sendEmptyMessage(MSG_REFRESH_ADDRESS_HINT);
                emptyView.setVisibility(View.GONE);
			}
    	});
    }

    @Override
    public void onContentDirty(Uri uri) {
        // A group change only resets the filter header; the header itself decides whether to
        // report a new filter.
        if (uri == CacheProvider.CacheUri.CONTENT_NGROUP) {
        	if (!isAdded())
        		return;
        	
        	getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
		            if (null != topicFilterView) {
						topicFilterView.reset();
					}
				}
        	});
        	
        	return;
        }

		// Post cache changes restart the loader so the cursor reflects newly stored rows.
		if (uri == CacheProvider.CacheUri.CONTENT_POST) {
			if (!isAdded())
				return;

			getLoaderManager().restartLoader(LOADER_ID_POSTS, null, this);
			return;
		}

		// New conversation messages only refresh the unread icon, debounced by DELAY_MSG.
		if (CacheProvider.CacheUri.CONVERSATION_MESSAGE.equals(uri)) {
			mMainHandler.removeMessages(MSG_NEW_HINT);
			mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
		}

	}

	/**
	 * Same reset as loadFirstPageAndScrollToTop but without scrolling; it does nothing once the
	 * fragment is detached.
	 */
	final void resetPost() {
		if (!isAdded())
			return;

		mPageAnchor = null;
		mHasNext = true;
		mLoadingFooter.setState(LoadingFooter.State.Idle);
		loadData();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Loader<Cursor> loader = null;
		switch (id) {
			case LOADER_ID_POSTS:
				// Limits cached rows to the current query's api key; newest posts come first.
				String selection = "api_key = '" + generateApiKey(REST_LOAD_FILTERS_POSTS) + "'";

				String sortOrder = "create_time DESC ";
				loader = new CursorLoader(getActivity(), CacheProvider.CacheUri.CONTENT_POST, PostCache.PROJECTION, selection, null, sortOrder);
                break;
		}
		// Unknown loader ids yield null.
		return loader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		switch (loader.getId()) {
			case LOADER_ID_POSTS:
				if (null == mAdapter) {
					break;
				}
				mAdapter.changeCursor(data);
				break;
		}
	}

	@Override
	public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
		ELog.e(TAG, "onRestComplete");
		switch (request.getId()) {
			case REST_LOAD_FILTERS_POSTS:
				mSwipeRefreshLayout.setRefreshing(false);
				// Stores the next page anchor and the has-next flag reported by the request, so
				// the next loadData continues after it.
				mHasNext = ((ListFilterTopicsRequest) request).isHasNext();
				mPageAnchor = ((ListFilterTopicsRequest) request).getNextAnchor();

				// A non-empty result leaves the display to the loader. An empty result clears the
				// list and shows the empty view at once.
				if(!((ListFilterTopicsRequest) request).isEmpty()) {
					break;
				}
				mAdapter.changeCursor(null);
				emptyCheck();
                break;
		}

		// Runs for every completed request. With no next page the footer becomes TheEnd, which
		// blocks further scroll loads until a reset.
		if(mHasNext){
			mLoadingFooter.setState(LoadingFooter.State.Idle);
		} else{
			mLoadingFooter.setState(LoadingFooter.State.TheEnd);
		}

		return true;
	}

	@Override
	public boolean onRestError(RestRequestBase request, int errorCode, String errorMsg) {
		ELog.e(TAG, "onRestError");
		mSwipeRefreshLayout.setRefreshing(false);
		// The Error footer blocks loadData until a reset path sets it back to Idle. Returning
		// false leaves error handling open to the caller.
		mLoadingFooter.setState(LoadingFooter.State.Error);

		return false;
	}

	@Override
	public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
		ELog.e(TAG, "###### onRestStateChanged, state = " + state);
		switch (state) {
		case RUNNING:
			// Loading blocks both scroll paging and loadData. isRequestRunning keeps emptyCheck
			// from showing the empty view mid-request.
			mLoadingFooter.setState(LoadingFooter.State.Loading);
			isRequestRunning = true;
			break;
		case QUIT:
		case DONE:
			// Done, quit and any other state all unblock loading and stop the spinner; only done
			// and quit also hide the progress dialog.
			mLoadingFooter.setState(LoadingFooter.State.Idle);
			mSwipeRefreshLayout.setRefreshing(false);
			hideProgress();
			isRequestRunning = false;
			break;
		default:
			mLoadingFooter.setState(LoadingFooter.State.Idle);
			mSwipeRefreshLayout.setRefreshing(false);
			isRequestRunning = false;
			break;
		}
	}

	final void emptyCheck() {
		if (isFinishing()) {
			return;
		}
		// Skipped while this fragment's request or the filter view's own request is running, so
		// the empty view does not flash during a load.
		if (isRequestRunning || topicFilterView.isRequestRunning()) {
			return;
		}

		if (mAdapter.getCount() == 0) {
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) emptyView.getLayoutParams();
			// Offsets the empty view by the header height so the filter header stays visible above
			// it; a 120 px header gives a 120 px top margin.
			lp.topMargin = topicFilterView.getView().getHeight();
			emptyView.setLayoutParams(lp);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

    /**
     * Only a transition to available triggers a reload from the first page.
     */
    private NetHelper.NetStateListener mNetStateListener = new NetHelper.NetStateListener() {
        @Override public void onStateChange(boolean isAvailable) {
            if (!isAvailable)
                return;

            resetPost();
        }
    };

    /**
     * Reloads from the first page and scrolls to the top for any broadcast it receives.
     */
    private BroadcastReceiver mRefreshPostListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadFirstPageAndScrollToTop();
        }
    };

	/**
	 * Ignores a null filter and a finishing host. Otherwise it switches filters and restarts
	 * paging from the first page.
	 */
	private void refresh(TopicFilterDTO item, boolean withProgress) {
		if (null == item) {
			return;
		}

		if (isFinishing()) {
			return;
		}

		if (withProgress) {
			showProgress();
		}

		mCurrentItem = item;
		mPageAnchor = null;
		mHasNext = true;
		mLoadingFooter.setState(LoadingFooter.State.Idle);
		loadData();
	}

	final void updateMenu() {
        // The count is stored on every call, but the icon changes only where the alert menu was
        // inflated.
        mUnReadMsgCount = TaltevoApp.getUserMessageApp().getUnreadCount();
		if(mIndex && getActivity() instanceof MainActivity){
            if (mUnReadMsgCount == 0) {
                mToolbar.getMenu().findItem(R.id.menu_alert).setIcon(R.drawable.ic_option_session_grey);
            } else {
                mToolbar.getMenu().findItem(R.id.menu_alert).setIcon(R.drawable.ic_option_session_grey_with_new);
            }
		}
    }

    /**
     * The popup and its listeners are created once and reused. The arrow shows the expanded image
     * while the popup is open and goes back on dismiss.
     */
    final void showInformationFilter(){
        if(popupWindow == null){
            popupWindow = new InformationFilterPopupWindow(getActivity());

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mIcArrow.setImageResource(R.drawable.ic_collapse);
                }
            });

            popupWindow.setOnItemClickListener(new InformationFilterPopupWindow.OnItemClickListener() {
                @Override
                public void onItemClick(InformationType type) {
                    // Picking the current category again does nothing. A new choice sets
                    // mCurInformationTypeId, which createRequest adds as categoryId; a type of 0
                    // drops the parameter.
                    if(mCurInformationTypeId != type.getType()){
                        InformationType rmenu = type;

                        mCurInformationTypeId = rmenu.getType();
                        showProgress();

                        String menuName = rmenu.getTitle();
                        // The "all" entry is labelled with the discovery title instead of its own
                        // title.
                        if (getString(R.string.menu_all).equals(menuName)) {
                            menuName = getString(R.string.menu_discovery);
                        }

                        mTvInformationType.setText(menuName);

                        emptyView.setVisibility(View.GONE);
                        // Resets paging so the new category loads from its first page.
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                        mPageAnchor = null;
                        mHasNext = true;
                        loadData();
                    }
                }
            });
        }

        mIcArrow.setImageResource(R.drawable.ic_expend);
        popupWindow.showAsDropDown(mContainerToolbar);
    }

}
