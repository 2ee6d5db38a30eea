/*
 * Shows a comment list with an input bar for posting comments and replies, acting as the view for
 * an ICommentPresent that loads, sends and tracks comments. actionActivity passes a count and a
 * token as extras. onCreate reads them, builds the views and then starts the first load. The
 * presenter calls back through the ICommentView methods to refresh the list, the title count and
 * the input state. Swipe-to-refresh and load-more both go through the presenter's loadCommentList,
 * while a debounced global layout listener switches the input bar between compact and expanded
 * modes as the keyboard or panels open and close.
 */
package com.taltevo.android.vendor.modual.servicealliance;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.comment.CommentPresent;
import com.taltevo.android.comment.CommentRecycleViewHolder;
import com.taltevo.android.comment.ICommentPresent;
import com.taltevo.android.comment.ICommentView;
import com.taltevo.android.comment.view.CommentCountTitleView;
import com.taltevo.android.forum.widget.ForumInputView;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.volley.vendor.tools.ToastManager;

import java.util.List;

public class CommentActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener, ICommentView {
	private static final String TAG = CommentActivity.class.getSimpleName();
	private Integer commentCount;
	private String commentToken;

	CommentCountTitleView mCommentCountView;
	CommentCountTitleView mSuspendCommentCountView;
	ForumInputView inputView;
	ICommentPresent mCommentPresent;
	private SwipeRefreshLayout mSwipeRefreshLayout;

	private PlayVoice playVoice;

	private View mCommentHeaderView;
	private FrameLayout mContentLayout;
	private CommentRecycleViewHolder mCommentViewHolder;
	private FrameLayout layoutContainer;
	private FrameLayout layoutInput;

	/**
	 * The count is stored as a Serializable extra, so parseArguments reads it back with a cast; a
	 * null Integer is allowed.
	 */
	public static void actionActivity(Context context, Integer commentCount, String commentToken){
		Intent intent = new Intent(context, CommentActivity.class);
		intent.putExtra("comment_count", commentCount);
		intent.putExtra("comment_token", commentToken);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		// Order matters: the token must be parsed before loadData hands it to the presenter, and
		// initView must create the presenter and views before loadData uses them.
		parseArguments();
		initView();
		loadData();
	}

