/*
 * Shows an organization's detail page. The fragment fetches the record by id through a
 * ParkMapHandler, then fills a banner pager, address and apartment lines, phone and website rows,
 * and an HTML description in a WebView. The first request starts in onActivityCreated, after
 * onViewCreated has built the handler, and it runs again on retry. The handler's state callbacks
 * switch the UiSceneView between loading, success and failed scenes, and a completed request lands
 * in onRequestComplete. The banner auto-advances every 3000 ms through MainHandler messages, which
 * the page indicator's scroll-state callback pauses and restarts, and onDestroyView drops pending
 * messages and destroys the WebView.
 */
package com.taltevo.android.vendor.modual.communitymap.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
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

public class OrganizationDetailFragment extends BaseFragment implements UiSceneView.OnUiSceneRetryListener, CyclicCirclePageIndicator.OnPageScrollStateChanged{


	/**
	 * Message code for one banner auto-advance step; the same code is removed whenever scrolling
	 * pauses or the view is torn down.
	 */
	private static final int MSG_CODE_AUTO_SCROLL = 10;

	UiSceneView mUiSceneView;

	private FrameLayout mFrameRoot;
	private LinearLayout mContentContainer;
	private ParkMapHandler mParkMapHandler;

	/**
	 * The arguments stored here are read back in onCreate: id is what gets fetched, while
	 * buildingId and address only steer which entry fills the apartment line.
	 */
	public static OrganizationDetailFragment newInstance(Long id, Long buildingId, String address){
		OrganizationDetailFragment fragment = new OrganizationDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("id", id);
		bundle.putSerializable("buildingId", buildingId);
		bundle.putSerializable("address", address);
		fragment.setArguments(bundle);
		return fragment;
	}

	public OrganizationDetailFragment() {
		// The handler is created in the constructor, so it binds to the looper of the thread that
		// constructs the fragment, and it exists before any banner method runs.
		mHandler = new MainHandler();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Arguments are required; without those set by newInstance, getArguments returns null and
		// this line throws.
		Bundle bundle = getArguments();
		id = (Long)bundle.getSerializable("id");
		buildingId = (Long)bundle.getSerializable("buildingId");
		address = bundle.getString("address");
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_organization_detail, container, false);

		mFrameRoot = (FrameLayout)view.findViewById(R.id.frame_root);
		mContentContainer = (LinearLayout)view.findViewById(R.id.content_container);

		// The scene view wraps the content container and is added to the root frame, so loading,
		// empty and failed states can stand in for the detail content.
		mUiSceneView = new UiSceneView(getContext(), mContentContainer);
		mUiSceneView.setEmptyMsg(R.string.empty_hint_text);
		mFrameRoot.addView(mUiSceneView.getView());
		mUiSceneView.setOnRetryListener(this);

		mBanner = (RelativeLayout) view.findViewById(R.id.banner);
		initBanner(view);

		mListDivider = view.findViewById(R.id.list_divider);

		mTvAddress = (TextView) view.findViewById(R.id.tv_address);
		mTvApartment = (TextView) view.findViewById(R.id.tv_apartment);

		mTelContainer = (LinearLayout) view.findViewById(R.id.tel_container);
		mWebsiteContainer = (LinearLayout) view.findViewById(R.id.website_container);

		// The phone row dials the contact only when the record has one; onRequestComplete also
		// hides the row when the contact is missing.
		mTelContainer.setOnClickListener(new MildClickListener() {
			@Override
			public void onMildClick(View v) {
				if(!Utils.isNullString(dto.getContact()))
					DeviceUtils.call(getContext(), OrganizationDetailFragment.this.dto.getContact());
			}
		});

