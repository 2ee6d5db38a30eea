/*
 * Hosts a MyWebView inside a fragment and works out which URL to show: it takes the URL from the
 * arguments, or from a preference named by a cache key, or fetches an entry URL with
 * ListTreasureRequest, and signs it with GetBizSignatureRequest when the URL's fragment asks for
 * it, then loads it. A Progress overlay attached over the container shows the loading, error,
 * empty and network-blocked states, and its retry callbacks lead back into reloadCurrentPage or
 * refresh. Web view events come in over EventBus and are filtered by the web view's random id, so
 * several instances can coexist. activityProxy is the bridge the page uses to reach the host
 * activity, and jobs it submits are tracked so that they can be flagged in onResume and onPause
 * and cancelled in onDetach. The order of calls matters: onCreateView builds the web view and
 * registers for events, then onViewCreated creates the WebPage and the Progress overlay before
 * calling refresh.
 */
package com.taltevo.android.browser.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.ActivityProxy;
import com.taltevo.android.browser.Controller;
import com.taltevo.android.browser.MyWebView;
import com.taltevo.android.browser.RequestProxy;
import com.taltevo.android.browser.WebPage;
import com.taltevo.android.browser.features.MenuFeature;
import com.taltevo.android.browser.oauth.FragmentFilter;
import com.taltevo.android.browser.oauth.Oauth;
import com.taltevo.android.browser.oauth.OauthHelper;
import com.taltevo.android.browser.utils.WebUtils;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.webview.JsCallbackEvent;
import com.taltevo.android.events.webview.PageFinishedEvent;
import com.taltevo.android.events.webview.ReceivedErrorEvent;
import com.taltevo.android.events.webview.WebViewChooseFileResultEvent;
import com.taltevo.android.nirvana.base.BaseFragment;
import com.taltevo.android.nirvana.base.Progress;
import com.taltevo.android.nirvana.utils.ActivityUtils;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.GetBizSignatureRequest;
import com.taltevo.android.rest.user.ListTreasureRequest;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.tools.WhiteListUtils;
import com.taltevo.android.vendor.main.ComboType;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.user.ListTreasureResponse;
import com.taltevo.rest.user.ListTreasureRestResponse;

import java.util.Iterator;
import java.util.UUID;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the RestCallback for both of its requests, as the Progress.Callback behind the overlay's
 * retry actions, and as the web view's scroll listener that sets the navigator's alpha.
 */
public class WebViewFragment extends BaseFragment implements RestCallback, Progress.Callback, MyWebView.OnScrollListener {
    
    private static final String TAG = WebViewFragment.class.getSimpleName();
    
    /**
     * onJsCallbackEvent only handles results whose request code matches this value, which is the
     * code activityProxy passes to startActivityForResult.
     */
    public static final int REQUEST_JS = 999;
    
    private static final String KEY_TARGET_URL = "key_target_url";        // 目标URL
    private static final String KEY_IS_NESTED = "key_is_nested";          // 是否嵌套到某布局(如滚动视图)内
    /**
     * Read with a default of true, so the status-bar padding applies unless a caller turns it off,
     * and it only matters when the fragment is not nested and there is no action bar.
     */
    private static final String KEY_IS_TOP_PADDING = "key_is_top_padding";
    /**
     * When this key is present, refresh replaces the argument URL with the preference stored under
     * the key, and reads an empty string if nothing is stored.
     */
    private static final String KEY_CACHE_KEY = "key_cache_key";
    private static final String KEY_SWIPE_REFRESH_ENABLE = "key_swipe_refresh_enable";
    /**
     * Compared in onViewCreated with the code of TrueOrFalseFlag.TRUE; the first factory never
     * stores it, so the getByte default of FALSE applies.
     */
    private static final String KEY_DECLARE_FLAG = "key_declare_flag";
    
    
    /**
     * These ids tell onRestComplete and onRestError which of the two requests has finished.
     */
    private static final int REST_ID_LOAD_ENTRY = 1;
    private static final int REST_ID_SIGNATURE = 2;
    
