/*
 * Shows the detail page of one community-map shop. A launcher puts a shop number into the Intent;
 * onCreate builds the views and a WebView, then asks the handler for that shop's detail in the
 * current community. The handler's state callbacks move the UiSceneView between loading, content
 * and failure scenes. On completion, onRequestComplete fills the text rows and renders the shop
 * description as HTML in the WebView. A retry from the scene view repeats the same request with
 * the stored shop number, and onDestroy detaches and destroys the WebView.
 */
package com.taltevo.android.vendor.modual.communitymap.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.utils.DeviceUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.communitymap.ParkMapHandler;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.community_map.CommunityMapOwnerType;
import com.taltevo.rest.community_map.CommunityMapShopDetailDTO;
import com.taltevo.rest.community_map.GetCommunityMapShopDetailByIdRestResponse;

/**
 * 商铺详情
 *
 */
public class ShopDetailActivity extends BaseFragmentActivity implements UiSceneView.OnUiSceneRetryListener {

    private ScrollView mContentContainer;
    UiSceneView mUiSceneView;
    private FrameLayout mFrameRoot;

    private NetworkImageView mLogo;
    private TextView mName, mContact;
    private TextView mCategory, mAddress, mTime;

    private LinearLayout mWebContainer;
    private WebView mWebView;

