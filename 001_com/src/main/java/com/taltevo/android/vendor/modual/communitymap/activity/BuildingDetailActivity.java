/*
 * Shows the details of one building, fetched by the id in the launching intent. The request goes
 * through ParkMapHandler, whose state callbacks switch the UiSceneView between loading, success
 * and failure, and whose completion callback hands the response to onRequestComplete.
 * onRequestComplete fills three sections: an image banner that advances every 3000 ms, an HTML
 * description in a WebView that is cut to 150dp with an expand toggle, and a tab pager for
 * organizations and shops. The request is sent in onCreate before mWebView, mDivider and the tabs
 * are assigned, so the response handling depends on the result arriving after onCreate returns.
 */
package com.taltevo.android.vendor.modual.communitymap.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.viewpagerindicator.ChildViewPager;
import com.taltevo.android.sdk.widget.viewpagerindicator.CyclicCirclePageIndicator;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.communitymap.ParkMapHandler;
import com.taltevo.android.vendor.modual.communitymap.adapter.BannerAdapter;
import com.taltevo.android.vendor.modual.communitymap.adapter.TabAdapter;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.community.BuildingAttachmentDTO;
import com.taltevo.rest.community_map.CommunityMapBuildingDetailDTO;
import com.taltevo.rest.community_map.CommunityMapGeoType;
import com.taltevo.rest.community_map.GetCommunityMapBuildingDetailByIdRestResponse;
import com.taltevo.rest.forum.AttachmentDescriptor;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * @category 园区楼栋详细界面
 */
public class BuildingDetailActivity extends BaseFragmentActivity implements UiSceneView.OnUiSceneRetryListener, CyclicCirclePageIndicator.OnPageScrollStateChanged {

    /**
     * What both the banner loop and startRefreshBanner post to mHandler; onDestroy clears every
     * pending message to end the loop.
     */
    private static final int MSG_CODE_AUTO_SCROLL = 10;

    private ScrollView mContentContainer;

    UiSceneView mUiSceneView;

    private FrameLayout mFrameRoot;

    private ChildViewPager mBannerPager;
    private CyclicCirclePageIndicator mIndicator;

    private ViewPager mPager;
    private TabLayout mTabs;

    /**
     * Last building detail received; it stays null until a response arrives.
     */
    private CommunityMapBuildingDetailDTO dto;

    private LinearLayout mWebContainer;
    WebView mWebView;

    /**
     * Set from the indicator's scroll-state callback; while true, startRefreshBanner cancels
     * auto-scrolling instead of rescheduling it.
     */
    private boolean isBannerMoved;
    private BannerAdapter mBannerAdapter;

    private View mDivider;
    ImageView mExpandDrawable;
    /**
     * True when the WebView has its full WRAP_CONTENT height, false when it is clamped to 150dp;
     * the expand click listener reads it to choose the next state.
     */
    boolean isExpand;

    private Handler mHandler = new MainHandler();

    /**
     * Each MSG_CODE_AUTO_SCROLL message moves the banner one page forward, wrapping to the first
     * page. It then posts itself again after 3000 ms, so a single message keeps the loop going.
     * For example, with 3 pages and page 2 showing, the next position is 3, which is not less than
     * 3, so it becomes 0.
     */
    private class MainHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CODE_AUTO_SCROLL: {
                    if (mBannerPager == null)
                        return;

                    // If no adapter is set yet, as after initBanner, the message is dropped
                    // without a repost and the loop stops until refreshBanner restarts it.
                    if (mBannerAdapter == null)
                        return;

                    int position = mBannerPager.getCurrentItem() + 1;

                    if (position >= mBannerAdapter.getCount()) {
                        position = 0;
                    }

                    // false jumps straight to the page without a smooth scroll animation.
                    mBannerPager.setCurrentItem(position, false);

                    if (mHandler == null)
                        return;

