/*
 * Shows one enterprise's details from a JSON string carried in the launching intent: an HTML
 * description in a WebView, the address, the contact phone, an image banner and the action bar
 * title. onCreate finds the views, wires the listeners, then parses and fills the data. The
 * loading overlay switches to success only when parsing yields a non-null object. The banner
 * advances through one Handler message that is re-posted every 3000 ms while there is more than
 * one page, and a user's scrolling of the banner holds it back. Tapping the address opens a
 * location screen with the stored coordinates, and tapping the phone row dials the stored number.
 */
package com.taltevo.android.vendor.modual.communityenterprise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.viewpagerindicator.ChildViewPager;
import com.taltevo.android.sdk.widget.viewpagerindicator.CyclicCirclePageIndicator;
import com.taltevo.android.support.utils.DeviceUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.communityenterprise.adapter.EnterpriseBannerAdapter;
import com.taltevo.android.vendor.modual.enterprisesettled.ShowLocationActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.enterprise.EnterpriseAttachmentDTO;
import com.taltevo.rest.techpark.expansion.EnterpriseDetailDTO;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Takes the indicator's scroll-state callback to pause and resume auto-scroll, and the scene
 * view's retry callback to rebuild the screen from the intent again.
 */
public class EnterpriseDetailsActivity extends BaseFragmentActivity implements CyclicCirclePageIndicator.OnPageScrollStateChanged, UiSceneView.OnUiSceneRetryListener {

    /**
     * One message code is used for every post and removal, so removing it cancels any pending
     * banner step.
     */
    private final static int MSG_CODE_AUTO_SCROLL = 10;

    private FrameLayout layoutRoot;
    private RelativeLayout layoutContent;
    private UiSceneView mUiSceneView;

    private ChildViewPager mPager;
    private CyclicCirclePageIndicator mIndicator;
    private EnterpriseBannerAdapter mBannerAdapter;
    private TextView showBuildingAddress;
    private TextView showPhoneNum;
    private LinearLayout callLinear;
    private LinearLayout mWebContainer;
    private WebView mWebView;

    /**
     * Built with the no-argument constructor, so handleMessage runs on the looper of the thread
     * that creates the activity.
     */
    private Handler mHandler = new MainHandler();
    /**
     * Set by the indicator callback; while true, startRefreshBanner cancels pending steps instead
     * of scheduling one.
     */
    private boolean isBannerMoved;

    private static final String KEY_ENTERPRISE = "key_enterprise";
    /**
     * The detail arrives as a JSON string extra, which initData decodes into EnterpriseDetailDTO.
     */
    public static void actionActivity(Context context, String enterprise) {
        Intent intent = new Intent(context, EnterpriseDetailsActivity.class);
        intent.putExtra(KEY_ENTERPRISE, enterprise);
        context.startActivity(intent);
    }

    private String enterprise;
    private EnterpriseDetailDTO enterpriseDetailDTO;

    /**
     * Both stay 0 when the DTO has no coordinates, and the click handler treats 0 as missing, so a
     * real coordinate of exactly 0 also blocks opening the location screen.
     */
    double latitude;
    double longitude;
    /**
     * Kept in a field so the click handler can dial it later.
     */
    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initListener, because the listeners are attached to the views
        // it looks up; initData runs last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_detail);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        layoutRoot = (FrameLayout) findViewById(R.id.layout_root);
        layoutContent = (RelativeLayout) findViewById(R.id.layout_content);
        mPager = (ChildViewPager) findViewById(R.id.pager);
        mIndicator = (CyclicCirclePageIndicator) findViewById(R.id.indicator);
        showBuildingAddress = (TextView) findViewById(R.id.showBuildingAddress);
        callLinear = (LinearLayout) findViewById(R.id.call_linear);
        showPhoneNum = (TextView) findViewById(R.id.showPhoneNum);

        // The scene view wraps layoutContent and is added on top in the root to show the loading,
        // failure and empty states.
        mUiSceneView = new UiSceneView(this, layoutContent);
        mUiSceneView.setFailedMsg(R.string.load_data_fail);
        mUiSceneView.setEmptyMsg(R.string.load_empty_data);
        layoutRoot.addView(mUiSceneView.getView());

