/*
 * Not a View itself: it builds a centred row with a small spinner and a message text, padded 12
 * dp, and getView hands that row to the list. setState is the one place that sets the visibility
 * of the spinner and text, so calling it again re-applies the current look.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Footer row of a paged list: a spinner while loading, a hint at the end, an error text after a
 * failure, and nothing while idle.
 */
public class LoadingFooter {

    public enum State {
        Idle, Loading, TheEnd, Error
    }

    private LinearLayout mView;
    private ProgressBar mProgressBar;
    private TextView mTvMsg;
    private State mState = State.Idle;
    /**
     * Empty by default, so TheEnd shows nothing until a hint is set.
     */
    private String mTheEndHint = "";

    public LoadingFooter(Context context) {
        mView = new LinearLayout(context);
        mView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mView.setPadding(padding, padding, padding, padding);
        // AbsListView layout params, the kind a list view requires of its rows.
        mView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mView.addView(mProgressBar);
        mTvMsg = new TextView(context);
        mTvMsg.setPadding(padding, 0, padding, 0);
        mView.addView(mTvMsg);
        // Applying Idle here starts both the spinner and the text hidden.
        setState(State.Idle);
    }

    public View getView() {
        return mView;
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        mProgressBar.setVisibility(state == State.Loading ? View.VISIBLE : View.GONE);
        switch (state) {
            case TheEnd:
                mTvMsg.setText(mTheEndHint);
                break;
            case Error:
                mTvMsg.setText(R.string.widget_loadingfooter_status_error);
                break;
            default:
                mTvMsg.setText("");
                break;
        }
        // The text hides whenever it ends up empty, including TheEnd with no hint set.
        mTvMsg.setVisibility(mTvMsg.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Text shown in the TheEnd state.
     */
    public void setTheEndHint(String hint) {
        mTheEndHint = hint == null ? "" : hint;
        // Only the TheEnd text needs refreshing now; in any other state the hint is read on the
        // next switch to TheEnd.
        if (mState == State.TheEnd) {
            setState(mState);
        }
    }
}
