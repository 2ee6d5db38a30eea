/*
 * A ViewFlipper that startWithList fills with one TextView per string. Every 3000 ms the next one
 * slides in from a full height below while the current one slides up out of the view over 500 ms.
 * A click on a text reports its index and view to the listener. setTextMaxLines only affects views
 * built by a later startWithList.
 */
package com.taltevo.android.sdk.widget.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Shows texts one at a time, each sliding up to replace the last every few seconds.
 */
public class MarqueeView extends ViewFlipper {
    /**
     * The flip interval, in milliseconds.
     */
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    /**
     * Texts default to a single line, and longer text is ellipsized at the end.
     */
    private int mTextMaxLines = 1;
    private OnItemClickListener mOnItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float fromY, float toY) {
        // RELATIVE_TO_SELF measures in the view's own height. A fromY of 1 starts one full height
        // below, and a toY of -1 ends one full height above.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    public void setTextMaxLines(int maxLines) {
        mTextMaxLines = maxLines;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the texts shown; flipping starts when there is more than one.
     */
    public void startWithList(List<String> texts) {
        // Stopping and clearing first makes a repeated call replace the texts rather than append
        // to them. An empty list leaves the flipper empty.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < texts.size(); i++) {
            // The index is captured per view, so each click reports the position the text had when
            // it was built.
            final int position = i;
            final TextView textView = new TextView(getContext());
            textView.setText(texts.get(i));
            textView.setMaxLines(mTextMaxLines);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so setting it after startWithList still
                    // works.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, textView);
                    }
                }
            });
            addView(textView);
        }
        // A single text stays in place without flipping.
        if (texts.size() > 1) {
            startFlipping();
        }
    }
}
