/*
 * Shows a building's detail screen: once the activity is created it asks ParkMapHandler for the
 * building by id, and onRequestComplete fills three sections from the reply. These are a banner of
 * attachments, an HTML description in a WebView that can collapse to 51 dp with an expand toggle,
 * and organization and shop tabs in a pager whose height follows its pages. A UiSceneView wraps
 * the content and shows loading, success or failure, and its retry sends the same request again.
 * The banner auto-advances through a Handler message posted 3000 ms ahead, and the indicator's
 * scroll-state callback cancels or reschedules it. The id must be read in onCreate and the handler
 * built in onViewCreated before onActivityCreated sends the request.
 */
package com.taltevo.android.vendor.modual.communitymap.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.WrapFragmentHeightViewPager;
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

public class BuildingDetailFragment extends BaseFragment implements UiSceneView.OnUiSceneRetryListener, CyclicCirclePageIndicator.OnPageScrollStateChanged {

    /**
     * The id is stored as a Serializable Long under "id" and the name under "displayName";
     * onCreate reads back only the id, so a null id goes into the request unchanged.
     */
    public static BuildingDetailFragment newInstance(Long id, String name) {
        BuildingDetailFragment buildingFragment = new BuildingDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("id", id);
        bundle.putString("displayName",name);
        buildingFragment.setArguments(bundle);
        return buildingFragment;
    }

    /**
     * Wraps mContentContainer and swaps it for loading, empty or failure views; this fragment is
     * its retry listener.
     */
    UiSceneView mUiSceneView;

    private FrameLayout mFrameRoot;
    private LinearLayout mContentContainer;
    private RelativeLayout mBanner;
    private ChildViewPager mBannerPager;
    private CyclicCirclePageIndicator mIndicator;
    private LinearLayout mContainer;
    WebView mWebView;
    private TabLayout mTabs;
    WrapFragmentHeightViewPager mPager;
    TabAdapter mAdapter;
    private View mDivider;
    ImageView mExpandDrawable;
    /**
     * True when the description WebView is at full height; the page-load callback sets it and the
     * expand toggle flips it.
     */
    boolean isExpand;
    private CommunityMapBuildingDetailDTO dto;
    private ParkMapHandler mParkMapHandler;
    private Long id;
    private LinearLayout mWebContainer;

    private BannerAdapter mBannerAdapter;

    /**
     * The what code of the banner auto-advance message; onDestroyView removes it so no advance
     * runs against a destroyed view.
     */
    private static final int MSG_CODE_AUTO_SCROLL = 10;
    /**
     * Holds the last value reported by the indicator; while true, startRefreshBanner only cancels
     * the pending advance instead of posting a new one.
     */
    private boolean isBannerMoved;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here so it is ready before onActivityCreated and onUiSceneRetry send the request
        // with it.
        id = (Long)getArguments().getSerializable("id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map_building_detail, container, false);
        mFrameRoot = (FrameLayout) view.findViewById(R.id.frame_root);
        mContentContainer = (LinearLayout) view.findViewById(R.id.content_container);
        // The scene view is added to the root frame beside the content so its state views can
        // stand in for the content.
        mUiSceneView = new UiSceneView(getContext(), mContentContainer);
        mUiSceneView.setEmptyMsg(R.string.empty_hint_text);
        mFrameRoot.addView(mUiSceneView.getView());
        mUiSceneView.setOnRetryListener(this);

        mBanner = (RelativeLayout) view.findViewById(R.id.banner);
        // initBanner also finds the tabs and pager and hooks the pager listener, so it must run
        // before a reply reaches onRequestComplete, which uses mTabs and mPager.
        initBanner(view);

        mContainer = (LinearLayout) view.findViewById(R.id.container);
        mWebContainer = (LinearLayout) view.findViewById(R.id.web_container);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Created in code with wrap-content height; onDestroyView removes it from mWebContainer
        // and destroys it.
        mWebView = new WebView(getContext());
        mWebContainer.addView(mWebView,layoutParams);
        WebSettings ws = mWebView.getSettings();
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setLoadsImagesAutomatically(true);

        ws.setSupportMultipleWindows(true);
        ws.setSupportZoom(false);
        ws.setBuiltInZoomControls(false);
        // JavaScript is needed for the image-scaling script that onRequestComplete appends to the
        // description.
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);

