/*
 * Clips a network image view to a rounded rectangle with 6 dp corners before the parent draws its
 * content.
 */
package com.taltevo.android.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

/**
 * A network image with rounded corners.
 */
public class RoundedNetworkImageView extends NetworkImageView {

    /**
     * The path and the rectangle are reused on every draw so that onDraw allocates nothing.
     */
    private final Path mClip = new Path();
    private final RectF mRect = new RectF();

    public RoundedNetworkImageView(Context context) {
        super(context);
    }

    public RoundedNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Converts 6 dp to pixels: on a screen of density 3.0 the radius is 18 px.
        float radius = 6 * getResources().getDisplayMetrics().density;
        mRect.set(0, 0, getWidth(), getHeight());
        mClip.reset();
        mClip.addRoundRect(mRect, radius, radius, Path.Direction.CW);
        // The clip must be set before super.onDraw so that the image is drawn inside it.
        canvas.clipPath(mClip);
        super.onDraw(canvas);
    }
}