                    // With one page there is nothing to rotate, so the loop ends here.
                    if (BuildingDetailActivity.this.mBannerAdapter.getCount() <= 1)
                        return;
                    mHandler.sendEmptyMessageDelayed(MSG_CODE_AUTO_SCROLL, 3000);
                }
            }
        }
    }

    /**
     * Routes requests through the activity's executeRequest and reflects each request state in
     * mUiSceneView; the progress and result hooks are left empty.
     */
    private ParkMapHandler mParkMapHandler = new ParkMapHandler(this) {

        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        public void cancel(Request request) {
            request.cancel();
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errno, String description) {

            // A failed request shows the failed scene; onUiSceneRetry, registered in onCreate,
            // sends the request again.
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
            return false;
        }

        @Override
        public void progressShow() {
        }

        @Override
        public void progressHide() {
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            // Only RUNNING and DONE change the scene; READY and QUIT leave it as it is.
            switch (state) {

                case READY:
                    break;
                case RUNNING:
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
                    break;
                case DONE:
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                    break;

                case QUIT:
                    break;
            }
        }
    };

    final void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        GetCommunityMapBuildingDetailByIdRestResponse resp = (GetCommunityMapBuildingDetailByIdRestResponse) response;
        // A null detail returns early and leaves all sections in their initial layout state.
        dto = resp.getResponse();

        if (dto == null) {
            return;
        }

        // Each building attachment is copied into the AttachmentDescriptor type that BannerAdapter
        // takes, keeping content type, URI and URL.
        List<BuildingAttachmentDTO> attachments = dto.getAttachments();
        if (CollectionUtils.isNotEmpty(attachments)) {

            List<AttachmentDescriptor> temp = new ArrayList<>();
            for (BuildingAttachmentDTO src : attachments) {
                AttachmentDescriptor dest = new AttachmentDescriptor();
                dest.setContentType(src.getContentType());
                dest.setContentUri(src.getContentUri());
                dest.setContentUrl(src.getContentUrl());

                temp.add(dest);
            }

            refreshBanner(temp);
        } else {
            // With no attachments the whole banner area is hidden rather than left empty.
            findViewById(R.id.banner).setVisibility(View.GONE);
        }

        if (!Utils.isNullString(dto.getDescription())) {

            // Wraps the description in a full HTML page. The viewport meta tag fits the page to
            // the device width, and the script after the content sets every img to 100% width and
            // automatic height so images scale to the column.
            String html = dto.getDescription();
            StringBuffer sb = new StringBuffer();
            sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            sb.append("<!DOCTYPE html>");
            sb.append("<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, user-scalable=no\" /></head><body>" + html + "<script>(function(){" +
                    "var allImage = document.getElementsByTagName('img');" +
                    "var length = allImage.length;" +
                    "for(var i=0;i<length;i++){" +
                    "var img = allImage[i];" +
                    "img.style.width = '100%';" +
                    "img.style.height = 'auto';" +
                    "}" +
                    "})()</script></body></html>");

            // A null base URL means relative links in the description have no base to resolve
            // against.
            mWebView.loadDataWithBaseURL(null, sb.toString(), "text/html", "UTF-8", null);

        } else {
            // Without a description, both its container and the divider are hidden.
            findViewById(R.id.container).setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        }

        // With neither organizations nor shops, the tabs and pager are hidden and no adapter is
        // set.
        if (CollectionUtils.isEmpty(dto.getOrganizations()) && CollectionUtils.isEmpty(dto.getShops())) {
            mTabs.setVisibility(View.GONE);
            mPager.setVisibility(View.GONE);
            return;
        }

        // When exactly one of the two lists has entries, the selected-tab underline is removed by
        // giving it zero height and a transparent color.
        if (CollectionUtils.isEmpty(dto.getOrganizations()) && CollectionUtils.isNotEmpty(dto.getShops())) {
            mTabs.setSelectedTabIndicatorHeight(0);
            mTabs.setSelectedTabIndicatorColor(ContextCompat.getColor(this, android.R.color.transparent));
        }

        if (CollectionUtils.isNotEmpty(dto.getOrganizations()) && CollectionUtils.isEmpty(dto.getShops())) {
            mTabs.setSelectedTabIndicatorHeight(0);
            mTabs.setSelectedTabIndicatorColor(ContextCompat.getColor(this, android.R.color.transparent));
        }

        // TabAdapter receives the whole detail, and setupWithViewPager builds the tabs from the
        // pager's adapter.
        mPager.setAdapter(new TabAdapter(getSupportFragmentManager(), dto));
        mTabs.setupWithViewPager(mPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_building_detail);
        setTitle(mActionBarTitle);

        Intent intent = getIntent();
        // Read as the Long that actionActivity stores; it may be null if the activity is started
        // another way.
        Long buildingId = (Long) intent.getSerializableExtra("id");

        mFrameRoot = (FrameLayout) findViewById(R.id.frame_root);
        mContentContainer = (ScrollView) findViewById(R.id.content_container);
        // UiSceneView wraps the scroll container, and its view is added to the root frame so the
        // loading and empty states can be shown.
        mUiSceneView = new UiSceneView(this, mContentContainer);
        mUiSceneView.setEmptyMsg(R.string.empty_hint_text);
        mFrameRoot.addView(mUiSceneView.getView());
        mUiSceneView.setOnRetryListener(this);

        mParkMapHandler.getCommunityMapBuildingDetailById(
                SceneHelper.getToken(), buildingId, CommunityMapGeoType.GAO_DE.getCode());

        // Besides the banner, this binds mTabs and mPager, which onRequestComplete needs.
        initBanner();

        // WebView
        mWebContainer = (LinearLayout) findViewById(R.id.web_container);
        LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 10dp side margins for the description, converted to pixels for this screen.
        int margin = DensityUtils.dip2px(this, 10);
        webParams.leftMargin = margin;
        webParams.rightMargin = margin;
        mWebView = new WebView(this);
        mWebContainer.addView(mWebView, webParams);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        // JavaScript must stay on for the injected image-resizing script to run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        mDivider = findViewById(R.id.divider);
        mExpandDrawable = (ImageView) findViewById(R.id.expand_drawable);
        // Switches the WebView between full height, with an up arrow, and a 150dp clamp, with a
        // down arrow.
        mExpandDrawable.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!isExpand) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    mWebView.setLayoutParams(params);
                    mExpandDrawable.setImageResource(R.drawable.ic_expand_up);
                    isExpand = true;
                } else {
                    // Same 150dp limit as the first-layout check in the chrome client below.
                    int height = DensityUtils.dip2px(BuildingDetailActivity.this, 150);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, height);
                    mWebView.setLayoutParams(params);
                    mExpandDrawable.setImageResource(R.drawable.ic_expand_down);
                    isExpand = false;
                }
            }
        });

        // Once loading reports 100, the next pre-draw pass measures the content and decides
        // whether to collapse it.
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress < 100)
                    return;

                mWebView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        int defaultHeight = DensityUtils.dip2px(BuildingDetailActivity.this, 150);
                        int measuredHeight = mWebView.getMeasuredHeight();
                        // A zero height means the content is not laid out yet; returning false
                        // skips this frame and keeps the listener so a later pass checks again.
                        if (measuredHeight == 0)
                            return false;

                        // For example, if 150dp is 450px on a device, a 900px page is clamped to
                        // 450px and the expand arrow is shown. A 300px page keeps WRAP_CONTENT and
                        // the arrow is hidden.
                        if (measuredHeight > defaultHeight) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, defaultHeight);
                            mWebView.setVerticalScrollBarEnabled(false);
                            mWebView.setLayoutParams(params);
                            mExpandDrawable.setVisibility(View.VISIBLE);
                            isExpand = false;
                        } else {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            mWebView.setVerticalScrollBarEnabled(false);
                            mWebView.setLayoutParams(params);
                            mExpandDrawable.setVisibility(View.GONE);
                            isExpand = true;
                        }
                        // Removing itself makes the check run once per load; returning false drops
                        // this frame so the view redraws with the new layout params.
                        mWebView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });
            }
        });

        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Drag moves are consumed before the WebView handles them, so its content does not
                // scroll inside the page, while taps and other actions still reach it.
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });

        // Links in the description open inside this same WebView instead of being passed to
        // another app.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Starts the banner empty, with no adapter and a zero-count indicator. The first auto-scroll
     * tick is armed but will drop out until content arrives.
     */
    private void initBanner() {
        mBannerPager = (ChildViewPager) findViewById(R.id.banner_pager);
        mIndicator = (CyclicCirclePageIndicator) findViewById(R.id.indicator);
        mIndicator.setScrollStateChangedListener(this);
        mIndicator.setCount(0);
        mBannerPager.setAdapter(null);
        autoRefreshBanner(true);

        mTabs = (TabLayout) findViewById(R.id.tabs);
        mPager = (ViewPager) findViewById(R.id.pager);
    }

    /**
     * Empty or null content stops auto-scrolling and clears the adapter and indicator. Otherwise a
     * new adapter is bound, the indicator is attached at page 0, and the loop is scheduled.
     */
    private void refreshBanner(List<AttachmentDescriptor> content) {
        if (content == null || content.size() == 0) {
            // No pictures: stop auto scrolling and clear the banner
            if (mHandler != null)
                mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);

            if (mBannerPager != null && mIndicator != null) {
                mIndicator.setCount(0);
                if (mBannerPager != null)
                    mBannerPager.setAdapter(null);
                mBannerAdapter = null;
            }
            return;
        }

        mBannerAdapter = new BannerAdapter(content);
        if (mBannerPager != null)
            mBannerPager.setAdapter(mBannerAdapter);

        if (mIndicator != null) {
            mIndicator.setCount(content.size());
            mIndicator.setViewPager(mBannerPager, 0);
        }
        startRefreshBanner(mHandler, MSG_CODE_AUTO_SCROLL, 3000);
    }

    /**
     * While the user has the banner moved, pending ticks are cancelled. Otherwise any pending tick
     * is replaced by one new delayed tick, so repeated calls never stack parallel loops.
     */
    private void startRefreshBanner(Handler handler, int msgCode, int delay) {
        if (isBannerMoved) {
            handler.removeMessages(msgCode);
        } else {
            if (handler.hasMessages(msgCode)) {
                handler.removeMessages(msgCode);
            }
            handler.sendEmptyMessageDelayed(msgCode, delay);
        }
    }

    /**
     * Always clears pending ticks first; a new one is posted only when refresh is true.
     */
    private void autoRefreshBanner(boolean refresh) {
        if (mHandler == null)
            return;

        mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);

        if (!refresh)
            return;

        if (mHandler == null)
            return;

        mHandler.sendEmptyMessageDelayed(MSG_CODE_AUTO_SCROLL, 3000);
    }

    /**
     * Puts the building id and display name into the intent. CLEAR_TOP with SINGLE_TOP reuses an
     * existing instance of this activity in the task instead of stacking a new one.
     */
    public static void actionActivity(Context context, Long buildingId, String displayName) {
        Intent intent = new Intent(context, BuildingDetailActivity.class);
        intent.putExtra("id", buildingId);
        intent.putExtra("displayName", displayName);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onUiSceneRetry() {
        // Reads the id from the intent again and repeats the same request that onCreate sends.
        mParkMapHandler.getCommunityMapBuildingDetailById(
                SceneHelper.getToken(), (Long) getIntent().getSerializableExtra("id"), CommunityMapGeoType.GAO_DE.getCode());
    }

    @Override
    public void onScrollStateChanged(boolean moved) {
        // A drag pauses auto-scrolling, and releasing it restarts the 3000 ms countdown through
        // startRefreshBanner.
        isBannerMoved = moved;
        startRefreshBanner(mHandler, MSG_CODE_AUTO_SCROLL, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending message so the delayed banner loop stops once the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null);

        if (mWebView == null)
            return;

        // The WebView is detached from its container before being destroyed. Any error from
        // destroy is ignored, and the field is cleared afterwards.
        mWebView.removeAllViews();
        mWebContainer.removeAllViews();
        try {
            mWebView.destroy();
        } catch (Throwable e) {

        }
        mWebView = null;
    }
}
