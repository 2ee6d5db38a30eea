/*
 * Shows one post in full detail. The intent carries forum id, topic id and the post as JSON, which
 * is drawn at once and then replaced by a fresh copy loaded with GetTopicRequest. bindPost fills
 * the header, rebuilds the body and embed containers only when PostViewController reports new
 * views, and starts the comment list the first time an owner token appears. Like, delete and
 * favourite go through a PostHandler whose completion reloads the post or, after a delete, closes
 * the screen. The activity is also the ICommentView that CommentPresent drives, the REST callback
 * and the pull-to-refresh listener.
 */
package com.taltevo.android.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.comment.CommentPresent;
import com.taltevo.android.comment.CommentRecycleViewHolder;
import com.taltevo.android.comment.ICommentPresent;
import com.taltevo.android.comment.ICommentView;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.PostViewController;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.report.ReportActivity;
import com.taltevo.android.modual.report.ReportConstant;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.forum.GetTopicRequest;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.tools.TimeUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.GetTopicCommand;
import com.taltevo.rest.forum.GetTopicRestResponse;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.forum.PostLikeFlag;

import java.util.ArrayList;
import java.util.List;

/**
 * A post in full (body and embedded card drawn for the detail), its like, favourite, delete and
 * report actions, and its comments with an input line to add one or reply.
 */
