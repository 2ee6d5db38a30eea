/*
 * Measures from the loaded drawable. The width is the offered width capped by a maximum, and the
 * height keeps the drawable's proportions; when that height passes its maximum, both are scaled
 * down further.
 */
package com.taltevo.android.volley.framwork.toolbox;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * A NetworkImageView as wide as its parent, its height following the image's aspect ratio.
 */
public class AutoFitNetworkImageView extends NetworkImageView {

    public AutoFitNetworkImageView(Context context) {
        super(context);
    }

    public AutoFitNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int mMaxWidth = Integer.MAX_VALUE;
    private int mMaxHeight = Integer.MAX_VALUE;

    public void setImageMaxSize(int maxWidth, int maxHeight) {
        mMaxWidth = maxWidth;
        mMaxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // Before an image arrives, or for an image without an intrinsic width, the normal
        // measuring applies.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = Math.min(MeasureSpec.getSize(widthMeasureSpec), mMaxWidth);
        int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        if (height > mMaxHeight) {
            // Example: an offered 1080px with a 400×300 image gives 810px high; with a 600px
            // height cap the width becomes 1080 × 600 / 810 = 800.
            width = width * mMaxHeight / height;
            height = mMaxHeight;
        }
        setMeasuredDimension(width, height);
    }
}
