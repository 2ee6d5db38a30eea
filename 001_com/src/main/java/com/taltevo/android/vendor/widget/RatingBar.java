/*
 * Adapts the framework rating listener so that callers receive this subclass instead of the
 * framework type.
 */
package com.taltevo.android.vendor.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Star rating whose change listener hands back this widget type.
 */
public class RatingBar extends android.widget.RatingBar {

    public interface OnRatingBarChangeListener {
        void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRatingBarChangeListener(final OnRatingBarChangeListener listener) {
        // The framework keeps only one listener, so each call replaces the earlier wrapper.
        super.setOnRatingBarChangeListener(new android.widget.RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(android.widget.RatingBar ratingBar, float rating, boolean fromUser) {
                // RatingBar.this is passed instead of ratingBar, so the listener needs no cast.
                listener.onRatingChanged(RatingBar.this, rating, fromUser);
            }
        });
    }
}
