/*
 * Shows one news item, fetched by token, as a list header with its metadata and a web view, above
 * a swipe-refreshable comment list and a comment input bar. onCreate reads the token, builds the
 * views and input bar, then initData attaches the header, pairs a WebPage with the web view,
 * builds the NewsHandler and requests the detail. The handler's success callback calls bindNews.
 * bindNews fills the header and loads the content URL into the web view. It then either disables
 * every piece of comment UI or hands the news token to CommentPresent, which reports back through
 * the ICommentView methods here. Jobs that the web view submits through the activity proxy are
 * kept in a weak map, so onResume and onPause can raise or lower their flag and onDestroy can
 * cancel them. Back presses are consumed in a fixed order, and only the last step closes the
 * activity.
 */
package com.taltevo.android.vendor.modual.newsfeed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.ActivityProxy;
import com.taltevo.android.browser.Controller;
import com.taltevo.android.browser.MyWebView;
import com.taltevo.android.browser.RequestProxy;
import com.taltevo.android.browser.WebPage;
import com.taltevo.android.browser.features.MenuFeature;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.comment.CommentPresent;
import com.taltevo.android.comment.CommentRecycleViewHolder;
import com.taltevo.android.comment.ICommentPresent;
import com.taltevo.android.comment.ICommentView;
import com.taltevo.android.comment.view.CommentCountTitleView;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.forum.widget.ForumInputView;
import com.taltevo.android.modual.report.ReportActivity;
import com.taltevo.android.modual.report.ReportConstant;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.ShareDialog;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.TimeUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.comment.ContentType;
import com.taltevo.rest.news.GetNewsDetailInfoCommand;
import com.taltevo.rest.news.GetNewsDetailInfoResponse;
import com.taltevo.rest.ui.news.SetNewsLikeFlagBySceneCommand;

import java.util.List;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * The route's string parameter has the same text as KEY_NEWS_TOKEN, the extra key that
 * parseArguments reads.
 */
@Router(value = {"community-news/d"}, stringParams = "newsToken")
public class NewsInDetailActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener, ICommentView {

    private static final String TAG = NewsInDetailActivity.class.getSimpleName();
    // actionActivity writes this extra key and parseArguments reads it, so the two must stay the
    // same.
    private static final String KEY_NEWS_TOKEN = "newsToken";

    // request code used for activities started on behalf of the web page
    private static final int REQUEST_CODE_PROXY = 999;
    // flag set on this activity's jobs while it is active
    private static final int JOB_PRIORITY_FLAG = 0x40000000;

    // Sent in both the detail command and the like command; it is null when the launching intent
    // had no such extra.
    private String mNewsToken;

    private RelativeLayout mCommentsLayout;

    private View mNewsView;
    private TextView mTvTitle;
    private TextView mTvTime;
    private TextView mTvDisplayName;
    private TextView mTvSource;
    TextView mTvLike;
    private TextView mTvComment;
    private TextView mTvBrowse;
    private TextView mTvRedirect;
    private LinearLayout mLayoutWebView;
    private RelativeLayout mLayoutOptions;

    private MyWebView mWebView;
    private WebPage mWebPage;
    // Holds the web page's one pending activity request. A second request overwrites the first.
    // onActivityResult hands the result back and clears the field.
    private RequestProxy.RequestResult mRequestResult;
    // A one-shot listener: onActivityResult clears the field before calling it, so a listener set
    // again from inside that call is kept.
    RequestHandler.OnRequestForResultListener mRequestForResultListener;

    private NewsHandler mHandler;
    // The last response passed to bindNews. It stays null until the first detail succeeds, which
    // is why redirect and share check it first.
    GetNewsDetailInfoResponse mNews;

    // 评论列表
    private FrameLayout mContentLayout;
    CommentCountTitleView mSuspendCommentCountView;
    CommentCountTitleView mCommentCountView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ICommentPresent mCommentPresent;
    private CommentRecycleViewHolder mCommentViewHolder;
    ForumInputView inputView;

    private FrameLayout layoutContainer;
    private FrameLayout layoutInput;
    private View topView;

    // Futures from proxyJob are weak keys, so a finished future that nothing else references can
    // drop out. The values are unused. The lifecycle methods walk the keys to change the flag or
    // cancel.
    private WeakHashMap<Future, Void> subThread = new WeakHashMap<>();
    private PlayVoice playVoice;
    private ThreadPool threadPool;
    // True from onResume until onPause. proxyJob reads it to choose the flag for each new job.
    private boolean isActive;

