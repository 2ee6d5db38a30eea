/*
 * Shows the comment list for a post passed in as JSON, along with a dialog for writing text, image
 * and audio comments. onCreate parses the PostDTO. onCreateView builds a CommentPresent and a
 * CommentRecycleViewHolder, then loads the first page. The fragment serves as the ICommentView
 * that the presenter calls back to update the list, the loading state, the count and the input.
 * Event bus messages link it to the hosting screen: an incoming ActivityDetailInputEvent opens the
 * input, and outgoing events toggle a floating button and report the comment count.
 */
package com.taltevo.android.modual.activity.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.comment.CommentPresent;
import com.taltevo.android.comment.CommentRecycleViewHolder;
import com.taltevo.android.comment.ICommentPresent;
import com.taltevo.android.comment.ICommentView;
import com.taltevo.android.modual.activity.event.ActivityDetailInputEvent;
import com.taltevo.android.modual.activity.event.UpdateActivityDetailFloatingActionButtonEvent;
import com.taltevo.android.modual.activity.event.UpdateCommentCountEvent;
import com.taltevo.android.sdk.widget.dialog.ForumInputDialog;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.comment.ContentType;
import com.taltevo.rest.forum.PostDTO;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 评价
 */
public class EvaluateFragment extends BaseFragment implements ICommentView{
    /**
     * Bundle key under which newInstance stores the post JSON and parseArguments reads it back.
     */
    private final static String KEY_EXTRA_DATA = "json";
    private final static String TAG = EvaluateFragment.class.getSimpleName();

    private LinearLayout mLayoutComments;

    private PostDTO mPostDTO;
    private Long mForumId;
    private LayoutInflater mInflater;
    private CommentRecycleViewHolder mCommentViewHolder;
    private ICommentPresent mCommentPresent;
    private InputMethodManager mInputMethodManager;

    private ForumInputDialog mForumInputDialog;
    /**
     * The JSON goes into the arguments bundle rather than a field, so parseArguments can still
     * read it when the system recreates the fragment.
     */
    public static EvaluateFragment newInstance(String json) {
        EvaluateFragment evaluateFragment = new EvaluateFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_EXTRA_DATA, json);
        evaluateFragment.setArguments(bundle);
        return evaluateFragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityDetailInputEvent(ActivityDetailInputEvent event) {
        if(event == null){
            return ;
        }
        // Only events whose id equals this fragment's container id are handled, so each fragment
        // of this kind on a screen reacts only to its own input event.
        if(getId() != event.getId()){
            return ;
        }

        // Starts a fresh top-level comment: the hint text is restored and any reply target is
        // cleared before the dialog opens.
        if(mForumInputDialog != null){
            mForumInputDialog.clearInput(getString(R.string.write_comment_hint));
        }
        mCommentPresent.clearParentComment();
        showCommentInput();

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so mPostDTO is set by the time initView reads its owner token.
        parseArguments();

        mInputMethodManager = (InputMethodManager) TaltevoApp.getContext().getSystemService(TaltevoApp.INPUT_METHOD_SERVICE);

    }

