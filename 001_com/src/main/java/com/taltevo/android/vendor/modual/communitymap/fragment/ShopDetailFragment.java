/*
 * Loads and shows the detail of one community-map shop, identified by a shop number passed in the
 * fragment arguments. onCreate reads the number, and onCreateView inflates the layout, wraps the
 * scroll content in a UiSceneView and adds a WebView built in code. onActivityCreated then builds
 * a ParkMapHandler whose callbacks map the request state onto the loading, success and failure
 * scenes, and issues the detail request. onRequestComplete fills the text fields, wires the
 * contact click and loads the HTML description. A retry from the scene view repeats the same
 * request, and onDestroyView destroys the WebView.
 */
package com.taltevo.android.vendor.modual.communitymap.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.taltevo.android.base.BaseFragment;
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

public class ShopDetailFragment extends BaseFragment implements UiSceneView.OnUiSceneRetryListener{
    /**
     * Read from the arguments in onCreate and sent with every detail request; it is 0 when the
     * argument is absent.
     */
    private long shopNo;
    private NetworkImageView mLogo;
    private TextView mName;
    private TextView mContact;
    private TextView mCategory;
    private TextView mAddress;
    private TextView mTime;
    private LinearLayout mWebContainer;
    private WebView mWebView;
    /**
     * Switches the content between the loading, empty, failed and success scenes. The handler
     * callbacks and onRequestComplete both depend on it.
     */
    UiSceneView mUiSceneView;
    private ParkMapHandler mHandler;
    private FrameLayout mFrameRoot;
    private ScrollView mContentContainer;
    public ShopDetailFragment(){
        super();
    }