    // Starts as TRUE, so comment paging is allowed until bindNews replaces it with a non-null flag
    // from the response.
    private Byte mCommentFlag = TrueOrFalseFlag.TRUE.getCode();

    // Gives the web view access to this activity. It is built in the constructor, so it already
    // exists when initData passes it to setActivityProxy.
    private final ActivityProxy mActivityProxy;

    public NewsInDetailActivity() {
        mActivityProxy = new ActivityProxy() {

            @Override
            public Activity getActivity() {
                return NewsInDetailActivity.this;
            }

            @Override
            public void startActivity(Intent intent) {
                getActivity().startActivity(intent);
            }

            @Override
            public void startActivityForResult(RequestProxy.RequestResult requestResult) {
                // The request is stored before the null check, so a null request also clears any
                // earlier pending one.
                mRequestResult = requestResult;

                try {
                    if (requestResult == null) {
                        return;
                    }

                    // The result returns through onActivityResult, matched by REQUEST_CODE_PROXY.
                    getActivity().startActivityForResult(requestResult.getIntent(), REQUEST_CODE_PROXY);
                } catch (ActivityNotFoundException e) {
                    // When no app can handle the intent, a toast is shown and the page gets result
                    // code 0 (Activity.RESULT_CANCELED) with null data, so its request is still
                    // answered; then the pending field is cleared.
                    Toast.makeText(getActivity(), "没有对应的应用，请求未能处理!", Toast.LENGTH_SHORT).show();
                    mRequestResult.setResultData(0, null);
                    mRequestResult = null;
                }
            }

            @Override
            public void setDataForResult(int resultCode, Intent data) {
                getActivity().setResult(resultCode, data);
            }

            @Override
            public void finish() {
                getActivity().finish();
            }

            // The page's requests to set the title, show the title bar, show a waiting dialog or
            // update the menu do nothing here; the title is set by bindNews instead.
            @Override
            public void setTitle(String title) {
            }

            @Override
            public Context getContext() {
                return NewsInDetailActivity.this;
            }

            @Override
            public void showTitleBar(boolean show) {
            }

            @Override
            public void showWaitingDialog(String msg) {
            }

            @Override
            public void dismissWaitingDialog() {
            }

            @Override
            public void invalidateOptionsMenu(MenuFeature features) {
            }

            @Override
            public <T> Future<T> proxyJob(ThreadPool.Job<T> job, FutureListener<T> listener, boolean bBlock, int flag) {
                // The app-wide pool is fetched lazily on the first job.
                if (null == threadPool) {
                    threadPool = TaltevoApp.getThreadPool();
                }

                // While active, flag 0x1 becomes 0x40000001; while paused, 0x40000001 becomes 0x1.
                // The caller's other bits are kept either way.
                flag = isActive ? (flag | JOB_PRIORITY_FLAG) : (flag & ~JOB_PRIORITY_FLAG);
                Future<T> future = threadPool.submit(job, listener, bBlock, flag);
                // Futures submitted while the activity is finishing are not tracked, so onDestroy
                // will not cancel them; only a warning is logged.
                if(!isFinishing()){
                    subThread.put(future, null);
                } else {
                    ELog.w(TAG, "proxyJob, You'd better not use proxyJob when Activity.Finished");
                }

                return future;
            }

            @Override
            public void onBackPressed() {
                // canGoBack steps back in the web history itself, so the activity finishes only
                // when there is no history left.
                if(!canGoBack()) {
                    getActivity().finish();
                }
            }
        };
    }

    // Starts the screen for one news item; the token given here becomes the key of the detail
    // request.
    public static void actionActivity(Context context, String newsToken) {
        Intent intent = new Intent(context, NewsInDetailActivity.class);
        intent.putExtra(KEY_NEWS_TOKEN, newsToken);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_in_detail);

        // parseArguments must run before initData, because getDetail sends mNewsToken. initViews
        // must run before initData, because initData uses the comment holder and the web view.
        parseArguments();
        initViews();
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_news_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // If verify returns false, share and report are skipped and the item goes to the
        // superclass.
        if (!AccessController.verify(this, Access.AUTH)) {
            return super.onOptionsItemMildSelected(item);
        }

