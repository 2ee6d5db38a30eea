/*
 * Shows one organization's details, fetched by the id passed in the launching intent. onCreate
 * reads the optional addressId, keyword and buildingId extras, builds the views and a WebView,
 * then asks mParkMapHandler for the detail. The handler's callbacks switch UiSceneView between
 * loading, success and failure, and hand the response to onRequestComplete. That method fills the
 * banner, address, phone, website, HTML description and apartment line, and a retry repeats the
 * request. A MainHandler message loop turns the banner pages every 3000 ms and pauses while the
 * indicator reports a user scroll; onDestroy stops the loop and tears down the WebView.
 */
package com.taltevo.android.vendor.modual.communitymap.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.viewpagerindicator.ChildViewPager;
import com.taltevo.android.sdk.widget.viewpagerindicator.CyclicCirclePageIndicator;
import com.taltevo.android.support.utils.DeviceUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.communitymap.ParkMapHandler;
import com.taltevo.android.vendor.modual.communitymap.adapter.BannerAdapter;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.AddressDTO;
import com.taltevo.rest.forum.AttachmentDescriptor;
import com.taltevo.rest.organization.GetOrganizationDetailByIdRestResponse;
import com.taltevo.rest.organization.OrganizationDetailDTO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class OrganizationDetailActivity extends BaseFragmentActivity implements UiSceneView.OnUiSceneRetryListener,
        CyclicCirclePageIndicator.OnPageScrollStateChanged{
	private FrameLayout mFrameRoot;
	private ScrollView mContentContainer;

	private TextView mTvAddress,mTvApartment;
	private LinearLayout mTelContainer,mWebsiteContainer,mWebContainer;
	private WebView mWebView;

	private ChildViewPager mBannerPager;
	private CyclicCirclePageIndicator mIndicator;

	private View mDivider;

	private BannerAdapter mBannerAdapter;
	/**
	 * Set from the indicator callback; while true, startRefreshBanner cancels pending auto-scroll
	 * ticks instead of posting new ones.
	 */
	private boolean isBannerMoved;

	/**
	 * Message code shared by every post, remove and check of the banner tick, so one
	 * removeMessages call stops the whole loop.
	 */
	private static final int MSG_CODE_AUTO_SCROLL = 10;

	UiSceneView mUiSceneView;

	/**
	 * Optional filters from the launching intent that pick which entry of the organization's
	 * addresses goes into mTvApartment.
	 */
	private Long addressId;
	private String keyword;
	private Long buildingId;

	/**
	 * mParkMapHandler is built here because the field has no initializer; field initializers such
	 * as mHandler still run before this body, despite being declared further down.
	 */
	public OrganizationDetailActivity(){

		// 监听rest
		mParkMapHandler = new ParkMapHandler(this){
			@Override
			public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
				switch (state) {
					case READY:
						break;
					case QUIT:
						break;
					case RUNNING:
						// RUNNING and DONE map onto UiSceneView states; READY and QUIT leave the
						// current scene unchanged.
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
			public boolean onError(RestRequestBase request, int errorCode, String errorMessage) {
				// Shows the failed scene, whose retry button comes back through onUiSceneRetry.
				mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
				return false;
			}

			@Override
			public void progressShow() {

			}

			@Override
			public void progressHide() {

			}

			// Every successful response goes through onRequestComplete, which casts it to
			// GetOrganizationDetailByIdRestResponse.
			@Override
			public void onComplete(RestRequestBase request, RestResponseBase response) {
				onRequestComplete(request, response);
			}

			@Override
			public void requestForResult(RequestHandler.OnRequestForResultListener requestForResultListener, Intent intent, int requestCode) {

			}
		};

	}

	/**
	 * Repeats the original request with the same "id" extra that onCreate used.
	 */
	@Override
	public void onUiSceneRetry() {
		mParkMapHandler.getOrganizationDetailById((Long) getIntent().getSerializableExtra("id"));
	}

	/**
	 * Stores the response in dto, which the phone click listener reads later; a null dto leaves
	 * all views as laid out.
	 */
	final void onRequestComplete(RestRequestBase request, RestResponseBase response){
		dto = ((GetOrganizationDetailByIdRestResponse) response).getResponse();
		if (dto==null) {
			return;
		}

		//Banner
		if (CollectionUtils.isNotEmpty(dto.getAttachments())){
			// Only non-empty attachment lists reach refreshBanner; otherwise the whole banner area
			// is hidden.
			refreshBanner(dto.getAttachments());
		}else {
			findViewById(R.id.banner).setVisibility(View.GONE);
		}

		//地址
		if (!Utils.isNullString(dto.getAddress())){
			mTvAddress.setText(dto.getAddress());
		}

		//电话
		if (Utils.isNullString(dto.getContact())){
			// Hides the phone row together with the list divider; the click listener in onCreate
			// also guards against an empty contact.
			mTelContainer.setVisibility(View.GONE);
			findViewById(R.id.list_divider).setVisibility(View.GONE);
		}else{
			mTelContainer.setVisibility(View.VISIBLE);
		}

		// The website listener reads dto at click time, so it opens the website of the latest
		// stored response.
		if (!Utils.isNullString(dto.getWebsite())){
			mWebsiteContainer.setOnClickListener(new MildClickListener() {
				@Override
				public void onMildClick(View v) {
					UrlHandler.open(OrganizationDetailActivity.this, dto.getWebsite());
				}
			});
		}else{
			mWebsiteContainer.setVisibility(View.GONE);
			findViewById(R.id.list_divider).setVisibility(View.GONE);
		}

		//简介
		if (!Utils.isNullString(dto.getDescription())){
			String strC = dto.getDescription();
			// Wraps the description fragment in a full UTF-8 page with a no-zoom viewport. The
			// appended script sets each img to width 100% and auto height so images scale to the
			// WebView width, and it needs JavaScript enabled in onCreate.
			mWebView.loadDataWithBaseURL(null, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><!DOCTYPE html><html><head>" +
					"<meta charset=\"utf-8\">" +
					"<meta name=\"viewport\" content=\"width=device-width, user-scalable=no\" />" +
					"</head><body>" +
					strC +
					"<script>(function(){var allImage = document.getElementsByTagName(\'img\');var length = allImage.length;for(var i=0;i<length;i++){var img = allImage[i];img.style.width = \'100%\';img.style.height = \'auto\';}})()</script>"+
					"</body></html>", "text/html",
					"UTF-8", null);
		}else {
			mWebView.setVisibility(View.GONE);
			mDivider.setVisibility(View.GONE);
		}

		//公寓
		if (CollectionUtils.isNotEmpty(dto.getAddresses())){
			// Filters are tried in order addressId, then keyword, then buildingId, and only the
			// first one present is used. No loop breaks, so the last match wins: keyword "B2" over
			// "B2-101" and "B2-102" shows "B2-102". With no match the text keeps its layout value.
			List<AddressDTO> list = dto.getAddresses();
			if (addressId != null){
				for (AddressDTO addressDTO : list){
					if (addressDTO.getId().equals(addressId)){
						mTvApartment.setText(addressDTO.getAddress());
					}
				}
			}else if (!Utils.isNullString(keyword)){
				for (AddressDTO addressDTO : list){
					if (Utils.isNullString(addressDTO.getAddress())){
						continue;
					}
					if (addressDTO.getAddress().contains(keyword)){
						mTvApartment.setText(addressDTO.getAddress());
					}
				}
			}else if (buildingId != null){
				for (AddressDTO addressDTO : list){
					if (addressDTO.getBuildingId().equals(buildingId)){
						mTvApartment.setText(addressDTO.getAddress());
					}
				}
			}
		}
	}

	/**
	 * Builds the intent with only id and display name, so all apartment filters stay null.
	 * CLEAR_TOP with SINGLE_TOP reuses an instance already at the top instead of stacking a new
	 * one.
	 */
	public static void actionActivity(Context context,Long id,String orgName){
		Intent intent = new Intent(context, OrganizationDetailActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("displayName",orgName);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	/**
	 * Variant that sets addressId, which takes precedence over any other filter in
	 * onRequestComplete.
	 */
	public static void actionActivity(Context context,Long id,String orgName,Long addressId){
		Intent intent = new Intent(context, OrganizationDetailActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("displayName",orgName);
		intent.putExtra("addressId",addressId);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	/**
	 * Variant carrying keyword and buildingId; buildingId is consulted only when keyword is null
	 * or empty.
	 */
	public static void actionActivity(Context context,Long id,String orgName,String keyword,Long buildingId){
		Intent intent = new Intent(context, OrganizationDetailActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("displayName",orgName);
		intent.putExtra("keyword",keyword);
		intent.putExtra("buildingId",buildingId);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	/**
	 * The indicator reports whether the user is dragging; true pauses the banner and false
	 * restarts the 3000 ms timer.
	 */
	@Override
	public void onScrollStateChanged(boolean isIgnore) {
		// start banner auto scroll
		this.isBannerMoved = isIgnore;
		startRefreshBanner(mHandler, MSG_CODE_AUTO_SCROLL, 3000);
	}

	OrganizationDetailDTO dto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_organization_detail);
		setTitle(mActionBarTitle);

		Intent intent = getIntent();
		// The id is read as a Serializable Long, matching how actionActivity stores it.
		Long id = (Long) intent.getSerializableExtra("id");

		if (intent.hasExtra("keyword")){
			keyword = intent.getStringExtra("keyword");
		}

		if (intent.hasExtra("addressId")){
			addressId = (Long) intent.getSerializableExtra("addressId");
		}

		if (intent.hasExtra("buildingId")){
			buildingId = (Long) intent.getSerializableExtra("buildingId");
		}

		//findViewById
		mFrameRoot = (FrameLayout)findViewById(R.id.frame_root);
		mContentContainer = (ScrollView) findViewById(R.id.content_container);
		// UiSceneView wraps the scroll container and its view is added over the root frame, so it
		// can show loading, empty and failed states in place of the content.
		mUiSceneView = new UiSceneView(this, mContentContainer);
		mUiSceneView.setEmptyMsg(R.string.empty_hint_text);
		mFrameRoot.addView(mUiSceneView.getView());
		mUiSceneView.setOnRetryListener(this);

		mTvAddress = (TextView) findViewById(R.id.tv_address);
		mTvApartment = (TextView) findViewById(R.id.tv_apartment);
		mTelContainer = (LinearLayout) findViewById(R.id.tel_container);
		mWebsiteContainer = (LinearLayout) findViewById(R.id.website_container);

		mTelContainer.setOnClickListener(new MildClickListener() {
			@Override
			public void onMildClick(View v) {
				if (dto == null || Utils.isNullString(dto.getContact())){
					return;
				}
				DeviceUtils.call(OrganizationDetailActivity.this,dto.getContact());
			}
		});

		mWebContainer = (LinearLayout) findViewById(R.id.web_container);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		//webView
		mWebView = new WebView(this);

		// The WebView is made in code and added to mWebContainer at full width with wrap_content
		// height, so the page's height drives the layout.
		mWebContainer.addView(mWebView,params);
		final WebSettings settings = mWebView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setSupportMultipleWindows(true);
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);

		mWebView.setWebChromeClient(new WebChromeClient());
		// Every followed link loads inside this same WebView; returning true stops the system from
		// handling the URL.
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		mDivider = findViewById(R.id.divider);

		// 获取机构详情
		mParkMapHandler.getOrganizationDetailById(id);

		//banner
		initBanner();

	}

	/**
	 * Starts with an empty indicator and no adapter, then posts a first tick. MainHandler returns
	 * early while mBannerAdapter is null, so that tick ends the loop until refreshBanner posts
	 * again.
	 */
	private void initBanner() {
		mBannerPager = (ChildViewPager) findViewById(R.id.banner_pager);
		mIndicator = (CyclicCirclePageIndicator) findViewById(R.id.indicator);
		mIndicator.setScrollStateChangedListener(OrganizationDetailActivity.this);
		mIndicator.setCount(0);
		mBannerPager.setAdapter(null);
		autoRefreshBanner(true);
	}

	/**
	 * A non-empty list installs a new adapter, resets the indicator to page 0 and restarts the
	 * timer. An empty or null list stops the timer and clears adapter and indicator.
	 */
	private void refreshBanner(List<AttachmentDescriptor> attachements){

		if(attachements != null && attachements.size() != 0){
			mBannerAdapter = new BannerAdapter(
					attachements);
			if (mBannerPager != null) {
				mBannerPager.setAdapter(mBannerAdapter);
			}
			if (mIndicator != null) {
				mIndicator.setCount(attachements.size());
				mIndicator.setViewPager(mBannerPager, 0);
			}
			startRefreshBanner(mHandler, MSG_CODE_AUTO_SCROLL,
					3000);
			return;
		}

		if(mHandler != null){
			mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
		}
		if (mBannerPager == null) {
			return;
		}
		if (mIndicator == null) {
			return;
		}
		mIndicator.setCount(0);

		if (mBannerPager != null) {
			mBannerPager.setAdapter(null);
		}
		mBannerAdapter = null;

	}

	private void startRefreshBanner(Handler handler, int msgCode, int delayInterval) {
		// While the user is moving the banner, any pending tick is dropped and nothing is
		// scheduled.
		if (isBannerMoved) {
			handler.removeMessages(msgCode);
			return;
		}

		// Removing before posting keeps at most one pending tick, so each call restarts the full
		// delay.
		if (handler.hasMessages(msgCode)) {
			handler.removeMessages(msgCode);
		}

		handler.sendEmptyMessageDelayed(msgCode, delayInterval);
	}

	/**
	 * With false this only cancels ticks, as onDestroy uses it; with true it cancels and posts one
	 * tick after 3000 ms.
	 */
	private void autoRefreshBanner(boolean isOpen) {

		if (mHandler == null) {
			return;
		}
		mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);

		if (!isOpen) { // 关闭banner自动滚动
			return;
		}

		if (mHandler == null) {
			return;
		}
		mHandler.sendEmptyMessageDelayed(MSG_CODE_AUTO_SCROLL, 3000L);
	}

	/**
	 * Handles the auto-scroll tick on the thread that created mHandler, and each tick schedules
	 * the next one.
	 */
	private class MainHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// UI线程
			switch (msg.what) {
				case MSG_CODE_AUTO_SCROLL:
					if (mBannerPager == null) {
						return;
					}

					if (mBannerAdapter == null) {
						return;
					}

					// Wraps around at the end: with 3 pages and current item 2, nextPager becomes
					// 3, which is at least the count, so it goes back to 0.
					int nextPager = mBannerPager.getCurrentItem() + 1;
					if (nextPager >= mBannerAdapter.getCount()) {
						nextPager = 0;
					}
					mBannerPager.setCurrentItem(nextPager, false);

					// loop
					if (mHandler == null) {
						return;
					}
					// With one page or none there is nothing to rotate, so the loop stops after
					// this tick.
					if (mBannerAdapter.getCount() <= 1) {
						return;
					}

					mHandler.sendEmptyMessageDelayed(MSG_CODE_AUTO_SCROLL,
							3000L);
					break;
			}
		}

	}

	private Handler mHandler = new MainHandler();

	private ParkMapHandler mParkMapHandler;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the banner loop so no tick runs against a destroyed activity.
		autoRefreshBanner(false);
		if (mWebView != null) {
			mWebView.removeAllViews();
			mWebContainer.removeAllViews();
			// Any Throwable from destroy is swallowed, and the field is nulled so this block
			// cannot run twice.
			try { mWebView.destroy(); } catch (Throwable ex) { }
			mWebView = null;
		}
	}
}
