/*
 * Provides the shared actions on forum posts for a hosting activity: opening details or images,
 * liking, favoriting, deleting after confirmation and loading bulletin topics. Each action sends a
 * REST request tagged with one of the REST_ ids, with this object as its callback. Results arrive
 * in onRestComplete, which first hands them to the overridable onComplete, then posts a
 * NewPostEvent on the default EventBus after a delete and shows a toast for like and favorite
 * outcomes. onRestStateChanged shows and hides progress for every request except the bulletin
 * query, and the empty public methods are hooks that subclasses override.
 */
package com.taltevo.android.forum;

import android.app.Activity;
import android.view.View;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.forum.fragment.PostShotsInCategoryFragment;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.forum.CancelLikeTopicRequest;
import com.taltevo.android.rest.forum.DeleteTopicRequest;
import com.taltevo.android.rest.forum.LikeTopicRequest;
import com.taltevo.android.rest.forum.QueryTopicsByCategoryRequest;
import com.taltevo.android.rest.user.CancelFavoriteRequest;
import com.taltevo.android.rest.user.FavoriteRequest;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.CancelLikeTopicCommand;
import com.taltevo.rest.forum.DeleteTopicCommand;
import com.taltevo.rest.forum.LikeTopicCommand;
import com.taltevo.rest.forum.QueryTopicByCategoryCommand;
import com.taltevo.rest.user.AddUserFavoriteCommand;
import com.taltevo.rest.user.CancelUserFavoriteCommand;
import com.taltevo.rest.user.UserFavoriteTargetType;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * <ul>
 * <li>8:公告</li>
 * </ul>
 */
public abstract class PostHandler extends RequestHandler implements RestCallback {

    /**
     * The hosting activity; it is the Context for requests, dialogs, toasts and navigation, and
     * invalidate checks it.
     */
    private final Activity mContext;
    /**
     * Taken from the application once at construction; both getters return this same instance.
     */
    private PlayVoice mPlayVoice;

    /**
     * Request ids, set with setId on each request and switched on in the callbacks; the REST_SHARE
     * and REST_FORWARD cases do nothing in onRestComplete.
     */
    public static final int REST_LIKE = 1;
    public static final int REST_CANCEL_LIKE = 2;
    public static final int REST_DELETE = 3;
    public static final int REST_SHARE = 4;
    public static final int REST_FAVORITE = 5;
    public static final int REST_CANCEL_FAVORITE = 6;
    public static final int REST_FORWARD = 7;
    public static final int REST_BULLETIN = 8;

    /** What toPrepare hands to onPrepared: the attachments to upload. */
    public static final int ATTACHMENTS = 1;

    public PostHandler(Activity activity) {
        super(activity);
        this.mContext = activity;
        this.mPlayVoice = TaltevoApp.getPlayVoice();
    }

    public PlayVoice getPlayVoice() {
        return mPlayVoice;
    }

    public PlayVoice getPlayVoiceUtil() {
        return mPlayVoice;
    }

    public void setRequestForResultListener(OnRequestForResultListener listener) {
    }

    public void progressShow() {
        showProgress();
    }

    /** Hooks of the post editor: send, prepare (upload) and cancel. */
    public void onHandle() {
    }

    /**
     * The default passes the attachments straight to onPrepared under the ATTACHMENTS tag without
     * uploading them, so a subclass that overrides onPrepared receives them synchronously.
     */
    public void toPrepare(List<AttachmentDTO> attachments) {
        onPrepared(ATTACHMENTS, attachments);
    }

    public void onPrepared(int what, Object obj) {
    }

    public void onCancel() {
    }

    /** Called with the results of this handler's requests before the toasts. */
    public void onComplete(RestRequestBase request, RestResponseBase response) {
    }

    /**
     * The default returns false, and onRestError passes that value back unchanged as its own
     * result.
     */
    public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    public void onPostDeleted(Post post) {
    }

