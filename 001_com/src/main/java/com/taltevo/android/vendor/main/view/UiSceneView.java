/*
 * Callers drive the view through updateUIStatus with a UiScene. LOADING, LOADING_SUCCESS and BLANK
 * switch the overlay and content at once. EMPTY, the failure scenes and RELOAD go through
 * showError, optionally after a delay posted on a main-looper Handler. Only one deferred error
 * runnable is kept in mShowError, and both updateUIStatus and hide() cancel it first, so a late
 * error cannot overwrite a newer state. The overlay has to be added to a parent, for example with
 * attachTo, before it can appear; the content view is only shown or hidden, never removed.
 */
package com.taltevo.android.vendor.main.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * The state of a screen's content: loading, loaded, empty, failed or offline. getView() is an
 * overlay for the content's parent; it shows the spinner or a message in place of the content,
 * and a tap on a failure message retries when retry is enabled.
 */
public class UiSceneView {

    /**
     * RELOAD shows the failure message but keeps the content visible. LOADING_FAILED and RELOAD
     * share the failed image and message, and NETWORK_UNAVAILABLE uses the failed image with a
     * fixed offline text.
     */
    public enum UiScene {
        LOADING, LOADING_SUCCESS, LOADING_FAILED, EMPTY, NETWORK_UNAVAILABLE, BLANK, RELOAD
    }

    public interface OnUiSceneRetryListener {
        void onUiSceneRetry();
    }

    private Context mContext;
    private View mContentView;
    private View mView;
    private View mLayoutLoading;
    private View mLayoutError;
    private ImageView mImgError;
    private TextView mTvError;
    private String mEmptyMsg;
    private String mFailedMsg;
    /**
     * Drawable ids for EMPTY and for every failure scene; a change through setEmptyImage or
     * setFailedImage applies only the next time showError runs.
     */
    private int mEmptyImage = R.drawable.ui_scene_empty;
    private int mFailedImage = R.drawable.ui_scene_failed;
    private boolean mRetryOnFailEnable = true;
    /**
     * Delay in milliseconds before an error scene shows; zero or negative shows it at once, inside
     * updateUIStatus.
     */
    private long mEmptyOrFailedShowDelayMillis = 0;
    /**
     * Null until the first updateUIStatus call; the error layout's click handler reads it to
     * refuse a retry on EMPTY.
     */
    private UiScene mCurrentUiScene;
    private OnUiSceneRetryListener mOnRetryListener;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mShowError;

