/*
 * Builds a FrameLayout holding a centred spinner and a centred message column of image, text and
 * button. attach adds it to a container over the given content view. Every state method goes
 * through show, which records the state. show displays the content only on SUCCESS and the overlay
 * otherwise, the spinner only on LOADING, and the message only when text is given. The button
 * passes the current state to the matching Callback method, and LOADING and SUCCESS have no
 * callback.
 */
package com.taltevo.android.nirvana.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * The loading state of a screen's content: a spinner while loading, the content on success, a
 * message with a retry button when empty, failed or offline. The buttons call back the screen.
 */
public class Progress {

    /**
     * These codes are kept in mProgress. show tests LOADING and SUCCESS, and the button tests the
     * other three.
     */
    public static final int LOADING = 1;
    public static final int SUCCESS = 2;
    public static final int EMPTY = 3;
    public static final int ERROR = 4;
    public static final int NETWORK_BLOCKED = 5;

    public interface Callback {
        void todoAfterEmpty();

        void todoAfterError();

        void todoAfterNetworkBlocked();
    }

    private final Context mContext;
    private final Callback mCallback;
    private final FrameLayout mLayout;
    private final ProgressBar mSpinner;
    private final LinearLayout mMessage;
    private final ImageView mImage;
    private final TextView mText;
    private final Button mButton;
    private View mContent;
    /**
     * Starts at 0, which matches no state, until attach or a state method runs.
     */
    private int mProgress;

    public Progress(Context context, Callback callback) {
        mContext = context;
        mCallback = callback;
        mLayout = new FrameLayout(context);
        mSpinner = new ProgressBar(context);
        mLayout.addView(mSpinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mMessage = new LinearLayout(context);
        mMessage.setOrientation(LinearLayout.VERTICAL);
        mMessage.setGravity(Gravity.CENTER_HORIZONTAL);
        mImage = new ImageView(context);
        mText = new TextView(context);
        mButton = new Button(context);
        mMessage.addView(mImage);
        mMessage.addView(mText);
        mMessage.addView(mButton);
        mLayout.addView(mMessage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click while LOADING or SUCCESS matches no branch and does nothing.
                if (mProgress == EMPTY) {
                    mCallback.todoAfterEmpty();
                } else if (mProgress == ERROR) {
                    mCallback.todoAfterError();
                } else if (mProgress == NETWORK_BLOCKED) {
                    mCallback.todoAfterNetworkBlocked();
                }
            }
        });
    }

    /** Puts the state view over the content inside the container. */
    public Progress attach(ViewGroup container, View content) {
        mContent = content;
        // The overlay fills the container. The content view is not moved; show only hides and
        // shows it.
        container.addView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Attaching starts in the loading state, which hides the content.
        loading();
        return this;
    }

    public int getProgress() {
        return mProgress;
    }

    public void loading() {
        show(LOADING, 0, null, null);
    }

    public void loadingSuccess() {
        show(SUCCESS, 0, null, null);
    }

    public void loadingSuccessButEmpty() {
        show(EMPTY, R.drawable.img_loading_success_but_empty, mContext.getString(R.string.empty_hint_text), mContext.getString(R.string.button_retry));
    }

    /**
     * A null message hides the whole message column. A null button text hides only the button.
     */
    public void loadingSuccessButEmpty(int imageResId, String message, String button) {
        show(EMPTY, imageResId, message, button);
    }

    public void error() {
        error(R.drawable.img_loading_error_default, mContext.getString(R.string.activity_shots_loading_failed), mContext.getString(R.string.button_retry));
    }

    public void error(int imageResId, String message, String button) {
        show(ERROR, imageResId, message, button);
    }

    public void networkblocked() {
        show(NETWORK_BLOCKED, R.drawable.img_loading_error_default, mContext.getString(R.string.toast_net_un_connected), mContext.getString(R.string.button_retry));
    }

    private void show(int progress, int imageResId, String message, String button) {
        mProgress = progress;
        // Example: SUCCESS hides the overlay and shows the content. Any other code shows the
        // overlay and hides the content.
        mLayout.setVisibility(progress == SUCCESS ? View.GONE : View.VISIBLE);
        if (mContent != null) {
            mContent.setVisibility(progress == SUCCESS ? View.VISIBLE : View.GONE);
        }
        mSpinner.setVisibility(progress == LOADING ? View.VISIBLE : View.GONE);
        // The message column depends on the message alone, so error with a null message shows an
        // empty overlay with no retry.
        mMessage.setVisibility(message == null ? View.GONE : View.VISIBLE);
        if (message != null) {
            // Image 0, which loading and success pass, is never set, because their message is
            // null.
            mImage.setImageResource(imageResId);
            mText.setText(message);
            mButton.setText(button);
            mButton.setVisibility(button == null ? View.GONE : View.VISIBLE);
        }
    }
}
