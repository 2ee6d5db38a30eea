/*
 * Wraps a loading layout that holds an indicator and a message text, and switches between them.
 * showIndicator shows the indicator, showMsg shows the message, and hide hides the whole layout.
 * The message text also acts as a retry control that calls the optional OnRetryListener.
 */
package com.taltevo.android.modual.launchpad.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.indicator.IndicatorView;

public class LoadingIndicatorView {

    private Context mContext;
    private View mLoadingIndicator;
    OnRetryListener mOnRetryListener;
    private IndicatorView mIndicatorView;
    private TextView mTvIndicatorMsg;

    public LoadingIndicatorView(Context context) {
        mContext = context;
        initViews();
        initListener();
    }

    private void initViews() {
        // Inflated with no parent, so the caller must add getView() to its own container.
        mLoadingIndicator = LayoutInflater.from(mContext).inflate(R.layout.launchpad_layout_loading, null);
        mIndicatorView = (IndicatorView) mLoadingIndicator.findViewById(R.id.loading_indicator_view);
        mTvIndicatorMsg = (TextView) mLoadingIndicator.findViewById(R.id.tv_indicator_msg);
    }

    private void initListener() {
        mTvIndicatorMsg.setOnClickListener(mMildClickListener);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initListener attaches it.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Clicks do nothing until a retry listener has been set.
            if (v.getId() == R.id.tv_indicator_msg && mOnRetryListener != null) {
                mOnRetryListener.onRetry();
            }
        }
    };

    public View getView(){
        return mLoadingIndicator;
    }

    public void hide(){
        mLoadingIndicator.setVisibility(View.GONE);
    }

    public void showIndicator() {
        mLoadingIndicator.setVisibility(View.VISIBLE);
        // Each show method makes one child visible and hides the other, and also makes the whole
        // layout visible again after hide.
        mIndicatorView.setVisibility(View.VISIBLE);
        mTvIndicatorMsg.setVisibility(View.GONE);
    }

    public void showMsg() {
        mLoadingIndicator.setVisibility(View.VISIBLE);
        mIndicatorView.setVisibility(View.GONE);
        mTvIndicatorMsg.setVisibility(View.VISIBLE);
    }

    public void setOnRetryListener(OnRetryListener onRetryListener) {
        mOnRetryListener = onRetryListener;
    }

    public interface OnRetryListener {
        void onRetry();
    }
}