        //web展示详情
        mWebContainer = (LinearLayout) findViewById(R.id.web_container);
        // WRAP_CONTENT height lets the WebView grow with its content inside the container.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mWebView = new WebView(this);
        mWebContainer.addView(mWebView, layoutParams);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        // WebStorage
        webSettings.setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void initListener() {
        mIndicator.setScrollStateChangedListener(this);
        showBuildingAddress.setOnClickListener(mMildClickListener);
        callLinear.setOnClickListener(mMildClickListener);
        mUiSceneView.setOnRetryListener(this);
    }

    private void initData() {
        // Each retry parses the same extra again, because onUiSceneRetry calls this method.
        enterprise = getIntent().getStringExtra(KEY_ENTERPRISE);
        enterpriseDetailDTO = GsonHelper.fromJson(enterprise, EnterpriseDetailDTO.class);

        //先默认隐藏
        mIndicator.setCount(0);
        // Clears the banner first, and autoRefreshBanner(true) queues a first step after 3000 ms,
        // which does nothing while the adapter is still null.
        mPager.setAdapter(null);
        autoRefreshBanner(true);
        // fillData sets LOADING_SUCCESS in the same call, so the loading state stays visible only
        // when the DTO is null.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        fillData(enterpriseDetailDTO);
    }

    private void fillData(EnterpriseDetailDTO dto) {
        if (dto == null) {
            return;
        }

        if (!Utils.isNullString(dto.getDescription())) {

            // The description is placed raw inside the body, and the trailing script sets each img
            // to 100% width with auto height so images fit the device-width viewport.
            StringBuilder htmlStart = new StringBuilder();
            htmlStart.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").
                    append("<!DOCTYPE html>").
                    append("<html>").
                    append("<head>").
                    append("<meta charset=\"utf-8\">").
                    append("<meta name=\"viewport\" content=\"width=device-width, user-scalable=no\" />").
                    append("</head>").
                    append("<body>").
                    append(dto.getDescription()).
                    append("<script>").
                    append("(function(){").
                    append("var allImage = document.getElementsByTagName('img');").
                    append("var length = allImage.length;").
                    append("for(var i=0;i<length;i++){").
                    append("var img = allImage[i];").
                    append("img.style.width = '100%';").
                    append("img.style.height = 'auto';").
                    append("}})()").
                    append("</script>").
                    append("</body>").
                    append("</html>");

            // 网页内容解析
            if (mWebView != null) {
                // A null base URL is passed, and the page is decoded as UTF-8 text/html.
                mWebView.loadDataWithBaseURL(null, htmlStart.toString(), "text/html", "UTF-8", null);
            }

        } else {
            // With no description, the whole web container is hidden.
            mWebContainer.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(dto.getAddress())) {
            showBuildingAddress.setText(dto.getAddress());
        } else {
            showBuildingAddress.setVisibility(View.GONE);
        }

        phone = dto.getContactPhone();
        if(!TextUtils.isEmpty(phone)){
            showPhoneNum.setText(phone);
            callLinear.setVisibility(View.VISIBLE);
        }else {
            callLinear.setVisibility(View.GONE);
        }

        // An empty or null attachment list skips the banner, leaving the cleared state set in
        // initData.
        if (!CollectionUtils.isEmpty(dto.getAttachments())) {
            refreshBanner(dto.getAttachments());
        }

        // The null checks come before assignment, so a missing boxed value never gets unboxed into
        // the primitive field.
        if (dto.getLatitude() != null) {
            latitude = dto.getLatitude();
        }

        if (dto.getLongitude() != null) {
            longitude = dto.getLongitude();
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(dto.getEnterpriseName());
        }
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
    }

    /**
     * An empty list cancels the pending step and clears the pager and adapter; otherwise it binds
     * a new adapter, sets the indicator count, starts at page 0 and schedules scrolling.
     */
    private void refreshBanner(List<EnterpriseAttachmentDTO> attachments) {
        if (attachments == null || attachments.size() == 0) {
            if (mHandler != null) {
                mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
            }

            if (mPager != null && mIndicator != null) {
                mIndicator.setCount(0);

                if (mPager != null) {
                    mPager.setAdapter(null);
                }
                mBannerAdapter = null;
            }
            return;
        }

        mBannerAdapter = new EnterpriseBannerAdapter(attachments);

        if (mPager != null) {
            mPager.setAdapter(mBannerAdapter);
        }

        if (mIndicator != null) {
            mIndicator.setCount(attachments.size());
            mIndicator.setViewPager(mPager, 0);
        }
        // This replaces the step that initData queued, so only one message is pending and the 3000
        // ms timer restarts.
        startRefreshBanner(mHandler, MSG_CODE_AUTO_SCROLL, 3000);
    }

