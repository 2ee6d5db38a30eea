/*
 * Provides a full-width separator view with a fixed height for the launchpad. The view is inflated
 * on the first getView call and reused after that, so callers share one instance per Divider.
 */
package com.taltevo.android.modual.launchpad.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.taltevo.android.R;

/**
 * 功能：分割线，显示在 layout 不同组件之间
 */
public class Divider {
    private Context mContext;
    private View mView;
    private int mHeight;

    public Divider(Context context, int height) {
        mContext = context;
        mHeight = height;
    }

    private View newView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.launchpad_layout_divider, null);
        View view = mView.findViewById(R.id.view_divider);
        // The height given to the constructor is applied to the inner divider view; width always
        // fills its parent.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mHeight);
        view.setLayoutParams(layoutParams);
        return mView;
    }

    /**
     * Synchronization keeps concurrent first calls from inflating two views; later calls return
     * the cached view.
     */
    public synchronized View getView() {
        if(mView != null) {
            return mView;
        }
        mView = newView();
        return mView;
    }
}
