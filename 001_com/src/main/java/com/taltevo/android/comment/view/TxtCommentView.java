/*
 * Shows a text-only comment: newView inflates a layout whose root is the TextView, and bindView
 * writes the comment content into it.
 */
package com.taltevo.android.comment.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;

public class TxtCommentView extends BaseCommentView {
    public TxtCommentView(Activity activity, int viewType) {
        super(activity, viewType);
    }

    private TextView tvComment;
    @Override
    protected View newView() {
        View view = View.inflate(activity, R.layout.comment_item_text, null);
        // The cast works only because the inflated layout's root view is a TextView.
        tvComment = (TextView) view;
        return view;
    }

    @Override
    protected void bindView() {
        tvComment.setText(commentDTOWrapper.getCommentDTO().getContent());
    }
}