		mWebContainer = (LinearLayout) view.findViewById(R.id.web_container);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The WebView is created in code and added to its container, so onDestroyView can remove
		// and destroy exactly this instance.
		mWebView = new WebView(getContext());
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
		// Each navigated URL is loaded back into this same WebView and true is returned, so link
		// clicks stay inside the page instead of going to another app.
		mWebView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		mDivider = view.findViewById(R.id.divider);

		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The handler is built here, before onActivityCreated issues the first request, because
		// that call and every retry go through it.
		mParkMapHandler = new ParkMapHandler(getActivity()){
			@Override
			public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
				// Errors are shown through onError. READY and QUIT leave the current scene as it
				// is.
				switch (state){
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
				onRequestComplete(request, response);
			}

			@Override
			public boolean onError(RestRequestBase request, int errorCode, String errorMessage) {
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

		// onActivityCreated runs after onViewCreated, so mParkMapHandler is already set when the
		// fetch starts.
		mParkMapHandler.getOrganizationDetailById(id);
	}

	final void onRequestComplete(RestRequestBase request, RestResponseBase response){
		// The cast assumes the response comes from getOrganizationDetailById. The record is kept
		// in dto so the phone and website listeners can read it later.
		dto = ((GetOrganizationDetailByIdRestResponse)response).getResponse();
		if(dto != null) {
			// An empty attachment list hides the banner instead of showing an empty pager.
			if(CollectionUtils.isNotEmpty(dto.getAttachments())){
				refreshBanner(dto.getAttachments());
			}else{
				mBanner.setVisibility(View.GONE);
			}

			// When the address is missing, the address text keeps whatever the layout inflated.
			if(Utils.isNullString(dto.getAddress())) {

			}else {
				mTvAddress.setText(dto.getAddress());
			}

			// The shared list divider is hidden whenever either the phone row or the website row
			// is missing.
			if(Utils.isNullString(dto.getContact())){
				mTelContainer.setVisibility(View.GONE);
				mListDivider.setVisibility(View.GONE);
			}else {
				mTelContainer.setVisibility(View.VISIBLE);
			}

			if(!Utils.isNullString(dto.getWebsite())){
				mWebsiteContainer.setOnClickListener(new MildClickListener() {
					@Override
					public void onMildClick(View v) {
						UrlHandler.open(getActivity(), dto.getWebsite());
					}
				});
			}else{
				mWebsiteContainer.setVisibility(View.GONE);
				mListDivider.setVisibility(View.GONE);
			}

			if(!Utils.isNullString(dto.getDescription())){
				// The description is treated as HTML body content and wrapped in a full document
				// with a device-width, non-scalable viewport, so it fits the screen.
				StringBuilder sb = new StringBuilder();
				sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
				sb.append("<!DOCTYPE html>");
				sb.append("<html>");
				sb.append("<head>");
				sb.append("<meta charset=\"utf-8\">");
				sb.append("<meta name=\"viewport\" content=\"width=device-width, user-scalable=no\" />");
				sb.append("</head>");
				sb.append("<body>");
				sb.append(dto.getDescription());
				sb.append("<script>");
				// stretch every image to the page width
				sb.append("(function(){");
				sb.append("var allImage = document.getElementsByTagName('img');");
				sb.append("var length = allImage.length;");
				sb.append("for(var i=0;i<length;i++){");
				sb.append("var img = allImage[i];");
				sb.append("img.style.width = '100%';");
				sb.append("img.style.height = 'auto';");
				sb.append("}})()");
				sb.append("</script>");
				sb.append("</body>");
				sb.append("</html>");
				if(mWebView != null)
					mWebView.loadDataWithBaseURL(null, sb.toString(), "text/html", "UTF-8", null);
			}else{
				mWebView.setVisibility(View.GONE);
				mDivider.setVisibility(View.GONE);
			}


			if(CollectionUtils.isNotEmpty(dto.getAddresses())) {
				List<AddressDTO> adminAddressList = dto.getAddresses();

				// Apartment lookup priority: addressId first, then an address substring, then
				// buildingId, and finally the first entry. The loops don't break, so the last
				// match wins, except that the passed apartment's own address stops the address loop.
				if(addressId != null) {
					for (AddressDTO a : adminAddressList) {
						if (a.getId().equals(addressId)) {
							mTvApartment.setText(a.getAddress());
						}
					}

				}else if(!Utils.isNullString(address)) {

					for (AddressDTO a : adminAddressList) {
						// This is a substring match. The passed apartment name "101" matches both
						// "A栋-101" and "A栋-1101"; the address of that apartment in the passed
						// building is kept, otherwise the later one is shown.
						if (!Utils.isNullString(a.getAddress()) && a.getAddress().contains(address)) {
							mTvApartment.setText(a.getAddress());
							if (address.equals(a.getApartmentName()) && buildingId != null && buildingId.equals(a.getBuildingId())) {
								break;
							}
						}
					}
				}else if(buildingId != null) {

					for (AddressDTO a : adminAddressList) {
						if (a.getBuildingId().equals(buildingId)) {
							mTvApartment.setText(a.getAddress());
						}
					}
				}else {
					// With no addressId, address or buildingId, the first entry is used, and only
					// when its address is not empty.
					if(Utils.isNullString(adminAddressList.get(0).getAddress())) {

					}else {
						mTvApartment.setText(adminAddressList.get(0).getAddress());
					}
				}
			}
		}else {
			// With no record, every optional section is hidden, while the address and apartment
			// texts keep their layout values.
			mBanner.setVisibility(View.GONE);
			mTelContainer.setVisibility(View.GONE);
			mListDivider.setVisibility(View.GONE);
			mWebsiteContainer.setVisibility(View.GONE);
			if(mWebView != null)
				mWebView.setVisibility(View.GONE);
			mDivider.setVisibility(View.GONE);
		}
	}

	@Override
	public void onUiSceneRetry() {
		// Retry repeats the same fetch by id, which moves the scene back through loading.
		mParkMapHandler.getOrganizationDetailById(id);
	}

	@Override
	public void onDestroyView() {
		// Pending auto-scroll messages are dropped so the handler does not touch the pager after
		// the view is gone.
		if(mHandler != null) {
			mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
		}
		// The WebView is detached and destroyed before super, so its resources are released
		// together with the view.
		if(mWebView != null) {
			mWebContainer.removeView(mWebView);
			mWebView.destroy();
		}
		super.onDestroyView();
	}


	private RelativeLayout mBanner;
	private ChildViewPager	mBannerPager;
	private CyclicCirclePageIndicator mIndicator;
	private BannerAdapter mBannerAdapter;
	/**
	 * Set from the indicator's scroll-state callback; while it is true, startRefreshBanner queues
	 * no auto-scroll step.
	 */
	private boolean isBannerMoved;
	private Handler mHandler;
	private View mListDivider;
	private TextView mTvAddress;
	private TextView mTvApartment;
	private WebView mWebView;
	private LinearLayout mTelContainer;
	private LinearLayout mWebsiteContainer;
	private LinearLayout mWebContainer;
	private View mDivider;
	private Long id;
	private Long buildingId;
	private String address;
	private Long addressId;

	/**
	 * The last fetched record; it is package-private and is read by the phone and website click
	 * listeners.
	 */
	OrganizationDetailDTO dto;

	/**
	 * The pager starts with no adapter and a zero count. The delayed step posted here finds no
	 * adapter and stops, so the real loop begins in refreshBanner.
	 */
	private void initBanner(View view){
		mBannerPager = (ChildViewPager) view.findViewById(R.id.banner_pager);

		mIndicator = (CyclicCirclePageIndicator) view.findViewById(R.id.indicator);
		mIndicator.setScrollStateChangedListener(this);
		mIndicator.setCount(0);
		mBannerPager.setAdapter(null);
		//自动刷新
		autoRefreshBanner(true);
	}

	/**
	 * With banners, a new adapter is installed, the indicator is reset to page 0 and auto-scroll
	 * is rescheduled. With none, scrolling stops and the pager and indicator are emptied.
	 */
	private void refreshBanner(List<AttachmentDescriptor> banners){
		if(banners != null && banners.size() != 0) {
			mBannerAdapter = new BannerAdapter(banners);

			if(mBannerPager != null) {
				mBannerPager.setAdapter(mBannerAdapter);
			}

			if(mIndicator != null) {
				mIndicator.setCount(banners.size());
				mIndicator.setViewPager(mBannerPager, 0);
			}

			startRefreshBanner(mHandler, MSG_CODE_AUTO_SCROLL, 3000);
			return;
		}

		if(mHandler != null) {
			mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
		}
		if(mBannerPager == null) {
			return;
		}

		if(mIndicator == null) {
			return;
		}else {
			mIndicator.setCount(0);
		}

		if(mBannerPager == null) {
			return;
		}else {
			mBannerPager.setAdapter(null);;
		}

		mBannerAdapter = null;
	}

	/**
	 * The second argument is used as the message code. While isBannerMoved is set, pending steps
	 * are removed and none is scheduled; otherwise any pending step is replaced, so one step is
	 * queued after delayMillis.
	 */
	private void startRefreshBanner(Handler handler, int seconds, int delayMillis) {
		if (isBannerMoved) {
			handler.removeMessages(seconds);
			return;
		}

		if (handler.hasMessages(seconds)) {
			handler.removeMessages(seconds);
		}
		handler.sendEmptyMessageDelayed(seconds, delayMillis);
	}

	/**
	 * Clears any pending step, then posts a new one after 3000 ms only when refresh is true.
	 */
	private void autoRefreshBanner(boolean refresh){
		if(mHandler == null) {
			return;
		}else {
			mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
		}
		if(!refresh) {
			return;
		}
		if(mHandler == null) {
			return;
		}else {
			mHandler.sendEmptyMessageDelayed(MSG_CODE_AUTO_SCROLL, 3000);
		}
	}

	private class MainHandler extends Handler {

		private MainHandler() {
		}

		/**
		 * Each step advances one page without animation and wraps at the end. With 3 banners on
		 * page 2, nextItem is 3, which is not below 3, so it becomes 0. The next step is queued
		 * only when there is more than one banner, so a single banner does not loop.
		 */
		@Override public void handleMessage(Message msg){
			switch (msg.what){
				case MSG_CODE_AUTO_SCROLL:
					if(mBannerPager == null) {
						return;
					}
					if(mBannerAdapter == null) {
						return;
					}
					int nextItem = mBannerPager.getCurrentItem() + 1;
					if (nextItem >= mBannerAdapter.getCount()) {
						nextItem = 0;
					}
					mBannerPager.setCurrentItem(nextItem, false);

					if(mHandler == null) {
						return;
					}else if(mBannerAdapter.getCount() > 1) {
						mHandler.sendEmptyMessageDelayed(MSG_CODE_AUTO_SCROLL, 3000);
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onScrollStateChanged(boolean b) {
		isBannerMoved = b;
		startRefreshBanner(mHandler, MSG_CODE_AUTO_SCROLL, 3000);
	}

}