    /**
     * The page's pending request for an activity result; it is set in startActivityForResult and
     * cleared once it has been answered, either by the result event or by a failed launch.
     */
    private RequestProxy.RequestResult RequestResult;
    
    private MyWebView mWebView;
    private FrameLayout mFrameRoot;
    private LinearLayout mLayoutContainer;
    /**
     * Comes from Controller.createPage in onViewCreated and goes back to Controller.recycle in
     * onDestroy.
     */
    private WebPage webPage;
    
    private Progress mProgress;
    
    /**
     * Overwritten in stages: first the argument, then the cached value, then the fetched entry
     * URL, and last the signed URL.
     */
    private String mUrl;
    private boolean mSwipeRefreshEnable;
    private MenuFeature menuFeature;
    /**
     * True only between onResume and onPause; it gates the event handlers and sets the foreground
     * bit on submitted jobs.
     */
    private boolean isActive;
    
    private ThreadPool threadPool;
    /**
     * Weak keys let a future drop out of the map once nothing else refers to it; the values are
     * always null.
     */
    private WeakHashMap<Future, Void> subThread = new WeakHashMap<Future, Void>();
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment and is
     * used for the delayed loadingSuccess.
     */
    private Handler mHandler = new Handler();
    
    /**
     * 构造
     */
    public WebViewFragment() {
        super();
    }
    