        int id = item.getItemId();
        switch (id) {
            case R.id.menu_share:
                share();
                return true;
            case R.id.menu_report:
                // Opens a report with no target type and target id 0L.
                ReportActivity.actionActivity(NewsInDetailActivity.this, ReportConstant.FEEDBACK_TYPE_REPORT, ReportConstant.TARGET_TYPE_NO_TARGET, 0L);
                return true;
        }

        return super.onOptionsItemMildSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are routed in this order: proxy request code first, then the one-shot listener,
        // then the comment presenter and the superclass. The presenter sees a result only when
        // neither earlier case applies.
        if(REQUEST_CODE_PROXY == requestCode) {
            if (mRequestResult == null) {
                return;
            }
            mRequestResult.setResultData(resultCode, data);
            mRequestResult = null;
        } else if (mRequestForResultListener != null) {
            RequestHandler.OnRequestForResultListener listener = mRequestForResultListener;
            mRequestForResultListener = null;
            listener.onActivityResult(requestCode, resultCode, data);
        } else {
            mCommentPresent.onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        // The flag is set before the loop, so new jobs and already pending jobs both get the
        // priority bit. Cancelled and finished futures are skipped.
        isActive = true;
        mWebPage.onResume();
        for(Future future : subThread.keySet()){
            if(future.isCancelled()){
                ;
            } else if(future.isDone()){
                ;
            } else {
                future.addFlag(JOB_PRIORITY_FLAG);
            }
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Clears the priority bit on unfinished jobs and stops any voice playback before the page
        // pauses.
        isActive = false;
        for(Future future : subThread.keySet()){
            if(future.isCancelled()){
                ;
            } else if(future.isDone()){
                ;
            } else {
                future.removeFlag(JOB_PRIORITY_FLAG);
            }
        }
        mWebPage.onPause();
        if(null == playVoice){
            ;
        } else {
            playVoice.stopPlay();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        // Cancels every tracked job that is neither cancelled nor done.
        for(Future future : subThread.keySet()){
            if(future.isCancelled()){
                ;
            } else if(future.isDone()){
                ;
            } else {
                future.cancel();
            }
        }

        // Clears the web view's parent container before the page is recycled. Nulling both fields
        // afterwards makes canGoBack and onBackPressedInterceptSupport return false.
        ViewParent parent = mWebView.getParent();
        if(null == parent){
            ;
        } else if(parent instanceof ViewGroup){
            ((ViewGroup)parent).removeAllViews();
        } else {
            ;
        }

        Controller.get(this).recycle(mWebPage);
        mWebPage = null;
        mWebView = null;

        if(null == playVoice){
            ;
        } else {
            // The player came from TaltevoApp.getPlayVoice() in initViews. It is quit here and the
            // field is nulled, so the null checks in onPause skip it.
            playVoice.quit();
            playVoice = null;
        }

        // API 16 (Jelly Bean) added removeOnGlobalLayoutListener. Older versions only have the
        // deprecated removeGlobalOnLayoutListener.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
            inputView.getViewTreeObserver().removeOnGlobalLayoutListener(inputViewLayoutListener);
        } else {
            inputView.getViewTreeObserver().removeGlobalOnLayoutListener(inputViewLayoutListener);
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Each step consumes the press in turn: close the input panel, cancel a pending reply, let
        // the page intercept it, step back in web history, and only then the default back.
        if(isShowInput()){
            showInput(false);
        } else if(null != mCommentPresent.getParentCommentId()){
            ToastManager.show(this, R.string.reply_canceled);
            mCommentPresent.clearParentComment();
            inputView.inputRevert();
            inputView.clearTextContent(getString(R.string.write_comment_hint));
        } else if(onBackPressedInterceptSupport()){
            ;
        } else if(canGoBack()) {
            // canGoBack has already navigated the web view back, so nothing is left to do.
            return;
        } else {
            super.onBackPressed();
        }
    }

    // One listener serves like, comment and redirect; each click first needs verify to pass with
    // AUTH.
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (!AccessController.verify(NewsInDetailActivity.this, Access.AUTH)) {
                return;
            }

            switch (v.getId()){
                case R.id.tv_redirect:
                    // Redirect is ignored until a detail response has been bound.
                    if(null == mNews){
                        return;
                    }

                    UrlHandler.redirect(NewsInDetailActivity.this, mNews.getSourceUrl());
                    break;
                case R.id.tv_like:
                    like();
                    break;
                case R.id.tv_comment:
                    if(null == inputView){
                        return;
                    }

                    showInput(true);
                    break;
            }
        }
    };

