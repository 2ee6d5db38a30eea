/*
 * Renders an embedded link post inside a post detail. It decodes the post's embedded JSON into a
 * LinkDTO and picks one of two layouts. One is a card with a cover image and title that opens the
 * target URL in another app when tapped. The other is an in-app web view that loads the DTO's
 * content. An anonymous ActivityProxy connects that web view to the hosting activity: it forwards
 * activity starts, remembers the pending request result and submits background jobs to the app
 * thread pool while tracking their futures. canGoBack serves the proxy's back handling, stepping
 * back through web history before the activity is finished.
 */
package com.taltevo.android.forum.display.embed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.ActivityProxy;
import com.taltevo.android.browser.Controller;
import com.taltevo.android.browser.MyWebView;
import com.taltevo.android.browser.RequestProxy;
import com.taltevo.android.browser.WebPage;
import com.taltevo.android.browser.features.MenuFeature;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.link.LinkDTO;

import java.util.WeakHashMap;

public class LinkInDetail extends PostView {
	
	private TextView tvContent;
	private NetworkImageView imgPoster;
	private ThreadPool threadPool;
	/**
	 * Weak keys let a tracked future drop out of the map once nothing else refers to it; the
	 * values are always null.
	 */
	private WeakHashMap<Future, Void> subThread;
	private String TAG = LinkInDetail.class.getSimpleName();
	private ActivityProxy mActivityProxy;

	/**
	 * The request most recently passed to startActivityForResult, kept until it is handled or
	 * fails to launch.
	 */
	private RequestProxy.RequestResult mRequestResult;

	MyWebView mWebView;
	WebPage mWebPage;
	
	FrameLayout mLayoutWebView;

	ViewStub mViewStubLink;
	
	ViewStub mViewStubRichTxt;
	