    /** Hooks of the screens that show posts: a tap on a post's embedded part, a comment to refresh. */
    public void fireMetaClick(int position) {
    }

    protected void refreshComment() {
    }

    /** Whether the host can still be redrawn. */
    public boolean invalidate() {
        // True while the activity is not finishing, so callers can skip UI updates once it has
        // begun to close.
        return !mContext.isFinishing();
    }

    public void invalidateOptionsMenu() {
        mContext.invalidateOptionsMenu();
    }

    /** A tap on a post of a list: its detail. */
    public void handleItemClick(View view, PostDTO postDTO) {
        ForumHelper.gotoDetail(mContext, postDTO);
    }

    public void showPostDetail(Post post) {
        ForumHelper.gotoDetail(mContext, post.getPostDTO());
    }

    /** Opens the post's image attachments in the viewer at the given one. */
    public void gotoImageDisplay(Activity context, Post post, int position) {
        // Every attachment becomes an Image by its content URL, whatever its content type, so
        // position indexes the full attachment list.
        ArrayList<Image> images = new ArrayList<>();
        List<AttachmentDTO> attachments = post.getPostDTO().getAttachments();
        // When there are no attachments the viewer is not opened at all.
        if (attachments == null) {
            return;
        }
        for (AttachmentDTO attachment : attachments) {
            images.add(new Image(attachment.getContentUrl()));
        }
        ImageViewerActivity.activeActivity(context, images, position, ImageViewerActivity.ACTION_TYPE_BROWSE);
    }

    private boolean invalid(Post post) {
        boolean invalid = false;
        // Requires both AUTH and FORUM access for the post's forum id, passed as a string; a
        // failed check makes like and cancelLike return without sending anything.
        if (!AccessController.verify(mContext, new Access[]{Access.AUTH, Access.FORUM}, String.valueOf(post.getPostDTO().getForumId()))) {
            invalid = true;
        }
        return invalid;
    }