    /**
     * While the banner is held, any pending step is removed and nothing is posted; otherwise any
     * existing step is dropped before posting, so at most one is queued.
     */
    private void startRefreshBanner(Handler handler, int msgWhat, int delayMillis) {
        if (isBannerMoved) {
            handler.removeMessages(msgWhat);
        } else {
            if (handler.hasMessages(msgWhat)) {
                handler.removeMessages(msgWhat);
            }
            handler.sendEmptyMessageDelayed(msgWhat, delayMillis);
        }
    }

    /**
     * Passing false only cancels; true cancels and then queues one step after 3000 ms.
     */
    private void autoRefreshBanner(boolean refresh) {
        if (mHandler == null) {
            return;
        }
        mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);

        if (!refresh) {
            return;
        }

        if (mHandler == null) {
            return;
        }
        mHandler.sendEmptyMessageDelayed(MSG_CODE_AUTO_SCROLL, 3000);
    }



    @Override
    public void onScrollStateChanged(boolean scrolled) {
        // For example, true stops auto-scroll as the user drags, and false resumes it 3000 ms
        // after the drag ends.
        isBannerMoved = scrolled;
        startRefreshBanner(mHandler, MSG_CODE_AUTO_SCROLL, 3000);
    }

    @Override
    public void onUiSceneRetry() {
        initData();
    }

    @Override
    protected void onDestroy() {
        // Pending steps are removed so the handler does not touch the pager after destruction.
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
        }
        if(mWebView == null){
            return;
        }

        // The WebView is detached from its container before destroy, and failures from destroy are
        // swallowed so teardown finishes.
        mWebView.removeAllViews();
        mWebContainer.removeAllViews();
        try {
            mWebView.destroy();
        } catch (Throwable t) {
            //ignore
        }
        // The field is nulled, so later calls skip the WebView through their null checks.
        mWebView = null;
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    ///////////***************  AutoScroller  start   ***********////////////////////////////
    private class MainHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CODE_AUTO_SCROLL: {
                    if (mPager == null) {
                        return;
                    }
                    if (mBannerAdapter == null) {
                        return;
                    }
                    // Wraps to the first page, for example with 3 pages a current index of 2 gives
                    // 3, which is not below 3, so it resets to 0; the jump is not animated.
                    int curIdx = mPager.getCurrentItem() + 1;
                    if (curIdx >= mBannerAdapter.getCount()) {
                        curIdx = 0;
                    }
                    mPager.setCurrentItem(curIdx, false);
                    //循环往复
                    if (mHandler == null) {
                        return;
                    }
                    // The step is re-posted only with more than one page, so a single-page banner
                    // stops after one tick.
                    if (EnterpriseDetailsActivity.this.mBannerAdapter.getCount() > 1) {
                        mHandler.sendEmptyMessageDelayed(MSG_CODE_AUTO_SCROLL, 3000);
                    }

                }
                break;

            }
        }
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Clicks are routed by view id, and both cases return silently when the needed data is
            // missing.
            switch (v.getId()) {
                case R.id.showBuildingAddress:
                    // A latitude or longitude of 0 is read as "no coordinates" and opens nothing.
                    if(0 == latitude){
                        return;
                    }
                    if(0 == longitude){
                        return;
                    }
                    ShowLocationActivity.actionActivity(EnterpriseDetailsActivity.this, latitude, longitude);
                    break;

                case R.id.call_linear:
                    // The stored number is passed to DeviceUtils.call only when it is non-empty.
                    if(TextUtils.isEmpty(phone)){
                        return;
                    }
                    DeviceUtils.call(EnterpriseDetailsActivity.this, phone);
                    break;
                default:
                    break;
            }
        }
    };

}