	LinkDTO dto;
	public LinkInDetail(android.app.Activity ctx, PostHandler handler, byte dataType) {
		super(ctx, handler, dataType);
		this.subThread = new WeakHashMap<Future, Void>();
		mActivityProxy = new ActivityProxy() {
			@Override
			public Activity getActivity() {
				return context;
			}

			@Override
			public void startActivity(Intent intent) {
				getActivity().startActivity(intent);
			}

			@Override
			public void startActivityForResult(final RequestProxy.RequestResult requestResult) {
				// The request is stored before the null check, so a null request also replaces any
				// earlier pending one.
				mRequestResult = requestResult;
				try {
					if (mRequestResult == null) {
						return;
					}

					getActivity().startActivityForResult(mRequestResult.getIntent(), 999);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getActivity(), "没有对应的应用，请求未能处理!", Toast.LENGTH_SHORT).show();
					// The request is told it was cancelled with no data so its caller is not left
					// waiting, and then the reference is dropped.
					mRequestResult.setResultData(Activity.RESULT_CANCELED, null);
					mRequestResult = null;
				}

			}

			@Override
			public void setDataForResult(int result, final Intent data) {
				getActivity().setResult(result, data);
			}

			@Override
			public void finish() {
				getActivity().finish();
			}

			@Override
			public void setTitle(String titile) {

			}

			@Override
			public Context getContext() {
				return context;
			}

			@Override
			public void showTitleBar(boolean isShow) {

			}

			@Override
			public void showWaitingDialog(final String message) {
			}

			@Override
			public void dismissWaitingDialog() {

			}

			@Override
			public void invalidateOptionsMenu(MenuFeature menu) {
			}

			@Override
			public <T> Future<T> proxyJob(final ThreadPool.Job<T> job, final FutureListener<T> listener, boolean isLongTask, int priority) {
				// The app-wide pool is fetched lazily on the first job and reused afterwards.
				if (null != threadPool) {

				} else {
					threadPool = TaltevoApp.getThreadPool();
				}
				final Future<T> future = threadPool.submit(job, listener, isLongTask, priority | 0x40000000);
				// Jobs submitted while the activity is finishing still run and their future is
				// returned, but they are only logged, not tracked.
				if(!context.isFinishing()){
					subThread.put(future, null);
				}else{
					ELog.w(TAG, "proxyJob, You'd better not use proxyJob when Activity.Finished");
				}

				return future;
			}

			@Override
			public void onBackPressed() {
				// canGoBack performs the step back itself, so the empty branch means the web view
				// consumed the press; with no history left, the activity finishes.
				if(canGoBack()){

				}else{
					getActivity().finish();
				}

			}
		};
	}

	@Override
	public View newView() {
		View view = View.inflate(context, R.layout.embed_link_in_detail, null);

		mViewStubLink = (ViewStub)view.findViewById(R.id.view_stub_link);

		mViewStubRichTxt = (ViewStub)view.findViewById(R.id.view_stub_rich_txt);

		return view;
	}

	@Override
	public void bindView() {
		
		// With no decodable DTO, nothing is rebound and the view keeps whatever it showed before.
		dto = GsonHelper.fromJson(post.getPostDTO().getEmbeddedJson(), LinkDTO.class);
		if(dto == null)
			return;

		// Any content type other than exactly "create", including null or empty, takes the
		// link-card branch.
		if(Utils.isNullString(dto.getContentType()) || !dto.getContentType().equals("create")){
			// A ViewStub can inflate only once, so a second bind throws here; the exception is
			// swallowed so the earlier inflated layout is reused.
			try{
				mViewStubLink.inflate();
			}catch (Exception e){

			}
			
			// Once inflated, a ViewStub forwards setVisibility to the layout it produced, so these
			// calls switch between the two inflated layouts.
			mViewStubRichTxt.setVisibility(View.GONE);
			mViewStubLink.setVisibility(View.VISIBLE);
			imgPoster = (NetworkImageView) view.findViewById(R.id.img_poster);
			tvContent = (TextView) view.findViewById(R.id.tv_content);
			view.setOnClickListener(new MildClickListener() {
		
				@Override
				public void onMildClick(View v) {
					// The DTO is read at click time, so after a rebind a tap opens the newest
					// target URL.
					if(dto == null)
						return;
					String url = dto.getTargetUrl();
					if(Utils.isNullString(url))
						return;
					// If no installed app handles the URL, the tap silently does nothing.
					try{
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}catch (ActivityNotFoundException e){

					}
				}
			});
			RequestManager.applyPortrait(imgPoster, R.drawable.ic_link_default, dto.getCoverUri());
			tvContent.setText(dto.getTitle());
		}else{
			try{
				mViewStubRichTxt.inflate();
			}catch (Exception e){

			}
			
			mViewStubLink.setVisibility(View.GONE);
			mViewStubRichTxt.setVisibility(View.VISIBLE);
			// Removes the link-card listener so a view rebound as rich text does not open an old
			// URL.
			view.setOnClickListener(null);
			mLayoutWebView = (FrameLayout) view.findViewById(R.id.layout_webview);
			// A new web view and page are created on the first bind, or when the old web view is
			// not inside the current layout; otherwise the existing one only reloads.
			if(mWebView == null || mWebView.getParent() != mLayoutWebView){
				mWebView = new MyWebView(context);
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				mLayoutWebView.addView(mWebView, layoutParams);
				mWebPage = Controller.get(context).createPage();
				mWebPage.init(context, mWebView);
				mWebView.setActivityProxy(mActivityProxy);
			}
			
			// The DTO's content is sent under the "url" key of a JSON string.
			JSONObject param = new JSONObject();
			param.put("url", dto.getContent());
			mWebView.loadPage(0, param.toString());
		}
		

	}

	/**
	 * Returns true only after actually moving the web view one page back.
	 */
	public boolean canGoBack(){
		if(mWebView == null){
			return false;
		}
		if(mWebView.canGoBack()){
			mWebView.goBack();
			return true;
		}
		return false;
	}
}