    private void initInputView(){
        // The input bar sends text or audio to the presenter only while isShowInput reports that
        // the panel, the expression view or the keyboard is up.
        inputView = new ForumInputView(this) {
            @Override
            public void sendText() {
                if (isShowInput()) {
                    mCommentPresent.sendText(getTextContent(), getImgPaths());
                }
            }

            @Override
            public void sendRecord(String path, int time) {
                if (isShowInput()) {
                    // The recording path is uploaded as AUDIO content. The recorded time is not
                    // passed; 0 is sent instead.
                    mCommentPresent.upload(ContentType.AUDIO.getCode(), path, 0);
                }
            }
        };
        // Needs the comment RecyclerView and playVoice, which is why initInputView is the last
        // call in initViews.
        inputView.init(this, mCommentViewHolder.getRecyclerView(), playVoice, false);
        inputView.getViewTreeObserver().addOnGlobalLayoutListener(inputViewLayoutListener);
        inputView.setEditHintText(getString(R.string.write_comment_hint));
        layoutInput.addView(inputView);
        // The bar is shown only when logged in; this is checked once, when the view is created.
        inputEnable(LocalPreferences.isLoggedIn(this));

    }

    private void inputEnable(boolean enable){
        if(null == inputView){
            return;
        }

        inputView.setVisibility((enable ? View.VISIBLE : View.GONE));

        // Keeps the container's other margins and sets only the bottom one. Enabled, it is 56 dip
        // (168 px at density 3.0), so the list ends above the input bar; disabled, it is 0.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutContainer.getLayoutParams();
        int left = params.leftMargin;
        int top = params.topMargin;
        int right = params.rightMargin;
        int bottom = 0;
        if(enable) {
            bottom = DensityUtils.dip2px(this, 56);
        }
        params.setMargins(left, top, right, bottom);
        layoutContainer.setLayoutParams(params);

    }