	private void parseArguments(){
		Intent intent = getIntent();
		// Yields null when the extra is absent, since getSerializableExtra returns null for a
		// missing key.
		commentCount = (Integer) intent.getSerializableExtra("comment_count");
		commentToken = intent.getStringExtra("comment_token");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result is forwarded to the presenter before super so it can handle results from
		// screens it started.
		mCommentPresent.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		if(playVoice != null){
			playVoice.stopPlay();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if(playVoice != null){
			playVoice.quit();
			playVoice = null;
		}

		// removeOnGlobalLayoutListener exists only from API 16; older devices need the older name
		// of the same method.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			inputView.getViewTreeObserver().removeOnGlobalLayoutListener(inputViewLayoutListener);
		}else{
			inputView.getViewTreeObserver().removeGlobalOnLayoutListener(inputViewLayoutListener);
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back works in steps: first close any open keyboard or panel, then cancel a pending reply
		// target, and only then leave the screen.
		if(isShowInput()){
			showInput(false);
		}else if(mCommentPresent.getParentCommentId() != null){
			ToastManager.show(this, R.string.reply_canceled);
			mCommentPresent.clearParentComment();
			inputView.inputRevert();
			inputView.clearTextContent(getString(R.string.write_comment_hint));
		}else{
			super.onBackPressed();
		}
	}

	private View topView;
	private void initInputView(){
		inputView = new ForumInputView(this){
			@Override
			public void sendText() {
				mCommentPresent.sendText(getTextContent(), getImgPaths());
			}

			@Override
			public void sendRecord(String path, int time) {
			}
		};
		inputView.init(this, mCommentViewHolder.getRecyclerView(), playVoice, false);
		inputView.getViewTreeObserver().addOnGlobalLayoutListener(inputViewLayoutListener);
		inputView.setEditHintText(this.getString(com.taltevo.android.R.string.write_comment_hint));
		layoutInput.addView(inputView);
		// 输入框是否可用
		inputEnable(LocalPreferences.isLoggedIn(this));
	}

	// 控制输入框是否可用
	private void inputEnable(boolean bEnable) {
		if(inputView == null)
			return;
		inputView.setVisibility(bEnable ? View.VISIBLE : View.GONE);
		// Assumes the container sits in a RelativeLayout. When input is enabled, 56dp converted to
		// pixels is reserved at the bottom so the input bar does not cover the list; otherwise the
		// margin is 0.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutContainer.getLayoutParams();
		params.setMargins(
				params.leftMargin,
				params.topMargin,
				params.rightMargin,
				bEnable? DensityUtils.dip2px(this, 56) : 0
		);
		layoutContainer.setLayoutParams(params);
	}

	@Override
	public void onRefresh() {
		// Paging state is reset before reloading, so a refresh starts again from the beginning
		// instead of continuing from the last page.
		setHasMore(true);
		mCommentPresent.clearPageAnchor();
		mCommentPresent.loadCommentList();
	}

	private void initView(){
		playVoice = TaltevoApp.getPlayVoice();
		
		mCommentHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_comment_header, null, false);
		mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mContentLayout = (FrameLayout)findViewById(R.id.content_layout);
		mSuspendCommentCountView = (CommentCountTitleView)findViewById(R.id.suspend_comment_title);
		mCommentCountView = (CommentCountTitleView)mCommentHeaderView.findViewById(R.id.comment_count_view);
		mCommentCountView.showTopLine(true);
		mCommentPresent = new CommentPresent(this, this);
		mCommentViewHolder = new CommentRecycleViewHolder(this, mContentLayout, false);
		mCommentViewHolder.setData(mCommentPresent.getList());
		mCommentViewHolder.setOnLoadMoreListener(new CommentRecycleViewHolder.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				mCommentPresent.loadCommentList();
			}
		});
		mCommentViewHolder.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
				// Returns -1 when no item is fully visible; the loop then does not run and the
				// suspended title stays hidden.
				int lastCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
				boolean visible = false;
				// Only position 0 is ever checked. The suspended title is shown when the view at
				// position 0 is the comment header.
				for (int i = 0; i <= lastCompletelyVisibleItemPosition; i++) {
					if(i==0){
						View view = linearLayoutManager.findViewByPosition(i);
						visible = (view==mCommentHeaderView);
						break;
					}
				}
				mSuspendCommentCountView.setVisibility(visible ? View.VISIBLE : View.GONE);
			}
		});
		mCommentViewHolder.addHeaderView(mCommentHeaderView);
		mCommentViewHolder.setOnItemClickListener(mCommentPresent.getItemClickListener());
		mCommentViewHolder.setOnItemLongClickListener(mCommentPresent.getItemLongClickListener());

		layoutContainer = (FrameLayout)findViewById(R.id.layout_container);
		layoutInput = (FrameLayout) findViewById(R.id.layout_input);
		topView = findViewById(R.id.top_view);
		topView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean bContinue = true;
				// While the overlay is visible, the touch is consumed and closing the input is
				// posted so it runs after this event finishes. When the overlay is hidden,
				// returning false lets touches reach the views below.
				if(topView.getVisibility() == View.VISIBLE){
					topView.post(new Runnable() {
						@Override
						public void run() {
							inputView.hideAll();
							showInput(false);
						}
					});
				}else{
					bContinue = false;
				}
				return bContinue;
			}
		});
		// Must run after the view holder exists, because the input view is bound to its
		// RecyclerView.
		initInputView();
	}

	private void loadData() {
		mCommentViewHolder.setCommentEnable(true);
		mCommentPresent.setOwnToken(commentToken);
		mCommentPresent.loadCommentList();
	}

	/**
	 * Debounces layout passes: each pass cancels the pending runnable and reposts it 200 ms later,
	 * so only the last of a burst of layout changes runs.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener inputViewLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		private Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// The expanded mode applies when either the soft keyboard or the input view's
				// bottom panel is open.
				boolean bInput = SmileyUtils.isKeyBoardShow(CommentActivity.this) || inputView.isExpandBottom();
				if(bInput){
					topView.setVisibility(View.VISIBLE);
					inputView.getEditText().setMaxLines(4);
					inputView.showPreviewImg();
				}else{
					topView.setVisibility(View.GONE);
					inputView.hidePreviewImg();
					inputView.getEditText().setMaxLines(1);
					// 已有输入内容时不清除
					if(!TextUtils.isEmpty(inputView.getTextContent())) {
						return;
					}
					inputView.clearTextContent(getString(R.string.write_comment_hint));
					inputView.clearPreviewImg();
					mCommentPresent.clearParentComment();
				}
			}
		};

		@Override
		public void onGlobalLayout() {
			topView.removeCallbacks(runnable);
			topView.postDelayed(runnable, 200);
		}
	};
	/**
	 * True if the extra panel, the expression panel or the soft keyboard is showing, in that order
	 * of checks.
	 */
	public boolean isShowInput(){
		boolean bShow = false;
		if(inputView.mLlOthers.isShown()){
			bShow = true;
		} else if(inputView.mExpressionView.isShown()){
			bShow = true;
		} else{
			if(SmileyUtils.isKeyBoardShow(this)){
				bShow = true;
			}
		}
		return bShow;
	}
	public void showInput(boolean bShowKeyBoard){
		if(bShowKeyBoard){
			SmileyUtils.showKeyBoard(this, inputView.mEtContent);
		} else {
			inputView.hideAll();
			// The hide call is made only when the keyboard is actually showing.
			if(SmileyUtils.isKeyBoardShow(this)){
				SmileyUtils.hideSoftInput(this, inputView.mEtContent);
			}
		}
	}

	@Override
	public void notifyDataSetChanged() {
		mCommentViewHolder.notifyDataSetChanged();
	}

	@Override
	public void inputReset() {
		inputView.clearTextContent(getString(R.string.write_comment_hint));
		mCommentPresent.clearParentComment();
		inputView.hideAll();
		showInput(false);
	}

	@Override
	public void setRefreshing(boolean bRefresh) {
		mSwipeRefreshLayout.setRefreshing(bRefresh);
	}

	@Override
	public void setLoading(boolean bLoading) {
		mCommentViewHolder.setLoading(bLoading);
	}

	@Override
	public void setHasMore(boolean bHasMore) {
		mCommentViewHolder.setHasMore(bHasMore);
	}

	@Override
	public void focusReplyComment(CharSequence content) {
		// The given content replaces the current text, and any previewed images are dropped before
		// focusing.
		inputView.clearTextContent(content.toString());
		inputView.clearPreviewImg();
		inputView.setFocus();
	}

	@Override
	public void dismissProgress() {
		hideProgress();
	}

	@Override
	public void showProgressMsg(String text) {
		showProgress(text);
	}
	
	@Override
	public void updateCommentCount(long commentCount) {
		// A count of zero or below shows the empty view and a title without a number. For example,
		// 12 gives "评论(12)" in both the header and the suspended title.
		showEmptyView(commentCount <= 0);
		if(commentCount <= 0){
			mCommentCountView.setTitle("评论");
			mSuspendCommentCountView.setTitle("评论");
		}else{
			mCommentCountView.setTitle("评论("+commentCount+")");
			mSuspendCommentCountView.setTitle("评论("+commentCount+")");
		}
	}

	@Override
	public void showEmptyView(boolean bShow) {
		mCommentViewHolder.showEmptyView(bShow);
	}
	@Override
	public void showPreviewImg(List<String> stringList) {
		if(inputView != null){
			inputView.showPreviewImg(stringList);
			inputView.hideAll();
			inputView.inputRevert();
			// Focus is requested 80 ms later so it comes after the panels have been hidden and the
			// preview laid out.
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
		// Reads the path from the attachment view, where a camera capture stores its output file.
		return inputView.mConversationAttachView.getCameraPicturePath();
	}
}
