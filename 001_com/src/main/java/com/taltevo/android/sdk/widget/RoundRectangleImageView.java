/*
 * Network image view that clips its drawing to a rounded rectangle covering the whole view and
 * shrinks its measured size to optional maximums. The corner radius is fixed at 6 dp at
 * construction. Each size-cap setter stores the cap and requests a new layout.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

/**
 * Network image drawn with rounded corners. setImageMaxWidth and setImageMaxHeight cap its
 * measured size; 0 means no cap.
 */
public class RoundRectangleImageView extends NetworkImageView {
    private Path mClipPath = new Path();
    private RectF mRect = new RectF();
    private float mCorner;
    private int mImageMaxWidth;
    private int mImageMaxHeight;

    public RoundRectangleImageView(Context context) {
        this(context, null);
    }

    public RoundRectangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6 dp in pixels: at density 2 the corner radius is 12 px.
        mCorner = 6 * context.getResources().getDisplayMetrics().density;
    }

    public void setImageMaxWidth(int maxWidth) {
        mImageMaxWidth = maxWidth;
        requestLayout();
    }

    public void setImageMaxHeight(int maxHeight) {
        mImageMaxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (mImageMaxWidth > 0) {
            width = Math.min(width, mImageMaxWidth);
        }
        if (mImageMaxHeight > 0) {
            height = Math.min(height, mImageMaxHeight);
        }
        // Caps apply after the base measure, so a 300x200 result with a max width of 250 and no
        // height cap becomes 250x200.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClipPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.addRoundRect(mRect, mCorner, mCorner, Path.Direction.CW);
        // save and restore keep the rounded clip from affecting anything drawn on this canvas
        // after the image.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
