/*
 * Shows a centered, title-less dialog with a transparent background and no dimming behind it. The
 * dialog holds a looping frame animation, a hint text and a root layout whose background changes
 * with state. setRecordState swaps all three together, between a static cancel look and a
 * restarted animation. Every view change runs through the owning Activity's runOnUiThread.
 */
package com.taltevo.android.message.conversation.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * <p>音量面板</p>
 */
public class VolumeDialog extends Dialog {

    /**
     * The constructor casts the context to this field, so the dialog must be built with an
     * Activity or it throws ClassCastException.
     */
    private Activity mActivity;
    private ImageView mView;
    private TextView mTextView;
    private View mLayoutRoot;
    private AnimationDrawable mDrawable;

    public VolumeDialog(Context context) {
        super(context);
        mActivity = (Activity) context;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.0f;
        Window window = getWindow();
        // requestFeature must come before setContentView on the line below, otherwise Android
        // throws AndroidRuntimeException.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.color.bg_transparent);
        // Pushes the changed gravity and zero dim amount back onto the window.
        onWindowAttributesChanged(lp);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_volume);
        mLayoutRoot = findViewById(R.id.layout_root);
        mView = (ImageView) findViewById(R.id.iv_volume_dialog);
        mTextView = (TextView) findViewById(R.id.tv_volume_dialog);
        // runOnUiThread runs this at once when already on the UI thread and posts it otherwise.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDrawable = (AnimationDrawable) ContextCompat.getDrawable(mActivity, R.drawable.voice_record);
                mView.setImageDrawable(mDrawable);
                mDrawable.start();
            }
        });
    }

    /**
     * 更改状态
     *
     * @param isCancel
     */
    public void setRecordState(final boolean isCancel) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Image, text and root background are set together in each branch, so the three
                // always show the same state.
                if (isCancel) {
                    mView.setImageResource(R.drawable.message_chat_intercom_cancel_icon);
                    mTextView.setText(R.string.dialog_voice_cancel);
                    mLayoutRoot.setBackgroundDrawable(ContextCompat.getDrawable(mActivity, R.drawable.message_chat_intercom_cancel_bg_icon));
                } else {
                    // The cancel branch replaced the image with a static icon, so a fresh
                    // animation is loaded and started again here.
                    mDrawable = (AnimationDrawable) ContextCompat.getDrawable(mActivity, R.drawable.voice_record);
                    mView.setImageDrawable(mDrawable);
                    mDrawable.start();
                    mTextView.setText(R.string.dialog_slip_to_cancel_record);
                    mLayoutRoot.setBackgroundDrawable(ContextCompat.getDrawable(mActivity, R.drawable.message_chat_intercom_recording_bg_icon));
                }
            }
        });
    }
}