    /**
     * Anonymous handler bound to this activity. It sends requests through executeRequest and
     * reports their state to mUiSceneView. It is built at field initialisation, so it exists
     * before onCreate issues the first request.
     */
    private ParkMapHandler mHandler = new ParkMapHandler(this) {
        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // RUNNING shows the loading scene and DONE shows the content; READY and QUIT leave the
            // current scene as it is.
            switch (state) {
                case READY:
                    break;
                case QUIT:
                    break;
                case RUNNING:
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
                    break;
                case DONE:
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        public void cancel(Request request) {
            request.cancel();
        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase restResponse) {
            onRequestComplete(request, restResponse);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            // Any error switches to the failed scene, whose retry action comes back through
            // onUiSceneRetry.
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
            return false;
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

        }
    };

    /**
     * The response is cast to the shop-detail response type, which matches the only request this
     * activity issues. A null DTO returns early and leaves every view at its layout default.
     */
    final void onRequestComplete(RestRequestBase request, RestResponseBase restResponse){
        CommunityMapShopDetailDTO dto = ((GetCommunityMapShopDetailByIdRestResponse)restResponse).getResponse();
        if(dto == null){
            return;
        }

        // The logo and the name are set only when their values are non-empty; otherwise the
        // layout's own image and text stay.
        if(Utils.isNullString(dto.getShopAvatarUrl())){

        }else{
            RequestManager.applyPortrait(mLogo, dto.getShopAvatarUrl());
        }

        if(Utils.isNullString(dto.getShopName())){

        }else{
            mName.setText(dto.getShopName());
        }

        // The phone number is read when the row is tapped, not when the listener is set; an empty
        // number makes the tap do nothing.
        mContact.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if(Utils.isNullString(dto.getContactPhone())){

                }else{
                    DeviceUtils.call(ShopDetailActivity.this, dto.getContactPhone());
                }
            }
        });

        //地址
        if(!Utils.isNullString(dto.getBuildingName())){
            // Building and apartment names are joined with no separator, so building "B2" and
            // apartment "301" give "地址：B2301". If both are empty, the whole address row is hidden.
            if(!Utils.isNullString(dto.getApartmentName())){
                mAddress.setText("地址："+dto.getBuildingName()+dto.getApartmentName());
            }else{
                mAddress.setText("地址："+dto.getBuildingName());
            }
        }else{
            if(!Utils.isNullString(dto.getApartmentName())){
                mAddress.setText("地址："+dto.getApartmentName());
            }else{
                mAddress.setVisibility(View.GONE);
            }
        }
        //类型
        if(!Utils.isNullString(dto.getShopType())){
            // The category and business-hours rows follow the same rule: they show a labelled
            // value, or are hidden when the value is empty.
            mCategory.setText("类型："+dto.getShopType());
        }else{
            mCategory.setVisibility(View.GONE);
        }
        //营业时间
        if(!Utils.isNullString(dto.getBusinessHours())){
            mTime.setText("营业时间："+dto.getBusinessHours());
        }else{
            mTime.setVisibility(View.GONE);
        }

        //内容webview
        if(!Utils.isNullString(dto.getDescription())){
            // The description is placed as markup inside a full HTML document whose viewport meta
            // tag sizes the page to the device width and turns off user scaling.
            String body = dto.getDescription();
            StringBuilder sb = new StringBuilder();
            //头部
            sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, user-scalable=no\" /></head>");
            //<body> 标签
            sb.append("<body>");
            //内容
            sb.append(body);
            //图片自适应
            sb.append("<script>(function()");
            // The script sits at the end of the body, so it runs after the description's images
            // have been parsed. It sets every img to full width with automatic height, so images
            // scale to the WebView width and keep their aspect ratio. It works only because
            // JavaScript is enabled in onCreate.
            sb.append("{var allImage = document.getElementsByTagName('img');");
            sb.append("var length = allImage.length;");
            sb.append("for(var i=0;i<length;i++){");
            sb.append("var img = allImage[i];");
            sb.append("img.style.width = '100%';");
            sb.append("img.style.height = 'auto';");
            sb.append("}})()</script>");

            //</body></html>标签
            sb.append("</body></html>");
            body = sb.toString();
            // The base URL is null, so relative links in the description have no page to resolve
            // against.
            mWebView.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);
        }else{
            mWebView.setVisibility(View.GONE);
        }

    }

    /**
     * Read from the Intent in onCreate and reused unchanged by every retry.
     */
    private long shopNo;

    /**
     * Opens this screen for a shop number, stored under the same "shopNo" key that onCreate reads.
     */
    public static void actionActivity(Context context, long shopNo){
        Intent i = new Intent(context, ShopDetailActivity.class);
        i.putExtra("shopNo", shopNo);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shop_detail);

        mFrameRoot = (FrameLayout) findViewById(R.id.frame_root);
        mContentContainer = (ScrollView) findViewById(R.id.content_container);
        // The scene view wraps the scroll container, and its view is added to the frame root so
        // that it can swap between the loading, failure and content scenes.
        mUiSceneView = new UiSceneView(this, mContentContainer);
        mUiSceneView.setEmptyMsg(R.string.empty_hint_text);
        mFrameRoot.addView(mUiSceneView.getView());
        mUiSceneView.setOnRetryListener(this);

        mLogo = (NetworkImageView) findViewById(R.id.img_logo);
        mName = (TextView) findViewById(R.id.tv_name);
        mContact = (TextView) findViewById(R.id.tv_contact);

        mCategory = (TextView) findViewById(R.id.tv_category);
        mAddress = (TextView) findViewById(R.id.tv_address);
        mTime = (TextView) findViewById(R.id.tv_time);



        mWebContainer = (LinearLayout) findViewById(R.id.web_container);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The WebView is created in code at full width and wrapped height inside the scroll
        // container, so its height follows the rendered content.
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
        webSettings.setDomStorageEnabled(true);

        mWebView.setWebChromeClient(new WebChromeClient());
        // Link navigation is loaded in this same WebView rather than handed to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        Intent intent = getIntent();
        // If the extra is missing, the shop number defaults to 0.
        shopNo = intent.getLongExtra("shopNo", 0);
        // The request is scoped by the build namespace, the community owner type and the current
        // community ID.
        mHandler.getCommunityMapShopDetailById(BuildConfig.NAMESPACE, CommunityMapOwnerType.COMMUNITY.getCode(), EntityHelper.getCurrentCommunityId(), shopNo);
    }

    @Override
    public void onUiSceneRetry() {
        mHandler.getCommunityMapShopDetailById(BuildConfig.NAMESPACE, CommunityMapOwnerType.COMMUNITY.getCode(), EntityHelper.getCurrentCommunityId(), shopNo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // The WebView's children are cleared and the WebView is detached from its container
            // before destroy is called. Nulling the field afterwards makes a second pass skip the
            // block.
            mWebView.removeAllViews();
            mWebContainer.removeAllViews();
            try {
                mWebView.destroy();
            } catch (Throwable t) {

            }
            mWebView = null;
        }
    }
}