        mDivider =  view.findViewById(R.id.divider);
        mExpandDrawable = (ImageView) view.findViewById(R.id.expand_drawable);

        // Switches between wrap-content height, showing the whole page with an up arrow, and a
        // fixed 51 dp collapsed height with a down arrow.
        mExpandDrawable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isExpand) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mWebView.setLayoutParams(layoutParams);
                    mExpandDrawable.setImageResource(R.drawable.ic_expand_up);
                    isExpand = true;
                } else {
                    // Must match the 51 dp limit used in onProgressChanged so collapsing restores
                    // the same height the page first got.
                    int height = DensityUtils.dip2px(getContext(), 51);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                    mWebView.setLayoutParams(layoutParams );
                    mExpandDrawable.setImageResource(R.drawable.ic_expand_down);
                    isExpand = false;
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only the final progress value of 100 triggers sizing; earlier values return at
                // once.
                if(newProgress != 100) {
                    return;
                }
                int height = DensityUtils.dip2px(view.getContext(), 51);
                int webViewheight = mWebView.getMeasuredHeight();
                // A zero measured height means the view has not been laid out yet, so no size is
                // chosen and the toggle keeps its layout visibility.
                if (webViewheight==0) {
                    return;
                }
                // A page taller than the limit is cut to it, the toggle shown and isExpand set
                // false; a shorter page keeps wrap-content, hides the toggle and counts as
                // expanded. Example: 300 px measured against a 150 px limit collapses to 150 px.
                if(webViewheight > height){
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
                    mWebView.setVerticalScrollBarEnabled(false);
                    mWebView.setLayoutParams(layoutParams);
                    mExpandDrawable.setVisibility(View.VISIBLE);
                    isExpand = false;
                } else {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    mWebView.setVerticalScrollBarEnabled(false);
                    mWebView.setLayoutParams(layoutParams);
                    mExpandDrawable.setVisibility(View.GONE);
                    isExpand = true;
                }
            };
        });

        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads inside this same WebView and true stops any other handling;
                // false is returned only when the view is null.
                if(view != null) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built here, after the views exist, because its callbacks update mUiSceneView;
        // onActivityCreated calls it straight away.
        mParkMapHandler = new ParkMapHandler(getActivity()) {
            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
                // Only RUNNING and DONE change the scene; any other state leaves it as it is.
                switch (restState) {
                    case RUNNING:
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
                        break;
                    case DONE:
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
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
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                // Successful replies go to onRequestComplete, which fills the screen.
                onRequestComplete(request, response);
            }

            @Override
            public boolean onError(RestRequestBase request, int result, String message) {
                // Any error shows the failed scene, whose retry leads to onUiSceneRetry.
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                return false;
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

            }
        };
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String token = SceneHelper.getToken();
        // The request carries the session token, the id from the arguments and the GAO_DE geo type
        // code; the reply returns through onComplete.
        mParkMapHandler.getCommunityMapBuildingDetailById(token,id, CommunityMapGeoType.GAO_DE.getCode());
    }

    final void onRequestComplete(RestRequestBase restRequest, RestResponseBase restResponse) {
        // The cast assumes this handler sends only the building-detail request, as both send sites
        // here do.
        GetCommunityMapBuildingDetailByIdRestResponse response = (GetCommunityMapBuildingDetailByIdRestResponse) restResponse;
        dto = response.getResponse();
        // A null body returns before any section is touched, leaving banner, description and tabs
        // as inflated.
        if (dto == null) {
            return;
        }
        List<BuildingAttachmentDTO> attachments = dto.getAttachments();
        // Each attachment's type, uri and url are copied into an AttachmentDescriptor, the type
        // BannerAdapter takes; with no attachments the banner is hidden.
        if (CollectionUtils.isNotEmpty(attachments)) {
            List<AttachmentDescriptor> attachmentDTOs = new ArrayList<>();
            for (BuildingAttachmentDTO attachment : attachments) {
                AttachmentDescriptor attachmentDTO = new AttachmentDescriptor();
                attachmentDTO.setContentType(attachment.getContentType());
                attachmentDTO.setContentUri(attachment.getContentUri());
                attachmentDTO.setContentUrl(attachment.getContentUrl());
                attachmentDTOs.add(attachmentDTO);
            }
            refreshBanner(attachmentDTOs);
        } else {
            mBanner.setVisibility(View.GONE);
        }

        // A null or empty description hides the description block and its divider instead of
        // loading a page.
        if (!Utils.isNullString(dto.getDescription())) {
            // Wrap the description in a page whose script scales images to the page width
            StringBuilder builder = new StringBuilder();
            builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                    .append("<!DOCTYPE html>")
                    .append("<html>")
                    .append("<head>")
                    .append("<meta charset=\"utf-8\">")
                    .append("<meta name=\"viewport\" content=\"width=device-width, user-scalable=no\" />")
                    .append("</head>")
                    .append("<body>")
                    .append(dto.getDescription())
                    .append("<script>")
                    .append("(function(){")
                    .append("var allImage = document.getElementsByTagName('img');")
                    .append("var length = allImage.length;")
                    .append("for(var i=0;i<length;i++){")
                    .append("var img = allImage[i];")
                    .append("img.style.width = '100%';")
                    .append("img.style.height = 'auto';")
                    .append("}})()")
                    .append("</script>")
                    .append("</body>")
                    .append("</html>");

            if (mWebView != null) {
                // With a null base URL, relative references inside the description have no page
                // address to resolve against.
                mWebView.loadDataWithBaseURL(null, builder.toString(), "text/html", "UTF-8", null);
            }
        } else {
            mContainer.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        }
        // With neither list the tabs and pager are hidden and the method ends; with only one of
        // the two lists the selected-tab indicator is hidden by zero height and a transparent
        // color; with both it is kept.
        if (CollectionUtils.isEmpty(dto.getOrganizations()) && CollectionUtils.isEmpty(dto.getShops())) {
            mTabs.setVisibility(View.GONE);
            mPager.setVisibility(View.GONE);
            return;
        } else if(CollectionUtils.isEmpty(dto.getOrganizations()) && CollectionUtils.isNotEmpty(dto.getShops())){
            mTabs.setSelectedTabIndicatorHeight(0);
            if (getActivity() != null) {
                mTabs.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
            }
        }

        if (mTabs != null && CollectionUtils.isNotEmpty(dto.getOrganizations()) && CollectionUtils.isEmpty(dto.getShops())) {
            mTabs.setSelectedTabIndicatorHeight(0);
            if (getActivity() != null) {
                mTabs.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
            }
        }
        // The adapter is built from the whole DTO with the child fragment manager, and
        // setupWithViewPager takes the tab titles from it.
        mAdapter = new TabAdapter(getChildFragmentManager(), dto);
        mPager.setAdapter(mAdapter);
        mTabs.setupWithViewPager(mPager);
    }


    @Override
    public void onScrollStateChanged(boolean move) {
        isBannerMoved = move;
        startRefreshBanner(mHandler, MSG_CODE_AUTO_SCROLL, 3000);
    }

    /**
     * The indicator starts at zero pages with no adapter; the advance posted by autoRefreshBanner
     * does nothing until refreshBanner sets mBannerAdapter.
     */
    private void initBanner(View view) {
        mBannerPager = (ChildViewPager) view.findViewById(R.id.banner_pager);
        mIndicator = (CyclicCirclePageIndicator) view.findViewById(R.id.indicator);
        mIndicator.setScrollStateChangedListener(this);
        mIndicator.setCount(0);
        mBannerPager.setAdapter(null);
        autoRefreshBanner(true);

        mTabs = (TabLayout) view.findViewById(R.id.tabs);
        mPager =  (WrapFragmentHeightViewPager) view.findViewById(R.id.pager);
        mPager.addOnPageChangeListener(mOnPageChangeListener);

    }

    /**
     * A null or empty list stops auto-advance and clears the pager, indicator and adapter;
     * otherwise a new adapter is set, the indicator is bound at page 0 and an advance is
     * scheduled.
     */
    private void refreshBanner(List<AttachmentDescriptor> list) {

        if (list == null || list.size() == 0) {
            if (mHandler != null) {
                mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
            }

            if (mBannerPager == null) {
                return;
            }

            if (mIndicator == null) {
                return;
            }
            mIndicator.setCount(0);
            if(mBannerPager != null) {
                mBannerPager.setAdapter(null);
            }
            mBannerAdapter = null;
        } else {
            mBannerAdapter = new BannerAdapter(list);

            if (mBannerPager != null) {
                mBannerPager.setAdapter(mBannerAdapter);
            }

            if (mIndicator != null) {
                mIndicator.setCount(list.size());
                mIndicator.setViewPager(mBannerPager, 0);
            }

            startRefreshBanner(mHandler, MSG_CODE_AUTO_SCROLL, 3000);
        }
    }

    /**
     * At most one message of this code stays queued, since any pending one is removed before the
     * new one is posted.
     */
    private void startRefreshBanner(Handler handler, int code, int delay) {

        if (isBannerMoved) {
            handler.removeMessages(code);
            return;
        }

        if (handler.hasMessages(code)) {
            handler.removeMessages(code);
        }

        handler.sendEmptyMessageDelayed(code, delay);
    }

    /**
     * False only cancels the pending advance; true also posts a fresh one 3000 ms out.
     */
    private void autoRefreshBanner(boolean isStart) {
        if (mHandler == null) {
            return;
        }

        mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);

        if (!isStart) {
            return;
        }

        if (mHandler == null) {
            return;
        }
        mHandler.sendEmptyMessageDelayed(MSG_CODE_AUTO_SCROLL, 3000);
    }

    private Handler mHandler = new MainHandler();

    private class MainHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CODE_AUTO_SCROLL: {
                    if (mBannerPager == null) {
                        return;
                    }

                    if (mBannerAdapter == null) {
                        return;
                    }

                    // Moves one page forward and wraps to 0; with 3 pages, page 2 gives 3, which
                    // reaches the count, so page 0 is shown, without animation.
                    int item = mBannerPager.getCurrentItem();
                    item = item + 1;
                    if (item >= mBannerAdapter.getCount()) {
                        item = 0;
                    }

                    mBannerPager.setCurrentItem(item, false);
                    if (mHandler == null) {
                        return;
                    }

                    // Reschedules only for more than one page, so a single-image banner stops
                    // after the first tick.
                    if (mBannerAdapter.getCount() > 1) {
                        mHandler.sendEmptyMessageDelayed(MSG_CODE_AUTO_SCROLL, 3000);
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Returns when position equals the pager's child count minus one, with no next page
            // read.
            if (position == mPager.getChildCount() - 1) {
                return;
            }

            View current = mAdapter.getItem(position).getView();
            if (current == null) {
                return;
            }
            // measure(0,0) passes UNSPECIFIED specs, so the page reports its natural height rather
            // than one limited by the pager.
            current.measure(0,0);

            View next = mAdapter.getItem(position + 1).getView();
            if (next == null) {
                return;
            }
            next.measure(0,0);

            // Interpolate the pager height between the current and the next page
            int distance = next.getMeasuredHeight() - current.getMeasuredHeight();
            // Example: a current page of 400 px, a next page of 600 px and an offset of 0.25 give
            // 400 + 200 × 0.25 = 450 px.
            int value = (int) (current.getMeasuredHeight() + distance * positionOffset);
            ViewGroup.LayoutParams layoutParams = mPager.getLayoutParams();
            layoutParams.height = value;
            mPager.setLayoutParams(layoutParams);
        }

        @Override
        public void onPageSelected(int position) {
            // A new layout pass after a page settles lets the pager measure the selected page
            // again.
            mPager.requestLayout();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // While the user drags, setStopWrap(true) is set on the pager; idle and settling
            // states reset it to false.
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    mPager.setStopWrap(true);
                    break;
                default:
                    mPager.setStopWrap(false);
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        // The pending advance is removed first so handleMessage cannot move the banner after the
        // view is gone, and the WebView leaves its container before destroy().
        mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
        if (mWebView != null) {
            mWebContainer.removeView(mWebView);
            mWebView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onUiSceneRetry() {
        String token = SceneHelper.getToken();
        mParkMapHandler.getCommunityMapBuildingDetailById(token,id, CommunityMapGeoType.GAO_DE.getCode());
    }
}