    /**
     * 赞
     */
    public void like(Post post) {
        if (invalid(post)) {
            return;
        }
        LikeTopicCommand cmd = new LikeTopicCommand();
        cmd.setForumId(post.getPostDTO().getForumId());
        cmd.setTopicId(post.getPostDTO().getId());
        // The post travels inside the request alongside the command, and the id lets
        // onRestComplete pick the like toast.
        LikeTopicRequest request = new LikeTopicRequest(mContext, cmd, post);
        request.setId(REST_LIKE);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * 取消赞
     */
    public void cancelLike(Post post) {
        if (invalid(post)) {
            return;
        }
        CancelLikeTopicCommand cmd = new CancelLikeTopicCommand();
        cmd.setForumId(post.getPostDTO().getForumId());
        cmd.setTopicId(post.getPostDTO().getId());
        CancelLikeTopicRequest request = new CancelLikeTopicRequest(mContext, cmd, post);
        request.setId(REST_CANCEL_LIKE);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * 删除帖子
     */
    public void delete(final Post post) {
        // Nothing is sent until the confirm button is tapped; the cancel button only dismisses the
        // dialog.
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.dialog_delete_confirm))
                .setMessage(mContext.getString(R.string.dialog_delete_content))
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // empty
                    }
                })
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // post is final so the listener can reach it; a null post or a null DTO
                        // makes confirm do nothing.
                        if (post == null) {
                            return;
                        }
                        if (post.getPostDTO() != null) {
                            DeleteTopicCommand cmd = new DeleteTopicCommand();
                            cmd.setForumId(post.getPostDTO().getForumId());
                            cmd.setTopicId(post.getPostDTO().getId());
                            DeleteTopicRequest request = new DeleteTopicRequest(mContext, cmd);
                            request.setId(REST_DELETE);
                            // PostHandler.this is needed here because a plain this would refer to
                            // the click listener.
                            request.setRestCallback(PostHandler.this);
                            PostHandler.this.call(request.call());
                        }
                    }
                }).create();
        dialog.show();
    }

    public void favorite(Post post) {
        // Favorites the post's id as a TOPIC target, and the post goes into the request together
        // with the command.
        AddUserFavoriteCommand cmd = new AddUserFavoriteCommand();
        cmd.setTargetId(post.getPostDTO().getId());
        cmd.setTargetType(UserFavoriteTargetType.TOPIC.getCode());
        FavoriteRequest request = new FavoriteRequest(mContext, cmd, post);
        request.setId(REST_FAVORITE);
        request.setRestCallback(this);
        call(request.call());
    }

    public void cancelFavorite(Post post) {
        CancelUserFavoriteCommand cmd = new CancelUserFavoriteCommand();
        cmd.setTargetType(UserFavoriteTargetType.TOPIC.getCode());
        cmd.setTargetId(post.getPostDTO().getId());
        CancelFavoriteRequest request = new CancelFavoriteRequest(mContext, cmd, post);
        request.setId(REST_CANCEL_FAVORITE);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Overload for activities: the target id is the activity's post id, typed ACTIVITY, but it
     * shares REST_CANCEL_FAVORITE and so shows the same toast.
     */
    public void cancelFavorite(ActivityDTO activityDTO) {
        CancelUserFavoriteCommand cmd = new CancelUserFavoriteCommand();
        cmd.setTargetType(UserFavoriteTargetType.ACTIVITY.getCode());
        cmd.setTargetId(activityDTO.getPostId());
        CancelFavoriteRequest request = new CancelFavoriteRequest(mContext, cmd, activityDTO);
        request.setId(REST_CANCEL_FAVORITE);
        request.setRestCallback(this);
        call(request.call());
    }


    public void unsupport() {
    }


    /**
     * 显示公告板条目
     */
    public void bulletin() {
        // The command comes from the category fragment's bulletinCmd, so the query matches what
        // that fragment builds; the REST_BULLETIN tag means no progress indicator and no toast.
        QueryTopicByCategoryCommand cmd = PostShotsInCategoryFragment.bulletinCmd();
        QueryTopicsByCategoryRequest request = new QueryTopicsByCategoryRequest(mContext, cmd);
        request.setId(REST_BULLETIN);
        request.setRestCallback(this);
        call(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Subclasses see every result first, before the event and the toast; this method returns
        // true whatever the id.
        onComplete(request, response);
        if (request.getId() == REST_DELETE) {
            // After a delete completes, a NewPostEvent carrying true is broadcast on the default
            // EventBus so that subscribers can refresh.
            EventBus.getDefault().post(new NewPostEvent(true));
        }
        switch (request.getId()) {
            case REST_LIKE:
                ToastManager.showToastShort(mContext, mContext.getString(R.string.like_done));
                break;
            case REST_CANCEL_LIKE:
                ToastManager.showToastShort(mContext, mContext.getString(R.string.like_cancel));
                break;
            case REST_FAVORITE:
                ToastManager.showToastShort(mContext,mContext.getString(R.string.favorite_done));
                break;
            case REST_CANCEL_FAVORITE:
                ToastManager.showToastShort(mContext,mContext.getString(R.string.favorite_cancel));
                break;
            case REST_FORWARD:
                break;
            case REST_SHARE:
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Errors raise no toast or event here; the result is whatever onError returns, which is
        // false by default.
        boolean onError = onError(request, errorCode, message);

        return onError;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, final RestRequestBase.RestState itemState) {
        // Bulletin loads run without the progress indicator.
        if (request.getId() == REST_BULLETIN) {
            return;
        }
        switch (itemState) {
            case RUNNING:
                // RUNNING shows progress through progressShow, which subclasses may override; DONE
                // and FAILED hide it, and any other state changes nothing.
                progressShow();
                break;
            case DONE:
            case FAILED:
                progressHide();
                break;
        }
    }
}