public class PostDetailActivity extends BaseFragmentActivity implements RestCallback, ICommentView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Extra keys shared by actionActivity and onCreate.
     */
    private static final String KEY_FORUM_ID = "forumId";
    private static final String KEY_TOPIC_ID = "topicId";
    private static final String KEY_POST = "post";

    private long mForumId;
    private long mTopicId;
    private Post mPost;
    /**
     * Set once, from the first bound post with a non-empty owner token; while it is null, bindPost
     * has not started the comment list.
     */
    private String mOwnerToken;

    private PostHandler mHandler;
    private PostViewController mController;
    private ICommentPresent mCommentPresent;
    private CommentRecycleViewHolder mCommentViewHolder;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private EditText mEtComment;

    private CircleImageView mImgAvatar;
    private TextView mTvDisplayName;
    private TextView mTvCreateTime;
    private TextView mTvTitle;
    private TextView mTvLike;
    private TextView mTvDelete;
    private ViewGroup mLayoutContent;
    private ViewGroup mLayoutEmbed;

    public static void actionActivity(Context context, Post post) {
        PostDTO dto = post.getPostDTO();
        Intent intent = new Intent(context, PostDetailActivity.class);
        // Null ids become 0, and a topic id of 0 later makes loadPost skip the request, leaving
        // only the passed copy on screen.
        intent.putExtra(KEY_FORUM_ID, dto.getForumId() == null ? 0L : dto.getForumId());
        intent.putExtra(KEY_TOPIC_ID, dto.getId() == null ? 0L : dto.getId());
        // The whole DTO travels as JSON so the screen can draw before the network answers.
        intent.putExtra(KEY_POST, GsonHelper.toJson(dto));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);
        mForumId = getIntent().getLongExtra(KEY_FORUM_ID, 0);
        mTopicId = getIntent().getLongExtra(KEY_TOPIC_ID, 0);

        // Any completed handler request other than a delete reloads the post, so the like state
        // and counts shown come from the server.
        mHandler = new PostHandler(this) {
            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                // After a delete the post is gone, so the screen closes instead of reloading.
                if (request.getId() == REST_DELETE) {
                    finish();
                } else {
                    loadPost();
                }
            }

            @Override
            public void showProgress() {
                PostDetailActivity.this.showProgress();
            }

            @Override
            public void hideProgress() {
                PostDetailActivity.this.hideProgress();
            }
        };
        // true selects detail mode, e.g. PollInDetail instead of Poll.
        mController = new PostViewController(this, mHandler, true);

        // Inflated without attaching because the comment list adds it as a header view.
        View header = LayoutInflater.from(this).inflate(R.layout.post_detail_header, (ViewGroup) findViewById(R.id.layout_container), false);
        mImgAvatar = (CircleImageView) header.findViewById(R.id.img_post_avatar);
        mTvDisplayName = (TextView) header.findViewById(R.id.tv_post_display_name);
        mTvCreateTime = (TextView) header.findViewById(R.id.tv_post_creat_time);
        mTvTitle = (TextView) header.findViewById(R.id.tv_post_title);
        mTvLike = (TextView) header.findViewById(R.id.tv_post_like);
        mTvDelete = (TextView) header.findViewById(R.id.tv_post_delete);
        mLayoutContent = (ViewGroup) header.findViewById(R.id.layout_content);
        mLayoutEmbed = (ViewGroup) header.findViewById(R.id.layout_embed);
        mTvLike.setOnClickListener(mOnClickListener);
        mTvDelete.setOnClickListener(mOnClickListener);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mEtComment = (EditText) findViewById(R.id.et_comment);
        findViewById(R.id.btn_send).setOnClickListener(mOnClickListener);

        mCommentPresent = new CommentPresent(this, this);
        mCommentViewHolder = new CommentRecycleViewHolder(this, (ViewGroup) findViewById(R.id.layout_container));
        // The holder gets the presenter's list, and the presenter's later changes are redrawn
        // through notifyDataSetChanged.
        mCommentViewHolder.setData(mCommentPresent.getList());
        mCommentViewHolder.addHeaderView(header);
        mCommentViewHolder.setOnItemClickListener(mCommentPresent.getItemClickListener());
        mCommentViewHolder.setOnItemLongClickListener(mCommentPresent.getItemLongClickListener());
        // Reaching the end of the list asks the presenter for the next page.
        mCommentViewHolder.setOnLoadMoreListener(new CommentRecycleViewHolder.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mCommentPresent.loadCommentList();
            }
        });

        PostDTO dto = GsonHelper.fromJson(getIntent().getStringExtra(KEY_POST), PostDTO.class);
        // If the extra yields no DTO, nothing is drawn until loadPost answers.
        if (dto != null) {
            bindPost(Post.wrap(dto));
        }
        // Always asks for a fresh copy, which replaces the one passed in the intent.
        loadPost();
    }

    protected void loadPost() {
        // A topic id of 0 means the passed post had no id, so there is nothing to fetch.
        if (mTopicId == 0) {
            return;
        }
        GetTopicCommand cmd = new GetTopicCommand();
        cmd.setForumId(mForumId);
        cmd.setTopicId(mTopicId);
        // The community is the current one, not one stored with the post.
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        GetTopicRequest request = new GetTopicRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void bindPost(Post post) {
        mPost = post;
        PostDTO dto = post.getPostDTO();
        setTitle(dto.getSubject());
        RequestManager.applyPortrait(mImgAvatar, R.drawable.default_avatar_person, dto.getCreatorAvatarUrl());
        mTvDisplayName.setText(dto.getCreatorNickName());
        // A missing create time shows as an empty string.
        mTvCreateTime.setText(dto.getCreateTime() == null ? "" : TimeUtils.format4Post(dto.getCreateTime()));
        mTvTitle.setText(dto.getSubject());
        // The label is followed by a space and the count, and a null count shows as 0.
        mTvLike.setText(getString(R.string.post_like) + " " + (dto.getLikeCount() == null ? 0 : dto.getLikeCount()));
        // Selected means liked: any like flag other than NONE's code; the click listener reads
        // this state to choose between like and cancel.
        mTvLike.setSelected(dto.getLikeFlag() != null && dto.getLikeFlag() != PostLikeFlag.NONE.getCode());
        // Delete shows only to the creator: the creator uid must be non-null and equal the uid
        // stored in LocalPreferences.
        mTvDelete.setVisibility(dto.getCreatorUid() != null && dto.getCreatorUid() == LocalPreferences.getUid(this) ? View.VISIBLE : View.GONE);

        // Views are swapped only when the combined view type changed; otherwise the existing views
        // were just rebound in place.
        if (mController.bindData(post)) {
            replace(mLayoutContent, mController.getContentView());
            replace(mLayoutEmbed, mController.getEmbedView());
        }
        // Redraws the comment list, which also holds the header set above.
        mCommentViewHolder.notifyDataSetChanged();
        // The comments load once the post's owner token is known (a cached row may lack it).
        if (mOwnerToken == null && !TextUtils.isEmpty(dto.getOwnerToken())) {
            mOwnerToken = dto.getOwnerToken();
            // The token reaches the presenter before the first comment load.
            mCommentPresent.setOwnToken(mOwnerToken);
            mCommentPresent.loadCommentList();
        }
    }

    /**
     * Empties the container before adding, so a rebuilt view never sits beside the old one; a
     * container left empty is hidden.
     */
    private void replace(ViewGroup container, View view) {
        container.removeAllViews();
        if (view != null) {
            container.addView(view);
        }
        container.setVisibility(view == null ? View.GONE : View.VISIBLE);
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sending a comment needs no loaded post; the text is trimmed, blank input is ignored,
            // and no image paths are attached.
            if (v.getId() == R.id.btn_send) {
                String content = mEtComment.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    mCommentPresent.sendText(content, new ArrayList<String>());
                }
                return;
            }
            // Like and delete need a bound post; before the first bind these taps do nothing.
            if (mPost == null) {
                return;
            }
            if (v.getId() == R.id.tv_post_like) {
                // The selected state set in bindPost decides between like and cancel, so each tap
                // toggles the like.
                if (mTvLike.isSelected()) {
                    mHandler.cancelLike(mPost);
                } else {
                    mHandler.like(mPost);
                }
            } else if (v.getId() == R.id.tv_post_delete) {
                mHandler.delete(mPost);
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, R.id.menu_favorite, 0, R.string.menu_favorite);
        menu.add(0, R.id.menu_report, 1, R.string.menu_report);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Favourite and report wait for a bound post; report uses mTopicId from the intent.
        if (mPost != null && item.getItemId() == R.id.menu_favorite) {
            mHandler.favorite(mPost);
            return true;
        }
        if (mPost != null && item.getItemId() == R.id.menu_report) {
            ReportActivity.actionActivity(this, ReportConstant.FEEDBACK_TYPE_REPORT, ReportConstant.TARGET_TYPE_TOPIC, mTopicId);
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is also handed on to the comment presenter.
        mCommentPresent.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the post and restarts the comments from the first page, clearing
        // the page anchor before loading.
        loadPost();
        mCommentPresent.clearPageAnchor();
        mCommentPresent.loadCommentList();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Only loadPost's GetTopicRequest uses this activity as its callback, so the cast holds; a
        // null post leaves the screen as it is.
        PostDTO dto = ((GetTopicRestResponse) response).getResponse();
        if (dto != null) {
            bindPost(Post.wrap(dto));
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // The refresh spinner stops whether the request finished or was abandoned.
        if (state == RestRequestBase.RestState.DONE || state == RestRequestBase.RestState.QUIT) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        mCommentViewHolder.notifyDataSetChanged();
    }

    @Override
    public void inputReset() {
        mEtComment.setText("");
        mEtComment.setHint(R.string.write_comment_hint);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void setLoading(boolean loading) {
        mCommentViewHolder.setLoading(loading);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        mCommentViewHolder.setHasMore(hasMore);
    }

    @Override
    public void focusReplyComment(CharSequence content) {
        // The reply target is shown as the input hint, and inputReset later puts back the default
        // hint.
        mEtComment.setHint(content);
        mEtComment.requestFocus();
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
        // A count of 0 or less shows the empty view.
        mCommentViewHolder.showEmptyView(commentCount <= 0);
    }

    @Override
    public void showEmptyView(boolean show) {
        mCommentViewHolder.showEmptyView(show);
    }

    @Override
    public void showPreviewImg(List<String> paths) {
    }

    @Override
    public String getCameraPicturePath() {
        return null;
    }
}