    // Layout passes are debounced. Each one removes the pending runnable and posts it again 200 ms
    // later, so within any 200 ms only the last pass takes effect.
    private ViewTreeObserver.OnGlobalLayoutListener inputViewLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        private Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // With the keyboard hidden and no bottom panel expanded, the bar collapses to one
                // line and the overlay is hidden. A non-empty draft is kept; an empty one also
                // resets the hint, the previews and the reply target.
                if(!SmileyUtils.isKeyBoardShow(NewsInDetailActivity.this) && !inputView.isExpandBottom()){
                    topView.setVisibility(View.GONE);
                    inputView.hidePreviewImg();
                    inputView.getEditText().setMaxLines(1);
                    if(!TextUtils.isEmpty(inputView.getTextContent())){
                        ;
                    } else {
                        inputView.clearTextContent(getString(R.string.write_comment_hint));
                        inputView.clearPreviewImg();
                        mCommentPresent.clearParentComment();
                    }
                } else {
                    // Expanded: the overlay becomes visible to catch taps outside the bar, and the
                    // edit text grows to at most 4 lines.
                    topView.setVisibility(View.VISIBLE);
                    inputView.getEditText().setMaxLines(4);
                    inputView.showPreviewImg();
                }
            }
        };

        @Override
        public void onGlobalLayout() {
            topView.removeCallbacks(runnable);
            topView.postDelayed(runnable, 200);
        }
    };

    @Override
    public void onRefresh() {
        // Resets paging and fetches the detail again. The comments reload only when bindNews runs
        // for the new response.
        setHasMore(true);
        mCommentPresent.clearPageAnchor();
        getDetail();
    }

    public void parseArguments() {
        mNewsToken = getIntent().getStringExtra(KEY_NEWS_TOKEN);
    }

    private void initViews() {

        playVoice = TaltevoApp.getPlayVoice();
        mCommentsLayout = (RelativeLayout) findViewById(R.id.layout_comments);

        // 新闻详情和webView
        mNewsView = LayoutInflater.from(this).inflate(R.layout.list_header_news_details, null, false);
        mTvTitle = (TextView) mNewsView.findViewById(R.id.tv_title);
        mTvTime = (TextView) mNewsView.findViewById(R.id.tv_time);
        mTvDisplayName = (TextView) mNewsView.findViewById(R.id.tv_display_name);
        mTvSource = (TextView) mNewsView.findViewById(R.id.tv_source);
        mTvLike = (TextView) mNewsView.findViewById(R.id.tv_like);
        mTvComment = (TextView) mNewsView.findViewById(R.id.tv_comment);
        mTvBrowse = (TextView) mNewsView.findViewById(R.id.tv_browse);
        mTvRedirect = (TextView) mNewsView.findViewById(R.id.tv_redirect);
        mLayoutWebView = (LinearLayout) mNewsView.findViewById(R.id.layout_webview);
        mLayoutOptions = (RelativeLayout) mNewsView.findViewById(R.id.layout_options);
        mLayoutOptions.setVisibility(View.GONE);

        mWebView = new MyWebView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutWebView.addView(mWebView, params);

        // 评论列表
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mContentLayout = (FrameLayout) findViewById(R.id.content_layout);
        mSuspendCommentCountView = (CommentCountTitleView) findViewById(R.id.suspend_comment_title);
        mCommentCountView = (CommentCountTitleView) mNewsView.findViewById(R.id.comment_count_view);
        mCommentCountView.showTopLine(true);

        mCommentPresent = new CommentPresent(this, this);
        mCommentViewHolder = new CommentRecycleViewHolder(this, mContentLayout, false);
        mCommentViewHolder.setData(mCommentPresent.getList());
        mCommentViewHolder.setOnLoadMoreListener(new CommentRecycleViewHolder.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more does nothing once bindNews has received a comment flag other than
                // TRUE.
                if(TrueOrFalseFlag.TRUE.getCode() != mCommentFlag){
                    return;
                }

                mCommentPresent.loadCommentList();
            }
        });
        mCommentViewHolder.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The cast assumes a LinearLayoutManager. The floating title shows whenever the
                // first visible view is not the in-header count view, and hides when no view is
                // found. Pull-to-refresh is enabled only at position 0.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                View firstVisibleItem = layoutManager.findViewByPosition(firstVisibleItemPosition);
                if (firstVisibleItem == null) {
                    mSuspendCommentCountView.setVisibility(View.GONE);
                } else {
                    if (firstVisibleItem == mCommentCountView) {
                        mSuspendCommentCountView.setVisibility(View.GONE);
                    } else {
                        mSuspendCommentCountView.setVisibility(View.VISIBLE);
                    }
                }
                mSwipeRefreshLayout.setEnabled((firstVisibleItemPosition == 0));
            }
        });

        mCommentViewHolder.setOnItemClickListener(mCommentPresent.getItemClickListener());
        mCommentViewHolder.setOnItemLongClickListener(mCommentPresent.getItemLongClickListener());

        layoutContainer = (FrameLayout) findViewById(R.id.layout_container);
        layoutInput = (FrameLayout) findViewById(R.id.layout_input);
        topView = findViewById(R.id.top_view);
        // While the overlay is visible it consumes the touch and posts the hiding of the input, so
        // the hide runs after the touch has been dispatched. While it is hidden it returns false,
        // so the touch passes through.
        topView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(topView.getVisibility() == View.VISIBLE){
                    topView.post(new Runnable() {
                        @Override
                        public void run() {
                            inputView.hideAll();
                            showInput(false);
                        }
                    });
                    return true;
                } else {
                    return false;
                }
            }
        });

        mTvLike.setOnClickListener(mMildClickListener);
        mTvComment.setOnClickListener(mMildClickListener);
        mTvRedirect.setOnClickListener(mMildClickListener);

        initInputView();
    }

    private void initData() {
        // 新闻详情和webView
        mCommentViewHolder.addHeaderView(mNewsView);
        // The page created here is the same one that onDestroy recycles. The proxy and the handler
        // are set before getDetail, so both exist when the first response arrives.
        mWebPage = Controller.get(this).createPage();
        mWebPage.init(this, mWebView);
        mWebView.setActivityProxy(mActivityProxy);
        initHandler();

        getDetail();
    }

    private void initHandler() {
        mHandler = new NewsHandler(this) {
            @Override
            void onGetLikeFlagDone() {
                // The like state is toggled locally instead of being read back from the server.
                mTvLike.setSelected(!mTvLike.isSelected());
                // Text "12" when unselected becomes selected and "13"; when selected it becomes
                // unselected and "11". The count comes from the label text, not from the server.
                mTvLike.setText(String.valueOf(Long.parseLong(mTvLike.getText().toString()) + (mTvLike.isSelected() ? 1 : -1)));
            }

            @Override
            void onGetLikeFlagError() {
                ELog.i(TAG, "onGetLikeFlagError run...");
            }

            @Override
            public void onGetDetailDone(GetNewsDetailInfoResponse response) {
                // The spinner stops on success here and on error below.
                mSwipeRefreshLayout.setRefreshing(false);
                bindNews(response);
            }

            @Override
            public void onGetDetailError() {
                mSwipeRefreshLayout.setRefreshing(false);
                ELog.i(TAG, "onGetDetailError run...");
            }
        };
    }

    // 获取新闻详情
    private void getDetail() {
        GetNewsDetailInfoCommand getNewsDetailInfoCommand = new GetNewsDetailInfoCommand();
        getNewsDetailInfoCommand.setNewsToken(mNewsToken);
        mHandler.getDetail(getNewsDetailInfoCommand);

        // Clearing the anchor makes the next loadCommentList start from the first page.
        mCommentPresent.clearPageAnchor();
    }

    final void bindNews(GetNewsDetailInfoResponse response) {
        // A null response is ignored, so the content already shown stays.
        if (response == null) {
            return;
        }

        mNews = response;

        mTvTitle.setText(response.getTitle());
        mTvTime.setText(TimeUtils.format4Post(response.getPublishTime()));
        mTvDisplayName.setText(response.getAuthor());
        mTvLike.setText(String.valueOf(response.getLikeCount()));
        mTvBrowse.setText(String.valueOf(response.getViewCount()));
        mTvComment.setText(String.valueOf(response.getChildCount()));
        // The like label is selected only when the flag's byte value equals 2.
        mTvLike.setSelected(response.getLikeFlag().byteValue() == 2);

        // The source line shows only when Utils.isNullString rejects the description; the redirect
        // button follows the same test on the URL.
        if (!Utils.isNullString(response.getSourceDesc())) {
            mTvSource.setText("来源: " + response.getSourceDesc());
            mTvSource.setVisibility(View.VISIBLE);
        } else {
            mTvSource.setVisibility(View.GONE);
        }

        if (!Utils.isNullString(response.getSourceUrl())) {
            mTvRedirect.setVisibility(View.VISIBLE);
        } else {
            mTvRedirect.setVisibility(View.GONE);
        }

        mLayoutOptions.setVisibility(View.VISIBLE);

        // 新闻webView详情
        // 生成json数据
        JSONObject params = new JSONObject();
        // The content URL goes to the web view wrapped in a JSON object under "url", with page
        // index 0.
        params.put("url", response.getContentUrl());
        mWebView.loadPage(0, params.toString());
        setTitle(getString(R.string.news_detail));

        // A null comment flag keeps the previous value, which is TRUE on the first bind.
        if(null == response.getCommentFlag()){
            ;
        } else {
            mCommentFlag = response.getCommentFlag();
        }

        ELog.d("aaa", ""+mCommentFlag);
        // When comments are off, every piece of comment UI and the input bar are hidden. Otherwise
        // the presenter gets the response's own token and loads the first page.
        if(mCommentFlag == TrueOrFalseFlag.FALSE.getCode()){
            mCommentViewHolder.setCommentEnable(false);
            mSuspendCommentCountView.setVisibility(View.GONE);
            mCommentCountView.setVisibility(View.GONE);
            inputEnable(false);
            mTvComment.setVisibility(View.GONE);
        } else {
            mCommentViewHolder.setCommentEnable(true);

            //加载评论列表
            mCommentPresent.setOwnToken(mNews.getNewsToken());
            mCommentPresent.loadCommentList();
        }
    }

    // The result arrives in onGetLikeFlagDone, which toggles the label locally.
    final void like() {
        SetNewsLikeFlagBySceneCommand command = new SetNewsLikeFlagBySceneCommand();
        command.setNewsToken(mNewsToken);
        command.setSceneToken(SceneHelper.getToken());
        mHandler.like(command);
    }

    private void share() {
        if (null == mNews) {
            return;
        }

        // The dialog id is the hash code of a random UUID, so it may be negative.
        int id = UUID.randomUUID().hashCode();
        String shareTitle = mNews.getTitle();
        String shareContent;
        // When the content is blank, the title is used as the share text.
        if (Utils.isNullString(mNews.getContent())) {
            shareContent = mNews.getTitle();
        } else {
            shareContent = mNews.getContent();
        }

        String shareLink = mNews.getNewsUrl();
        String imageUrl = mNews.getCoverUri();
        ShareDialog shareDialog = new ShareDialog(this, id, "", shareTitle, shareContent, shareLink, imageUrl, true, false);
        shareDialog.show();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 返回事件
    ///////////////////////////////////////////////////////////////////////////

    public boolean canGoBack() {
        // Has a side effect: when history exists it navigates back and returns true, and callers
        // treat true as the press being consumed.
        if (mWebView == null) {
            return false;
        } else if (mWebView.canGoBack()) {
            mWebView.goBack(); // 返回前一个页面
            return true;
        }
        return false;
    }

    public boolean onBackPressedInterceptSupport(){
        if(null == mWebView){
            return false;
        } else if(mWebView.isValid()){
            // When the page asks to intercept back, a local broadcast with this action is sent and
            // the press is consumed.
            if(mWebView.isOnBackPressedInterceptSupport()){
                Intent intent = new Intent("com.taltevo.android.chuneng.park.localaction.webview_back_pressed");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                return true;
            } else {
                ;
            }
        } else {
            ;
        }
        return false;
    }

    // The input counts as shown when the extra panel or the expression view is shown, or when the
    // soft keyboard is up.
    public boolean isShowInput(){
        if(inputView.mLlOthers.isShown()){
            return true;
        } else if(inputView.mExpressionView.isShown()){
            return true;
        } else {
            if(SmileyUtils.isKeyBoardShow(this)){
                return true;
            }
        }

        return false;
    }

    public void showInput(boolean bShow){
        if(bShow) {
            // Showing opens the keyboard on the edit field. Hiding closes the panels and closes
            // the keyboard only if it is open.
            SmileyUtils.showKeyBoard(this, inputView.mEtContent);
        } else {
            inputView.hideAll();

            if(SmileyUtils.isKeyBoardShow(this)){
                SmileyUtils.hideSoftInput(this, inputView.mEtContent);
            } else {
                ;
            }
        }
    }

    /* ICommentView interface */
    @Override
    public void notifyDataSetChanged() {
        mCommentViewHolder.notifyDataSetChanged();
    }

    @Override
    public void inputReset() {
        // Called by the presenter after a send: it resets the text and the reply target, then
        // closes the panels and the keyboard.
        inputView.clearTextContent(getString(R.string.write_comment_hint));
        mCommentPresent.clearParentComment();
        inputView.hideAll();
        showInput(false);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void setLoading(boolean loading) {
        mCommentViewHolder.setLoading(loading);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        mCommentViewHolder.setHasMore(hasMore);
    }

    @Override
    public void focusReplyComment(CharSequence username) {
        // The username replaces the hint text, then the preview images are cleared and the field
        // takes focus.
        inputView.clearTextContent(username.toString());
        inputView.clearPreviewImg();
        inputView.setFocus();
    }

    @Override
    public void dismissProgress() {
        hideProgress();
    }

    @Override
    public void showProgressMsg(String msg) {
        showProgress(msg);
    }

    @Override
    public void updateCommentCount(long total) {
        // Also updates mNews and the header count. A total of 3 gives the base title with "(3)"
        // appended; zero or less shows the plain title and the empty view.
        showEmptyView(total <= 0);
        mNews.setChildCount(total);
        mTvComment.setText(String.valueOf(total));
        if (total <= 0) {
            mCommentCountView.setTitle("评论");
            mSuspendCommentCountView.setTitle("评论");
        } else {
            mCommentCountView.setTitle("评论(" + total + ")");
            mSuspendCommentCountView.setTitle("评论(" + total + ")");
        }
    }

    @Override
    public void showEmptyView(boolean show) {
        mCommentViewHolder.showEmptyView(show);
    }

    @Override
    public void showPreviewImg(List<String> uriList) {
        if(null == inputView){
            return;
        } else {
            inputView.showPreviewImg(uriList);
            inputView.hideAll();
            inputView.inputRevert();
            // Focus is set 80 ms later, after the revert and hide calls have taken effect.
            inputView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputView.setFocus();
                }
            }, 80);
        }
    }

    @Override
    public String getCameraPicturePath() {
        // The camera photo path comes from the attach view inside the input bar.
        return inputView.mConversationAttachView.getCameraPicturePath();
    }
}