    private void parseArguments(){
        Bundle bundle = getArguments();
        String json = bundle.getString(KEY_EXTRA_DATA);
        mPostDTO = GsonHelper.fromJson(json, PostDTO.class);
        mForumId = mPostDTO.getForumId();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        View view = inflater.inflate(R.layout.fragment_evaluate, container, false);
        initView(view);
        // The first page can load only here, because initView has just created the presenter.
        mCommentPresent.loadCommentList();

        // The check avoids registering twice. onDestroyView unregisters, which ties the
        // subscription to the view's lifetime.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return view;

    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void initView(View view){
        mLayoutComments = (LinearLayout) view.findViewById(R.id.layout_comments);
        // The holder is given the presenter's list through getList. The presenter later calls
        // notifyDataSetChanged to redraw it. The click and long-click handlers also come from the
        // presenter.
        mCommentPresent = new CommentPresent((BaseFragmentActivity) getActivity(), this);
        mCommentPresent.setOwnToken(mPostDTO.getOwnerToken());
        mCommentViewHolder = new CommentRecycleViewHolder(getActivity(), mLayoutComments);
        mCommentViewHolder.setData(mCommentPresent.getList());
        mCommentViewHolder.setNestedScrollingEnabled(false);
        mCommentViewHolder.setOnLoadMoreListener(new CommentRecycleViewHolder.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mCommentPresent.loadCommentList();

            }
        });
        mCommentViewHolder.setOnItemClickListener(mCommentPresent.getItemClickListener());
        mCommentViewHolder.setOnItemLongClickListener(mCommentPresent.getItemLongClickListener());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All results go to the presenter first, for example the picture whose path the presenter
        // gets from getCameraPicturePath.
        mCommentPresent.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * 评论信息
     */
    private void showCommentInput(){

        // Hides the host's floating button while the dialog is shown. The dismiss listener posts
        // true to show it again.
        EventBus.getDefault().post(new UpdateActivityDetailFloatingActionButtonEvent(false));
        // The dialog is built once and reused, so its listeners are attached only on the first
        // call. Later calls just show it again.
        if(mForumInputDialog == null){
            mForumInputDialog = new ForumInputDialog(EvaluateFragment.this, mLayoutComments);
            mForumInputDialog.setOnForumInputListener(new ForumInputDialog.OnForumInputListener() {
                @Override
                public void sendText(String text) {
                    mCommentPresent.sendText(text, mForumInputDialog.getImgPaths());
                }

                @Override
                public void sendRecord(String file_path, int audioLength) {
                    // A voice message closes the dialog first, then uploads the file with the
                    // AUDIO content type.
                    mForumInputDialog.dismiss();
                    mCommentPresent.upload(ContentType.AUDIO.getCode(), file_path, 0);

                }
            });
            mForumInputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    // When text remains, the draft is kept. Only an empty dialog has its hint,
                    // preview images and reply target reset, so a half-written comment survives
                    // closing.
                    if(TextUtils.isEmpty(mForumInputDialog.getTextContent())){
                        mForumInputDialog.clearInput(getString(R.string.write_comment_hint));
                        mForumInputDialog.clearPreviewImg();
                        mCommentPresent.clearParentComment();

                    }
                    EventBus.getDefault().post(new UpdateActivityDetailFloatingActionButtonEvent(true));
                }
            });
        }

        mForumInputDialog.show();
        mForumInputDialog.showKeyBoard();

    }

    /**
     * Loads more only when the last visible item's top edge is within the screen. With a screen
     * height of 1920, an item at y 2000 returns early, while an item at y 1500 triggers loading.
     */
    public void onLoadMore(){
        if(mCommentViewHolder == null){
            return;
        }

        View itemView = mCommentViewHolder.getLastVisibleItemView();
        if(itemView == null){
            return;
        }

        int[] location = new int[2];
        itemView.getLocationOnScreen(location);
        int screenHeight = DensityUtils.getScreenHeight(getActivity());
        if(location[1] > screenHeight){
            return;
        }
        mCommentViewHolder.onLoadMore();

    }

    @Override
    public void notifyDataSetChanged() {
        mCommentViewHolder.notifyDataSetChanged();
    }

    @Override
    public void inputReset() {
        // Closes the dialog and clears its text and reply target. Preview images are not cleared
        // on this path.
        mForumInputDialog.dismiss();
        mForumInputDialog.clearInput(getString(R.string.write_comment_hint));
        mCommentPresent.clearParentComment();
    }

    /**
     * Intentionally empty; the fragment shows no pull-to-refresh state.
     */
    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public void setLoading(boolean loading) {
        // Loading and has-more flags are forwarded to the holder, which drives its load-more
        // footer.
        mCommentViewHolder.setLoading(loading);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        mCommentViewHolder.setHasMore(hasMore);
    }

    @Override
    public void focusReplyComment(CharSequence editTExt) {
        // showCommentInput creates the dialog if needed, so the dialog exists when its text is
        // replaced with the reply prefix passed in.
        showCommentInput();
        mForumInputDialog.clearInput(editTExt.toString());
        mForumInputDialog.clearPreviewImg();
        //让软键盘显示
        mInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void dismissProgress() {
        ((BaseFragmentActivity) getActivity()).hideProgress();
    }

    @Override
    public void showProgressMsg(String msg) {
        ((BaseFragmentActivity) getActivity()).showProgress(msg);
    }

    @Override
    public void updateCommentCount(long totalCount) {
        // A total of zero or less shows the empty view. The total is also posted so the host
        // screen can display it.
        showEmptyView(totalCount <= 0);
        EventBus.getDefault().post(new UpdateCommentCountEvent(totalCount));
    }

    @Override
    public void showEmptyView(boolean show) {
        mCommentViewHolder.showEmptyView(show);
    }

    @Override
    public void showPreviewImg(List<String> imgPaths) {
        // Ignored if the dialog was never created, since there is nowhere to show the images.
        if(mForumInputDialog == null){
            return;
        }
        mForumInputDialog.showPreviewImg(imgPaths);
        mForumInputDialog.inputHideAll();
        mForumInputDialog.inputRevert();
        // Focus is restored 80 ms later through a post on the edit text, after the hide and revert
        // calls have changed the input panels.
        mForumInputDialog.getEditText().postDelayed(new Runnable() {
            @Override
            public void run() {
                mForumInputDialog.setFocusEdit();
            }
        }, 80);
    }

    @Override
    public String getCameraPicturePath() {
        // Delegates to the dialog, which holds the path of the picture taken through the camera.
        return mForumInputDialog.getCameraPicturePath();
    }

}
