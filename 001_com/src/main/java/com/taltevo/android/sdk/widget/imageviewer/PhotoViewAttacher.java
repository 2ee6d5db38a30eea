/*
 * Three matrices work together: the base fits the drawable centred in the view, the supplementary
 * one holds the user's zoom and pan, and the draw matrix is base followed by supplementary and is
 * set on the ImageView. onTouch feeds every touch to a pinch detector and a gesture detector.
 * Their callbacks change the supplementary matrix and then call apply, which corrects the position
 * and publishes the draw matrix. update must run whenever the drawable or the view size changes,
 * and it resets both matrices.
 */
package com.taltevo.android.sdk.widget.imageviewer;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Gives an ImageView fit-center display plus pinch zoom (1x to 3x), double-tap zoom, panning and
 * a tap callback.
 */
public class PhotoViewAttacher implements View.OnTouchListener {
    /**
     * The upper bound of the zoom relative to the fitted size. The lower bound is 1, the fitted
     * size itself.
     */
    private static final float MAX_SCALE = 3f;

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private final ImageView mImageView;
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * Holds zoom and pan relative to the fitted image. Its x scale is the zoom level that getScale
     * reports.
     */
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private OnViewTapListener mOnViewTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // Clamps the factor so the resulting scale stays within 1 to 3. At scale 2.5, a
                // factor of 1.5 becomes 3/2.5 = 1.2. At scale 1, a pinch-in factor of 0.8 becomes
                // 1.
                factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, factor));
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the previous position minus the current one, so they are
                // negated to move the image with the finger.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                apply();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above the fitted size resets to fit. Otherwise the image is doubled
                // around the tapped point.
                if (getScale() > 1f) {
                    mSuppMatrix.reset();
                } else {
                    mSuppMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                apply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mOnViewTapListener != null) {
                    mOnViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // onTouch consumes every event, so the view's own long-click detection never runs.
                // It is triggered here instead, so an OnLongClickListener still fires.
                mImageView.performLongClick();
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mOnViewTapListener = listener;
    }

    /**
     * Fits the drawable into the view again and drops any zoom.
     */
    public void update() {
        Drawable drawable = mImageView.getDrawable();
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        // The base matrix stays identity when there is no drawable, when the view has not been
        // laid out yet (width 0), or when the drawable reports no positive intrinsic width.
        if (drawable != null && mImageView.getWidth() > 0 && drawable.getIntrinsicWidth() > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, mImageView.getWidth(), mImageView.getHeight()), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private float getScale() {
        // Reads only the x scale. Every scaling in this class is uniform, so it stands for y as
        // well.
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Keeps the zoomed image covering the view, or centred where it is smaller than the view.
     */
    private void apply() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        Drawable drawable = mImageView.getDrawable();
        if (drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mDrawMatrix.mapRect(rect);
            float dx = fix(rect.left, rect.right, mImageView.getWidth());
            float dy = fix(rect.top, rect.bottom, mImageView.getHeight());
            // The correction also goes into the supplementary matrix so that it persists into the
            // next gesture, not just into this frame.
            mSuppMatrix.postTranslate(dx, dy);
            mDrawMatrix.postTranslate(dx, dy);
        }
        mImageView.setImageMatrix(mDrawMatrix);
    }

    private static float fix(float start, float end, int size) {
        if (end - start <= size) {
            // Worked examples for a view 1000 wide. A 400-wide image at left 50 gets
            // (1000-400)/2-50 = 250, which centres it. A 2000-wide image at left 100 gets -100 to
            // close the gap. One spanning -1500 to 500 gets 500, so its right edge meets the
            // view's.
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && view.getParent() != null) {
            // A zoomed image takes drags itself instead of letting the pager turn the page.
            view.getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Returning true for every event keeps the whole gesture, including moves and ups, coming
        // to this listener.
        return true;
    }
}
