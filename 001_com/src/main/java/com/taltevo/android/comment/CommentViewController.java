/*
 * Keeps one body view per comment row and rebuilds it only when the incoming comment's view type
 * differs from the last one bound. Otherwise it rebinds the existing view. create maps the numeric
 * type through CommentViewType to a concrete view class. NONE yields no view, and codes
 * CommentViewType does not know yield the unsupported view.
 */
package com.taltevo.android.comment;

import android.app.Activity;
import android.view.View;

import com.taltevo.android.comment.entity.CommentDTOWrapper;
import com.taltevo.android.comment.view.AudioCommentView;
import com.taltevo.android.comment.view.BaseCommentView;
import com.taltevo.android.comment.view.ImgCommentView;
import com.taltevo.android.comment.view.TxtAudioCommentView;
import com.taltevo.android.comment.view.TxtCommentView;
import com.taltevo.android.comment.view.TxtImgCommentView;
import com.taltevo.android.comment.view.UnSupportCommentView;

/**
 * Picks the body view of a comment by its view type and keeps it while the type stays.
 */
public class CommentViewController {

    private final Activity activity;
    /**
     * Starts at -1 so the first bind with any real code creates a view. A first wrapper whose type
     * is itself -1 counts as unchanged, so nothing is built or bound.
     */
    private int viewType = -1;
    private BaseCommentView commentView;

    public CommentViewController(Activity activity) {
        this.activity = activity;
    }

    /**
     * Binds the comment; returns true when a new view was built, so the caller must re-add it.
     */
    public boolean bindCommentView(CommentDTOWrapper wrapper) {
        int newType = wrapper.getCommentViewType();
        // For example, binding types 1, 1, then 2 builds a TxtCommentView, reuses it, then builds
        // an ImgCommentView. Those calls return true, false, true.
        boolean changed = newType != viewType;
        if (changed) {
            viewType = newType;
            commentView = create(newType);
        }
        // commentView is null for type NONE (code 0). Then nothing is bound and getCommentView
        // returns null.
        if (commentView != null) {
            commentView.bindData(wrapper);
        }
        return changed;
    }

    public View getCommentView() {
        return commentView == null ? null : commentView.getView();
    }

    private BaseCommentView create(int viewType) {
        // fromCode returns null for any code other than 0 to 6.
        CommentViewType type = CommentViewType.fromCode(viewType);
        if (type == null) {
            return new UnSupportCommentView(activity, viewType);
        }
        switch (type) {
            case NONE:
                return null;
            case TXT:
                return new TxtCommentView(activity, viewType);
            case IMG:
                return new ImgCommentView(activity, viewType);
            case TXT_IMG:
                return new TxtImgCommentView(activity, viewType);
            case AUDIO:
                return new AudioCommentView(activity, viewType);
            case TXT_AUDIO:
                return new TxtAudioCommentView(activity, viewType);
            // UNSUPPORT (code 6) reaches this default branch.
            default:
                return new UnSupportCommentView(activity, viewType);
        }
    }
}
