/*
 * Fallback view for comment types with no dedicated renderer: it shows a fixed layout and binds no
 * data.
 */
package com.taltevo.android.comment.view;

import android.app.Activity;
import android.view.View;

import com.taltevo.android.R;

public class UnSupportCommentView extends BaseCommentView {
    public UnSupportCommentView(Activity activity, int viewType) {
        super(activity, viewType);
    }

    @Override
    protected View newView() {
        return View.inflate(activity, R.layout.post_item_unsupport,null);
    }

    @Override
    protected void bindView() {

    }
}