    /**
     * 实例化
     *
     * @param url 目标URL
     * @param isNested 是否嵌套到某布局(如滚动视图)内
     * @return fragment
     */
    public static WebViewFragment newInstance(String url, String cacheKey, boolean isNested) {
        // Leaves top padding and the disclaimer flag unset, so onCreateView pads by default and no
        // disclaimer is shown.
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TARGET_URL, url);
        args.putString(KEY_CACHE_KEY, cacheKey);
        args.putBoolean(KEY_IS_NESTED, isNested);
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * @param url
     * @param cacheKey
     * @param isNested 是否嵌套到某布局(如滚动视图)内
     * @param isTopPadding
     * @return
     */
    public static WebViewFragment newInstance(String url, String cacheKey, boolean isNested, boolean isTopPadding, byte declareFlag) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TARGET_URL, url);
        args.putString(KEY_CACHE_KEY, cacheKey);
        args.putBoolean(KEY_IS_NESTED, isNested);
        args.putBoolean(KEY_IS_TOP_PADDING, isTopPadding);
        args.putByte(KEY_DECLARE_FLAG, declareFlag);
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * A finished page clears the overlay only when the event belongs to this fragment's own web
     * view and Progress reports 1; any other state is left untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageFinished(PageFinishedEvent event) {
        if (null == event)
            return;
        
        if (isFinishing())
            return;

        if (!isActive)
            return;
        
        WebView webView = event.webView;
        // Every subscriber gets each event, so comparing ids keeps another WebViewFragment's page
        // from changing this overlay.
        if (webView.getId()!=mWebView.getId())
            return;
        
        if (ActivityUtils.checkNotNull(mProgress).getProgress() != 1)
            return;
        
        // 保证消除Loading
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityUtils.checkNotNull(mProgress).loadingSuccess();
            }
        }, 200);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedError(ReceivedErrorEvent event) {
        if (null == event)
            return;
        
        if (isFinishing())
            return;
        
        event.webView.getUrl();
        
        if (isFinishing())
            return;

        if (!isActive)
            return;
        
        WebView webView = event.webView;
        if (webView.getId()!=mWebView.getId())
            return;
        
        ActivityUtils.checkNotNull(mProgress).error(R.drawable.img_loading_error_default, event.errorDesc, "再试一次");
        activityProxy.setTitle("");
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJsCallbackEvent(JsCallbackEvent event) {
        if (null == event)
            return;
        
        if (isFinishing())
            return;
        
        // REQUEST_JS is the code used at startActivityForResult below. The callback is
        // answered at most once and then cleared, so a later result cannot reach a stale request.
        if (REQUEST_JS==event.requestCode) {
            if (RequestResult==null)
                return;
            
            RequestResult.setResultData(event.resultCode, event.intent);
            RequestResult = null;
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseFileResultEvent(WebViewChooseFileResultEvent event) {
        if (null == event)
            return;
        
        if (isFinishing())
            return;
        
        // Only request code 888 is passed on to the web view's own onActivityResult; other codes
        // are ignored here.
        if (888==event.requestCode) {
            mWebView.onActivityResult(event.requestCode, event.resultCode, event.intent);
        }
    }
    
    /**
     * The arguments are read without a null check, so the fragment has to be built through
     * newInstance.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean isNested = getArguments().getBoolean(KEY_IS_NESTED, false);
        boolean isTopPadding = getArguments().getBoolean(KEY_IS_TOP_PADDING, true);
        mSwipeRefreshEnable = getArguments().getBoolean(KEY_SWIPE_REFRESH_ENABLE, false);
        
        // Fragment View
        View rootView = null;
        if (isNested) {
            rootView = inflater.inflate(R.layout.fragment_webview_nested, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        }

        // WebView
        mWebView = new MyWebView(getActivity());
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A random id taken from a UUID hash is what the event handlers compare to tell this web
        // view from others.
        mWebView.setId(UUID.randomUUID().hashCode());
        mWebView.setOnScrollListener(this);
        // Container
        mFrameRoot = (FrameLayout) rootView.findViewById(R.id.frame_root);
        mLayoutContainer = (LinearLayout) rootView.findViewById(R.id.layout_container);
        // When nested, the web view gets weight 1 and an xl margin on every side; otherwise it
        // fills the container and the root may be padded down.
        if (isNested) {
            // 嵌套显示
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            final int margin = getResources().getDimensionPixelSize(R.dimen.sdk_spacing_xl);
            params.setMargins(margin, margin, margin, margin);
            mLayoutContainer.addView(mWebView, params);
        } else {
            // 独占显示
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mLayoutContainer.addView(mWebView, params);
            
            // 是否向下偏移
            if (ComboType.STATION.isShowActionBar()) {
                // 有ActionBar
                if(getActivity() instanceof MainActivity){
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                        rootView.setPadding(0, DensityUtils.getActionBarHeight(getActivity()) + DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
                    }
                }
            } else {
                // 无ActionBar
                if(getActivity() instanceof MainActivity){
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isTopPadding){
                        rootView.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
                    }
                }
            }
        }

        // onCreateView can run more than once for the same instance, so registration is guarded;
        // unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        
        return rootView;
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // support
        webPage = Controller.get(getActivity()).createPage();
        webPage.init(getActivity(), mWebView);
        mWebView.setActivityProxy(activityProxy);
        
        mProgress = new Progress(getActivity(), this).attach(mFrameRoot, mLayoutContainer);
        refresh();

        // mUrl here is whatever refresh set synchronously; if the URL has to be fetched from the
        // network, mUrl is still empty or null, so showDisclaimerDialog returns false and no
        // dialog appears.
        byte declareFlag = getArguments().getByte(KEY_DECLARE_FLAG, TrueOrFalseFlag.FALSE.getCode());
        if (declareFlag == TrueOrFalseFlag.TRUE.getCode()) {
            showDisclaimerDialog(getContext(), mUrl);
        }
    }
    
    @Override
    public void onResume() {
        // isActive is set before the pending futures are walked; each future that is neither
        // cancelled nor done gets the foreground bit that proxyJob also applies.
        isActive = true;
        webPage.onResume();
        
        Iterator<Future> iterator = subThread.keySet().iterator();
        while (iterator.hasNext()) {
            Future future = iterator.next();
            if (future.isCancelled()) {
            } else if (future.isDone()) {
                
            } else {
                future.addFlag(0x40000000);
            }
        }
        
        super.onResume();
    }
    
    @Override
    public void onPause() {
        isActive = false;
        
        // Mirrors onResume by clearing the same bit on each pending future, so the pool sees them
        // as background work while the page is paused.
        Iterator<Future> iterator = subThread.keySet().iterator();
        while (iterator.hasNext()) {
            Future future = iterator.next();
            if (future.isCancelled()) {
            } else if (future.isDone()) {
                
            } else {
                future.removeFlag(0x40000000);
            }
        }
        
        webPage.onPause();
        super.onPause();
    }

    @Override
    public void onDetach() {
        // Futures that are still pending are cancelled when the fragment leaves its activity;
        // cancelled and finished ones are skipped.
        Iterator<Future> iterator = subThread.keySet().iterator();
        while (iterator.hasNext()) {
            Future future = iterator.next();
            if (future.isCancelled()) {
            } else if (future.isDone()) {

            } else {
                future.cancel();
            }
        }
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Removing all views from the web view's parent detaches it, along with any siblings in
        // that container, before the page is recycled; afterwards mWebView is null, so
        // reloadCurrentPage, canGoBack and onBackPressedInterceptSupport return early.
        EventBus.getDefault().unregister(this);
        
        ViewParent parent = null==mWebView ? null : mWebView.getParent();
        if (null == parent) {
        } else if (!(parent instanceof ViewGroup)) {
        } else {
            ViewGroup viewGroup = (ViewGroup) parent;
            viewGroup.removeAllViews();
        }
        Controller.get(getActivity()).recycle(webPage);
        webPage = null;
        mWebView = null;
        
        super.onDestroy();

    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    
    @Override
    public void todoAfterNetworkBlocked() {
        updateNetworkState();
        reloadCurrentPage();
    }
    
    @Override
    public void todoAfterEmpty() {
    }
    
    @Override
    public void todoAfterError() {
        reloadCurrentPage();
    }
    
    @Override
    public void todoWhileNetworkBlocked() {
        ActivityUtils.checkNotNull(mProgress).networkblocked();
    }
    
    @Override
    public void todoWhileReconnect() {
        reloadCurrentPage();
    }
    
    @Override
    public void todoWhileSceneChanged() {

    }
    
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
        case REST_ID_LOAD_ENTRY:
            if (null != response) {
                ListTreasureResponse response2 = ((ListTreasureRestResponse) response).getResponse();
                if (null != response2) {
                    mUrl = response2.getBusinessUrl();
                    
                    LocalPreferences.saveString(getActivity(), "key_biz_entry_cache", mUrl);
                    LocalPreferences.saveString(getActivity(), "key_biz_realm", response2.getBusinessRealm());
                }
            }
            
            // If the response or its body is missing, mUrl keeps the value refresh gave it (empty
            // or null), so the "即将上线" empty state is shown rather than a load.
            if (Utils.isNullString(mUrl)) {
                ActivityUtils.checkNotNull(mProgress).loadingSuccessButEmpty(R.drawable.img_loading_biz_ongoing, "即将上线", null);
            } else {
                signature();
            }
            break;
        case REST_ID_SIGNATURE:
            mUrl = OauthHelper.sign(mUrl, ((GetBizSignatureRequest) request).getQueryParameters());
            LocalPreferences.saveString(getActivity(), "key_biz_entry_cache", mUrl);
            
            loadPage();
            break;
        default:
            break;
        }
        return true;
    }
    
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        switch (request.getId()) {
        case REST_ID_LOAD_ENTRY:
            ActivityUtils.checkNotNull(mProgress).error(R.drawable.img_loading_error_default, "接口错误", "再试一次");
            activityProxy.setTitle("");
            break;
        case REST_ID_SIGNATURE:
            ActivityUtils.checkNotNull(mProgress).error(R.drawable.img_loading_error_default, "用户授权失败", "再试一次");
            activityProxy.setTitle("");
            break;
        default:
            break;
        }
        return true;
    }
    
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
        case READY:
            break;
        case FAILED:
        case QUIT:
            // Failed and ended requests show the network-blocked view only when offline. Online
            // failures leave the view as it is.
            if(!TaltevoApp.getNetHelper().isConnected()){
                ActivityUtils.checkNotNull(mProgress).networkblocked();
            }
            break;
        default:
            break;
        }
    }
    
    /**
     * With cacheKey set and nothing stored under it, mUrl becomes "" and the entry URL is fetched;
     * with a non-empty URL, signing or loading starts straight away.
     */
    public void refresh() {
        ActivityUtils.checkNotNull(mProgress).loading();
        
        mUrl = getArguments().getString(KEY_TARGET_URL);
        String cacheKey = getArguments().getString(KEY_CACHE_KEY);
        
        ELog.d(TAG, "mUrl = " + mUrl);
        ELog.d(TAG, "cacheKey = " + cacheKey);
        
        if (null != cacheKey) {
            mUrl = LocalPreferences.getString(getActivity(), cacheKey, "");
        }
        
        if (!Utils.isNullString(mUrl)) {
            signature();
        } else {
            // get Entry
            loadCacheEntry();
        }
    }
    
    /**
     * Being offline takes priority and shows the network-blocked state. When Progress reports 4 or
     * 5, the overlay goes back to loading first. A web view with no URL yet has never loaded, so
     * it goes through refresh rather than reload.
     */
    public void reloadCurrentPage() {
        if(!TaltevoApp.getNetHelper().isConnected()){
            ActivityUtils.checkNotNull(mProgress).networkblocked();
            return;
        }
        if (null == mWebView)
            return;
        
        if (ActivityUtils.checkNotNull(mProgress).getProgress() == 4) {
            ActivityUtils.checkNotNull(mProgress).loading();
        } else if (ActivityUtils.checkNotNull(mProgress).getProgress() == 5) {
            ActivityUtils.checkNotNull(mProgress).loading();
        }
        
        if (Utils.isNullString(mWebView.getUrl())) {
            refresh();
        } else {
            mWebView.reload();
        }
    }
    
    /**
     * The response comes back to onRestComplete under REST_ID_LOAD_ENTRY.
     */
    private void loadCacheEntry() {
        ELog.d(TAG, "loadCacheEntry");
        ListTreasureRequest request = new ListTreasureRequest(getActivity());
        request.setId(REST_ID_LOAD_ENTRY);
        request.setRestCallback(this);
        executeRequest(request.call());
    }
    
    /**
     * When signCompact starts a request, loading is deferred to onRestComplete; otherwise the page
     * is loaded directly.
     */
    private void signature() {
        if (!signCompact()) {
            loadPage();
        }
    }
    
    
    /**
     * URL 的 fragment 为签名后缀时，先请求用户授权签名，签名完成后再加载页面
     */
    private boolean signCompact() {
        // Only a URL whose fragment equals the Oauth.SIGN_SUFFIX fragment, ignoring case, triggers
        // the signature request; it returns true when that request has been issued.
        if (null == mUrl) {
            return false;
        }
        String fragment = FragmentFilter.parse(mUrl);
        if (fragment.equalsIgnoreCase(Oauth.SIGN_SUFFIX.getFragment())) {
            GetBizSignatureRequest request = new GetBizSignatureRequest(getActivity());
            request.setId(REST_ID_SIGNATURE);
            request.setRestCallback(this);
            executeRequest(request.call());
            
            return true;
        }
        
        return false;
    }
    
    /**
     * Loading goes through the web view's loadPage with the URL wrapped in a JSON object under
     * "url"; when offline, the network-blocked state is shown and the title is cleared.
     */
    private void loadPage() {
        if (null == mUrl)
            return;
        
        if(!TaltevoApp.getNetHelper().isConnected()){
            ActivityUtils.checkNotNull(mProgress).networkblocked();
            
            activityProxy.setTitle("");
            return;
        }
        
        ELog.d(TAG, "loadPage, mUrl = " + mUrl);
        JSONObject json = new JSONObject();
        json.put("url", mUrl);
        mWebView.loadPage(0, json.toString());
    }
    
    /**
     * Despite its name, this also navigates: when there is history it resets Progress states 4 and
     * 5 to loading, goes back, and returns true.
     */
    public boolean canGoBack() {
        if (null == mWebView)
            return false;
        
        if (mWebView.canGoBack()) {
            if (ActivityUtils.checkNotNull(mProgress).getProgress() == 5) {
                ActivityUtils.checkNotNull(mProgress).loading();
            } else if (ActivityUtils.checkNotNull(mProgress).getProgress() == 4) {
                ActivityUtils.checkNotNull(mProgress).loading();
            }
            mWebView.goBack();
            return true;
        }
        return false;
    }
    
    /**
     * When the page wants to handle the back key itself, a local broadcast is sent and true is
     * returned so that the caller does nothing more.
     */
    public boolean onBackPressedInterceptSupport() {
        if (null == mWebView)
            return false;
        
        if (mWebView.isValid() && mWebView.isOnBackPressedInterceptSupport()) {
            //返回键事件
            Intent intent = new Intent("com.taltevo.android.chuneng.park.localaction.webview_back_pressed");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            return true;
        }
        
        return false;
    }
    
    public MyWebView getWebView() {
        return mWebView;
    }
    
    /**
     * Passed to the web view in onViewCreated; it is a final field set at construction, so the
     * event and REST handlers can always call it.
     */
    private final ActivityProxy activityProxy = new ActivityProxy() {
        @Override
        public Activity getActivity() {
            return WebViewFragment.this.getActivity();
        }
        
        @Override
        public Context getContext() {
            return getActivity();
        }
        
        @Override
        public void startActivityForResult(RequestProxy.RequestResult requestResult) {
            // Stored before the null check, so a null request also drops any earlier pending one.
            WebViewFragment.this.RequestResult = requestResult;
            try {
                if (requestResult == null)
                    return;
                
                getActivity().startActivityForResult(requestResult.getIntent(), REQUEST_JS);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), "没有对应的应用，请求未能处理!", Toast.LENGTH_SHORT).show();
                WebViewFragment.this.RequestResult.setResultData(Activity.RESULT_CANCELED, null);
                WebViewFragment.this.RequestResult = null;
            }
        }
        
        @Override
        public void startActivity(Intent intent) {
            getActivity().startActivity(intent);
        }
        
        @Override
        public void setDataForResult(int resultCode, Intent intent) {
            getActivity().setResult(resultCode, intent);
        }
        
        @Override
        public void finish() {
            getActivity().finish();
        }
        
        // Runs directly on the main thread and posts to the UI thread otherwise; both paths cast
        // the host to AppCompatActivity and use its support action bar.
        @Override
        public void setTitle(final String title) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((AppCompatActivity) (getActivity())).getSupportActionBar().setTitle(title);
                    }
                });
            }
        }
        
        @Override
        public void showTitleBar(final boolean show) {
            // On the main thread it toggles the bar and also resets the top padding on
            // MainActivity with KITKAT or later; the posted branch only toggles the bar and leaves
            // the padding as it is.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                if(show){
                    showNavigatorBar();
                    if(getActivity() instanceof MainActivity){
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                            getView().setPadding(0, DensityUtils.getActionBarHeight(getActivity()) + DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
                        }
                    }
                }else{
                    hidNavigatorBar();
                    if(getActivity() instanceof MainActivity){
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                            getView().setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
                        }
                    }
                }
            } else {
                getActivity().runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        if(show){
                            showNavigatorBar();
                        }else{
                            hidNavigatorBar();
                        }
                    }
                });
            }
        }
        
        @Override
        public void showWaitingDialog(final String message) {
            WebViewFragment.this.Waiting(false, message);
        }
        
        @Override
        public void dismissWaitingDialog() {
            WebViewFragment.this.CancelWaiting();
        }

        @Override
        public void invalidateOptionsMenu(MenuFeature menuFeature) {
            // Keeps the feature the page supplies and asks the activity to rebuild its options
            // menu.
            WebViewFragment.this.menuFeature = menuFeature;
            getActivity().invalidateOptionsMenu();
        }

        @Override
        public <T> Future<T> proxyJob(ThreadPool.Job<T> job, FutureListener<T> listener, boolean isHighPriority, int flag) {
            // The pool is taken from the application on first use.
            if (null == threadPool) {
                threadPool = TaltevoApp.getThreadPool();
            }
            
            // 0x40000000: 任务所属页面处于前台
            if (isActive) {
                flag |= 0x40000000;
            } else {
                flag &= ~0x40000000;
            }
            
            Future<T> future =  threadPool.submit(job, listener, isHighPriority, flag);
            
            // A future submitted while finishing is still returned but not tracked, so no
            // lifecycle method will flag or cancel it.
            if (isFinishing()) {
                ELog.w(TAG, "proxyJob, You'd better not use proxyJob when Activity.Finished");
            } else {
                subThread.put(future, null);
            }
            return future;
        }

        @Override
        public void onBackPressed() {
            // Steps back through the page's history when there is any; otherwise it closes the
            // host activity.
            if (canGoBack()) {
                return;
            }
            getActivity().finish();
        }
    };
    /**
     * Only WebViewActivity hosts react; the alpha switches between 0 and 255 with nothing in
     * between. For example, at a density where 64 dp is 128 px, t=100 gives 0 and t=200 gives 255.
     */
    @Override
    public void onScroll(int l, int t, int oldl, int oldt) {
        if(getActivity() == null){
            return;
        }
        if(getActivity() instanceof WebViewActivity){
            WebViewActivity activity = (WebViewActivity) getActivity();
            int alpha = 0;
            if(t > DensityUtils.dip2px(getActivity(), 64)){
                alpha = 255;
            }
            activity.updateNavigatorByAlpha(alpha);
        }
    }
    /**
     * WebViewActivity uses its own navigation bar, other AppCompat hosts use their support action
     * bar if they have one, and any other host is left alone.
     */
    private void showNavigatorBar(){
        if(getActivity() == null){
            return;
        }
        if(getActivity() instanceof WebViewActivity){
            ((WebViewActivity)getActivity()).showNavigationBar();
        } else if(getActivity() instanceof AppCompatActivity){
            if(((AppCompatActivity)getActivity()).getSupportActionBar() == null){
                return;
            }
            ((AppCompatActivity)getActivity()).getSupportActionBar().show();
        }
    }
    /**
     * Same dispatch as showNavigatorBar, hiding instead of showing.
     */
    private void hidNavigatorBar(){
        if(getActivity() == null){
            return;
        }
        if(getActivity() instanceof WebViewActivity){
            ((WebViewActivity)getActivity()).hideNavigationBar();
        } else if(getActivity() instanceof AppCompatActivity){
            if(((AppCompatActivity)getActivity()).getSupportActionBar() == null){
                return;
            }
            ((AppCompatActivity)getActivity()).getSupportActionBar().hide();
        }
    }

    /**
     * 打开H5第一次显示免责声明弹窗
     */
    public boolean showDisclaimerDialog(final Context context, final String url) {
        // Returns true only when a dialog is actually shown; empty URLs, official whitelisted URLs
        // and URLs already accepted are skipped.
        if (Utils.isNullString(url)) {
            return false;
        }

        if(WhiteListUtils.isOfficial(url)){
            return false;
        }

        if (WebUtils.isDisclaimerAccepted(url)) {
            return false;
        }

        AlertDialog dlg = new AlertDialog.Builder(context)
                .setTitle(R.string.browser_disclaimer_title)
                .setMessage(R.string.browser_disclaimer_dialog_hint)
                .setPositiveButton(R.string.known, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Acceptance is only recorded from the positive button; touching outside
                        // cannot dismiss the dialog, but if it is cancelled another way nothing is
                        // recorded and it shows again next time.
                        WebUtils.setDisclaimerAccepted(url);
                    }
                }).create();

        dlg.setCanceledOnTouchOutside(false);
        dlg.show();

        return true;
    }
}
