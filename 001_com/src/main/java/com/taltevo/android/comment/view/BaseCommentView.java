/*
 * Subclasses supply newView and bindView, and getView creates and caches the view on first use.
 * bindData stores the wrapper before binding, so bindView can read commentDTOWrapper. It also
 * calls getView first, so views made in newView exist when bindView fills them.
 */
package com.taltevo.android.comment.view;

import android.app.Activity;
import android.view.View;

import com.taltevo.android.comment.entity.CommentDTOWrapper;

/**
 * The body of a comment row: built once by newView, filled by bindView for each comment.
 */
public abstract class BaseCommentView {

    protected Activity activity;
    protected int viewType;
    protected CommentDTOWrapper commentDTOWrapper;
    private View view;

    public BaseCommentView(Activity activity, int viewType) {
        this.activity = activity;
        this.viewType = viewType;
    }

    protected abstract View newView();

    protected abstract void bindView();

    public View getView() {
        if (view == null) {
            view = newView();
        }
        return view;
    }

    public void bindData(CommentDTOWrapper wrapper) {
        this.commentDTOWrapper = wrapper;
        getView();
        bindView();
    }
}
