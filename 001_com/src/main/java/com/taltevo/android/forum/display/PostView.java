package com.taltevo.android.forum.display;

import android.app.Activity;
import android.view.View;

import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;

/**
 * One part of a post row (body or embedded card). The view is built once by newView and filled
 * by bindView for each post.
 */
public abstract class PostView {

    /** Third constructor argument: the part is shown in a list or in the post detail. */
    public static final byte IN_LIST = 0;
    public static final byte IN_DETAIL = 1;

    protected Activity context;
    protected PostHandler handler;
    protected Post post;
    protected View view;
    protected boolean inDetail;
    protected byte type;

    public PostView(Activity context, PostHandler handler, byte type) {
        this.context = context;
        this.handler = handler;
        this.type = type;
        this.inDetail = type == IN_DETAIL;
    }

    public abstract View newView();

    public abstract void bindView();

    public View getView() {
        if (view == null) {
            view = newView();
        }
        return view;
    }

    public void bindData(Post post) {
        this.post = post;
        getView();
        bindView();
    }
}