    public UiSceneView(Context context, View contentView) {
        mContext = context;
        mContentView = contentView;
        mEmptyMsg = context.getString(R.string.ui_scene_empty);
        mFailedMsg = context.getString(R.string.ui_scene_failed);
        // Inflated with no parent, so the root layout params in layout_ui_scene are dropped;
        // attachTo supplies match_parent params instead.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_ui_scene, null);
        mLayoutLoading = mView.findViewById(R.id.ui_scene_loading);
        mLayoutError = mView.findViewById(R.id.ui_scene_error);
        mImgError = (ImageView) mView.findViewById(R.id.ui_scene_img);
        mTvError = (TextView) mView.findViewById(R.id.ui_scene_msg);
        mLayoutError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap retries only on non-EMPTY scenes, and only when retry is enabled and a
                // listener is set.
                if (mCurrentUiScene != UiScene.EMPTY && mRetryOnFailEnable && mOnRetryListener != null) {
                    mOnRetryListener.onUiSceneRetry();
                }
            }
        });
        // Starts hidden, so nothing covers the content until a scene is set.
        mView.setVisibility(View.GONE);
    }

    public View getView() {
        return mView;
    }

    /**
     * Exposes the error layout so callers can adjust or reuse it.
     */
    public View getErrorLayoutContainer() {
        return mLayoutError;
    }

    /**
     * Call this once: adding a view that already has a parent throws IllegalStateException.
     */
    public void attachTo(ViewGroup parent) {
        parent.addView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public UiScene getCurrentUiScene() {
        return mCurrentUiScene;
    }

    public void setOnRetryListener(OnUiSceneRetryListener onRetryListener) {
        mOnRetryListener = onRetryListener;
    }

    public void setRetryOnFailEnable(boolean enable) {
        mRetryOnFailEnable = enable;
    }

    public void setEmptyOrFailedShowDelayMillis(long delayMillis) {
        mEmptyOrFailedShowDelayMillis = delayMillis;
    }

    public void setEmptyMsg(String msg) {
        mEmptyMsg = msg;
    }

    public void setEmptyMsg(int resId) {
        mEmptyMsg = mContext.getString(resId);
    }

    public void setFailedMsg(String msg) {
        mFailedMsg = msg;
    }

    public void setFailedMsg(int resId) {
        mFailedMsg = mContext.getString(resId);
    }

    public void setEmptyImage(int resId) {
        mEmptyImage = resId;
    }

    public void setFailedImage(int resId) {
        mFailedImage = resId;
    }

    /** Hides the overlay and leaves the content as it is. */
    public void hide() {
        mHandler.removeCallbacks(mShowError);
        mView.setVisibility(View.GONE);
    }

    public void updateUIStatus(final UiScene uiScene) {
        // Recorded before any delay, so getCurrentUiScene reports an error scene even while its
        // display is still pending.
        mCurrentUiScene = uiScene;
        // Cancels a delayed error from an earlier call. Without it, LOADING_FAILED with a 500 ms
        // delay followed by LOADING_SUCCESS at 100 ms would still show the failure at 500 ms.
        mHandler.removeCallbacks(mShowError);
        switch (uiScene) {
            case LOADING:
                setContentVisibility(View.GONE);
                mView.setVisibility(View.VISIBLE);
                mLayoutLoading.setVisibility(View.VISIBLE);
                mLayoutError.setVisibility(View.GONE);
                break;
            case LOADING_SUCCESS:
                setContentVisibility(View.VISIBLE);
                mView.setVisibility(View.GONE);
                break;
            case BLANK:
                setContentVisibility(View.GONE);
                mView.setVisibility(View.GONE);
                break;
            default:
                // uiScene is final, so the runnable captures this call's scene; each error call
                // makes a new runnable in place of the one just cancelled.
                mShowError = new Runnable() {
                    @Override
                    public void run() {
                        showError(uiScene);
                    }
                };
                // With a delay of 0 the error shows synchronously on the caller's thread; a
                // positive delay posts it to the main looper.
                if (mEmptyOrFailedShowDelayMillis > 0) {
                    mHandler.postDelayed(mShowError, mEmptyOrFailedShowDelayMillis);
                } else {
                    mShowError.run();
                }
                break;
        }
    }

    private void showError(UiScene uiScene) {
        // after a failed reload the content stays, e.g. a list that shows this as its empty view
        setContentVisibility(uiScene == UiScene.RELOAD ? View.VISIBLE : View.GONE);
        mView.setVisibility(View.VISIBLE);
        // The loading spinner is hidden even when a LOADING scene came just before.
        mLayoutLoading.setVisibility(View.GONE);
        mLayoutError.setVisibility(View.VISIBLE);
        // Image and text come from the current fields each time, so a setter called after the
        // error shows takes effect only on the next showError.
        switch (uiScene) {
            case EMPTY:
                mImgError.setImageResource(mEmptyImage);
                mTvError.setText(mEmptyMsg);
                break;
            case NETWORK_UNAVAILABLE:
                mImgError.setImageResource(mFailedImage);
                mTvError.setText(R.string.ui_scene_network_unavailable);
                break;
            default:
                mImgError.setImageResource(mFailedImage);
                mTvError.setText(mFailedMsg);
                break;
        }
    }

    /**
     * A null content view is allowed; then only the overlay changes.
     */
    private void setContentVisibility(int visibility) {
        if (mContentView != null) {
            mContentView.setVisibility(visibility);
        }
    }
}
