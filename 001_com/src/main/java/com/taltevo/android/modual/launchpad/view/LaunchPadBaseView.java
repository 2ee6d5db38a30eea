/*
 * Base for launchpad widgets. getView builds a vertical container with a hidden title row, the
 * subclass's view from newView at index 1 and a loading row, then registers the widget with
 * EventBus. Callers give the group and listener through init and move the widget through states
 * with updateStatus. updateStatus switches the visibility of the loading row, the content and the
 * container, and tells the listener when a load ends. A retry tap or a LaunchpadUpdateEvent calls
 * updateData, which subclasses override. onDestroy cancels that work and unregisters the widget.
 */
package com.taltevo.android.modual.launchpad.view;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.everhomes.compat.launchpad.LaunchPadLayoutGroupDTO;
import com.taltevo.android.events.launchpad.LaunchpadUpdateEvent;
import com.taltevo.android.modual.launchpad.LaunchPadLayoutUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One widget of a launchpad layout: a title row, the widget's own view (newView) and a loading
 * row that shows the spinner while loading and a retry message after a failure.
 */
public abstract class LaunchPadBaseView implements LoadingIndicatorView.OnRetryListener {

    public enum Status {
        IDLE, LOADING, EMPTY, LOAD_FAILED, LOAD_FINISHED
    }

    public interface OnDataLoadListener {
        void onDataLoadFinished(LaunchPadBaseView launchPadBaseView);
    }

    protected FragmentActivity mContext;
    protected Handler mHandler;
    protected RequestHandler mRequestHandler;
    protected LayoutInflater mLayoutInflater;
    protected LaunchPadLayoutGroupDTO mLayoutGroup;
    protected String mItemLocation;
    protected View mView;
    /** An empty widget is hidden unless a widget turns this off. */
    protected boolean mHiddenInEmpty = true;
    /** A widget that sets this stays hidden until its data arrives. */
    protected boolean mHiddenInitial = false;
    protected OnDataLoadListener mOnDataLoadListener;

    private LinearLayout mContainer;
    private LaunchPadWidgetTitleView mTitleView;
    private LoadingIndicatorView mLoadingIndicatorView;
    /**
     * This is kept even before getView runs, so a status set early is applied when the container
     * is built.
     */
    private Status mStatus = Status.IDLE;

    public LaunchPadBaseView(FragmentActivity context, Handler handler, RequestHandler requestHandler) {
        mContext = context;
        mHandler = handler;
        mRequestHandler = requestHandler;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public abstract View newView();

    public abstract void bindView();

    public void init(LaunchPadLayoutGroupDTO layoutGroup, String itemLocation, OnDataLoadListener onDataLoadListener) {
        mLayoutGroup = layoutGroup;
        mItemLocation = itemLocation;
        mOnDataLoadListener = onDataLoadListener;
    }

    public View getView() {
        // The container is built once and later calls return the same one, so EventBus
        // registration happens only on the first call.
        if (mContainer != null) {
            return mContainer;
        }
        mContainer = new LinearLayout(mContext);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        mTitleView = new LaunchPadWidgetTitleView(mContext);
        mTitleView.setVisibility(View.GONE);
        mLoadingIndicatorView = new LoadingIndicatorView(mContext);
        mLoadingIndicatorView.setOnRetryListener(this);
        mLoadingIndicatorView.hide();
        mContainer.addView(mTitleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContainer.addView(mLoadingIndicatorView.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mView = newView();
        if (mView != null) {
            // Index 1 places the widget view between the title row and the loading row.
            mContainer.addView(mView, 1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (mHiddenInitial) {
            mContainer.setVisibility(View.GONE);
        }
        // Applies any status set before the view existed. For IDLE this does nothing.
        updateStatus(mStatus);
        EventBus.getDefault().register(this);
        return mContainer;
    }

    /** The group's name is its title. */
    protected void configAndShowTitleView() {
        if (mTitleView != null && mLayoutGroup != null) {
            mTitleView.setData(mLayoutGroup.getGroupName(), null, Gravity.LEFT);
        }
    }

    /** The item group of the widget's config, else the group name. */
    protected String parseTargetGroup(LaunchPadLayoutGroupDTO layoutGroup) {
        if (layoutGroup == null) {
            return null;
        }
        JsonObject config = LaunchPadLayoutUtils.getInstanceConfig(layoutGroup, JsonObject.class);
        if (config != null && config.has("itemGroup") && !config.get("itemGroup").isJsonNull()) {
            return config.get("itemGroup").getAsString();
        }
        // A name that Utils.isNullString rejects gives null.
        return Utils.isNullString(layoutGroup.getGroupName()) ? null : layoutGroup.getGroupName();
    }

    public void updateData() {
    }

    public void cancelUpdateData() {
    }

    public Status getStatus() {
        return mStatus;
    }

    public void updateStatus(Status status) {
        Status previous = mStatus;
        mStatus = status;
        // Without a container only the status is stored, and the listener is not told.
        if (mContainer == null || mLoadingIndicatorView == null) {
            return;
        }
        switch (status) {
            case LOADING:
                // A reload over data already shown, or a widget hidden until its first data, shows
                // no spinner.
                if (previous != Status.LOAD_FINISHED && !mHiddenInitial) {
                    mLoadingIndicatorView.showIndicator();
                }
                break;
            case LOAD_FINISHED:
                mLoadingIndicatorView.hide();
                if (mView != null) {
                    mView.setVisibility(View.VISIBLE);
                }
                mContainer.setVisibility(View.VISIBLE);
                break;
            case EMPTY:
                mLoadingIndicatorView.hide();
                // Example: with mHiddenInEmpty true the whole widget disappears, title included.
                // With it false the widget stays visible and only the loading row is hidden.
                mContainer.setVisibility(mHiddenInEmpty ? View.GONE : View.VISIBLE);
                break;
            case LOAD_FAILED:
                // The content is hidden so the retry message shows alone.
                if (mView != null) {
                    mView.setVisibility(View.GONE);
                }
                mLoadingIndicatorView.showMsg();
                mContainer.setVisibility(View.VISIBLE);
                break;
            default:
                return;
        }
        // IDLE returned earlier and LOADING is skipped here, so the listener hears only about
        // finished, empty or failed loads.
        if (status != Status.LOADING && mOnDataLoadListener != null) {
            mOnDataLoadListener.onDataLoadFinished(this);
        }
    }

    /**
     * Hides the widget and counts it as finished for the listener, even if getView never ran.
     */
    public void hide() {
        if (mContainer != null) {
            mContainer.setVisibility(View.GONE);
        }
        if (mOnDataLoadListener != null) {
            mOnDataLoadListener.onDataLoadFinished(this);
        }
    }

    @Override
    public void onRetry() {
        // The spinner shows first, then subclasses reload through updateData.
        updateStatus(Status.LOADING);
        updateData();
    }

    /**
     * Runs on the main thread for every widget that getView registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLaunchpadUpdateEvent(LaunchpadUpdateEvent event) {
        updateData();
    }

    /**
     * Cancels pending work and stops receiving update events.
     */
    public void onDestroy() {
        cancelUpdateData();
        EventBus.getDefault().unregister(this);
    }
}