    /**
     * The long is boxed to a Long by putSerializable, which lets onCreate read it back with
     * getLong under the same key.
     */
    public static Fragment newInstance(long shopNo){
        ShopDetailFragment f = new ShopDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("shopNo",shopNo);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must have arguments, as newInstance sets, or getArguments returns null
        // here.
        shopNo = getArguments().getLong("shopNo",0L);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_shop_detail,container,false);
        mFrameRoot = (FrameLayout) view.findViewById(R.id.frame_root);
        mContentContainer = (ScrollView) view.findViewById(R.id.content_container);
        mUiSceneView = new UiSceneView(getContext(), mContentContainer);
        mUiSceneView.setEmptyMsg(R.string.empty_hint_text);
        mFrameRoot.addView(mUiSceneView.getView());
        // Retry taps call onUiSceneRetry on this fragment, which resends the detail request.
        mUiSceneView.setOnRetryListener(this);
        mLogo = (NetworkImageView) view.findViewById(R.id.img_logo);
        mName = (TextView) view.findViewById(R.id.tv_name);
        mContact = (TextView) view.findViewById(R.id.tv_contact);
        mCategory = (TextView) view.findViewById(R.id.tv_category);
        mAddress = (TextView) view.findViewById(R.id.tv_address);
        mTime = (TextView) view.findViewById(R.id.tv_time);
        mWebContainer = (LinearLayout) view.findViewById(R.id.web_container);
        // The WebView fills the container width and wraps its content height, so inside the
        // ScrollView it grows with the description.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        mWebView = new WebView(getContext());
        mWebContainer.addView(mWebView,lp);
        WebSettings webSettings = mWebView.getSettings();
        // A wide viewport together with overview mode zooms the page out to fit the view width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode( true );
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        // JavaScript is needed for the image-scaling script that onRequestComplete appends to the
        // description.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        // Loading the URL in this same WebView and returning true keeps link navigation inside the
        // page area.
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // The WebView is detached from its container before destroy because it was added in code
        // rather than inflated.
        if (mWebView != null) {
            mWebContainer.removeView(mWebView);
            mWebView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler is built here, after onCreateView, because its callbacks write to the scene
        // view and text fields created there.
        mHandler = new ParkMapHandler(getActivity()){

            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            public void cancel(Request request) {
                request.cancel();
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

            }

            @Override
            public void onStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {
                // RUNNING shows the loading scene and DONE the success scene. READY and QUIT leave
                // the scene as it is, and failures arrive through onError.
                switch (restState) {
                    case READY:
                        break;
                    case RUNNING:
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
                        break;
                    case QUIT:
                        break;
                    case DONE:
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                        break;
                }
            }

            @Override
            public void progressShow() {

            }

            @Override
            public void progressHide() {

            }

            @Override
            public void onComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
                onRequestComplete(restRequestBase,restResponseBase);
            }

            @Override
            public boolean onError(RestRequestBase restRequestBase, int i, String s) {
                // Any request error switches to the failed scene, from which the user can retry.
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                return false;
            }
        };
        // The request is scoped to the community owner type, the current community id and this
        // shop number.
        mHandler.getCommunityMapShopDetailById(BuildConfig.NAMESPACE,
                CommunityMapOwnerType.COMMUNITY.getCode(), EntityHelper.getCurrentCommunityId(),shopNo);
    }

    @Override
    public void onUiSceneRetry() {
        mHandler.getCommunityMapShopDetailById(BuildConfig.NAMESPACE,
                CommunityMapOwnerType.COMMUNITY.getCode(), EntityHelper.getCurrentCommunityId(),shopNo);
    }

    /**
     * The cast holds because this fragment's handler issues only the shop-detail request.
     */
    final void onRequestComplete(RestRequestBase request,RestResponseBase response) {
        GetCommunityMapShopDetailByIdRestResponse mResponse = (GetCommunityMapShopDetailByIdRestResponse) response;
        final CommunityMapShopDetailDTO dto = mResponse.getResponse();
        // With no detail object the fields keep their inflated defaults.
        if (dto == null) {
            return;
        }

        // Logo and name are set only when non-empty. Otherwise the layout defaults stay.
        if (!Utils.isNullString(dto.getShopAvatarUrl())) {
            RequestManager.applyPortrait(mLogo, dto.getShopAvatarUrl());
        }

        if (!Utils.isNullString(dto.getShopName())) {
            mName.setText(dto.getShopName());
        }

        // The listener is installed even without a phone number. The number is checked at click
        // time, and an empty one makes the click do nothing.
        mContact.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (!Utils.isNullString(dto.getContactPhone())) {
                    DeviceUtils.call(getContext(), dto.getContactPhone());
                }
            }
        });
        // Building and apartment names are joined with no separator, so building "B2" and
        // apartment "301" display as the label followed by "B2301". The row is hidden only when
        // both are empty.
        if (!Utils.isNullString(dto.getBuildingName())) {
            if (!Utils.isNullString(dto.getApartmentName())) {
                mAddress.setText("地址：" + dto.getBuildingName() + dto.getApartmentName());
            } else {
                mAddress.setText("地址：" + dto.getBuildingName());
            }
        } else {
            if (!Utils.isNullString(dto.getApartmentName())) {
                mAddress.setText("地址：" + dto.getApartmentName());
            } else {
                mAddress.setVisibility(View.GONE);
            }
        }

        // The category and business-hours rows are each hidden when their value is empty, instead
        // of showing a bare label.
        if (!Utils.isNullString(dto.getShopType())) {
            mCategory.setText("类型：" + dto.getShopType());
        } else {
            mCategory.setVisibility(View.GONE);
        }

        if (!Utils.isNullString(dto.getBusinessHours())) {
            mTime.setText("营业时间：" + dto.getBusinessHours());
        } else {
            mTime.setVisibility(View.GONE);
        }

        if(!Utils.isNullString(dto.getDescription())) {
            // Wraps the description in a page whose script scales every image to the page width
            StringBuilder sb = new StringBuilder();
            // The description is inserted raw as body HTML. The viewport meta fits the device
            // width and blocks user scaling, and the script sits after the description, so every
            // img element already exists when it runs.
            sb.append(
                    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                    .append("<!DOCTYPE html>").append("<html>").append("<head>")
                    .append("<meta charset=\"utf-8\">").append(
                            "<meta name=\"viewport\" content=\"width=device-width, user-scalable=no\" />")
                    .append("</head>").append("<body>").append(dto.getDescription())
                    .append("<script>").append("(function(){").append("var allImage = document.getElementsByTagName('img');")
                    .append("var length = allImage.length;").append("for(var i=0;i<length;i++){")
                    .append("var img = allImage[i];").append("img.style.width = '100%';")
                    .append("img.style.height = 'auto';")
                    .append("}})()").append("</script>")
                    .append("</body>")
                    .append("</html>");
            // If the WebView is null, the description is not loaded.
            if (mWebView == null) {
                return;
            }
            // With a null base URL the page loads as about:blank, so relative links in the
            // description have no base to resolve against.
            mWebView.loadDataWithBaseURL(null, sb.toString(), "text/html", "UTF-8", null);
        } else {
            // Only the WebView is hidden when the description is empty. Its container stays in the
            // layout.
            mWebView.setVisibility(View.GONE);
        }
    }
}
