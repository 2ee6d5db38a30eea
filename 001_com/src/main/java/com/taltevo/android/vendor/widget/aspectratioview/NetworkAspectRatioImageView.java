/*
 * Sizes itself from the width it is offered, ignoring the height spec and the shape of the image.
 */
package com.taltevo.android.vendor.widget.aspectratioview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

/**
 * A network image whose height follows its width at a fixed ratio (16:9), whatever image it shows.
 */
public class NetworkAspectRatioImageView extends NetworkImageView {

    private static final float RATIO = 9f / 16f;

    public NetworkAspectRatioImageView(Context context) {
        super(context);
    }

    public NetworkAspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // With no width bound there is nothing to scale from, so the normal image measuring
        // applies.
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // For example, a width of 320px gives 320 × 0.5625 = 180px high, truncated to an int.
        setMeasuredDimension(width, (int) (width * RATIO));
    }
}
