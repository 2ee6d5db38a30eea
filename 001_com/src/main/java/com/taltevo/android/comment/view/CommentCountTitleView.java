/*
 * A FrameLayout that inflates a comment-count header into itself, holding a title text and a top
 * divider line. Each of the three constructors calls init, so the child fields are set however the
 * view is created, from code or from XML. Callers set the text, toggle the line, or reach the
 * TextView directly for further styling.
 */
package com.taltevo.android.comment.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.R;

public class CommentCountTitleView extends FrameLayout {
    private TextView tvTitle;
    private View topLine;

    public CommentCountTitleView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CommentCountTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentCountTitleView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, the layout's children are added to this FrameLayout, and the
        // returned rootView is this view itself.
        View rootView = inflater.inflate(R.layout.comment_count_title_layout, this, true);
        tvTitle = (TextView)rootView.findViewById(R.id.tv_comment_title);
        topLine = rootView.findViewById(R.id.top_line);

    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void showTopLine(boolean isShow) {
        // GONE rather than INVISIBLE, so a hidden line also gives up its space in the layout.
        topLine.setVisibility(isShow ? VISIBLE : GONE);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }
}
