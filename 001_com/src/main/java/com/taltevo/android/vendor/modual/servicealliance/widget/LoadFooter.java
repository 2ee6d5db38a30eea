package com.taltevo.android.vendor.modual.servicealliance.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * Footer row of a paged list: a spinner while a page loads, a hint once the end is reached or
 * everything is loaded, nothing while idle.
 */
public class LoadFooter {

    public enum State {
        Idle, Loading, TheEnd, LoadAll
    }

    private final View mView;
    private final View mProgress;
    private final TextView mTvHint;
    private State mState;

    public LoadFooter(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.load_footer, null);
        mProgress = mView.findViewById(R.id.progress);
        mTvHint = (TextView) mView.findViewById(R.id.tv_hint);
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
        mProgress.setVisibility(state == State.Loading ? View.VISIBLE : View.GONE);
        mTvHint.setVisibility(state == State.Idle ? View.GONE : View.VISIBLE);
        mTvHint.setText(state == State.Loading ? R.string.load_footer_loading
                : state == State.TheEnd ? R.string.load_footer_the_end : R.string.load_footer_load_all);
    }
}
