/*
 * An ImageView whose zooming and panning are handled by a PhotoViewAttacher created in the
 * constructor. It calls update() to fit the image again whenever the drawable or the view's frame
 * changes.
 */
package com.taltevo.android.sdk.widget.imageviewer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView that zooms by pinch or double tap and pans when zoomed.
 */
public class PhotoView extends AppCompatImageView {
    private PhotoViewAttacher mAttacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttacher = new PhotoViewAttacher(this);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        mAttacher.setOnViewTapListener(listener);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The null check matters because the ImageView constructor can call setImageDrawable, for
        // example for a src attribute, before mAttacher is assigned.
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // update only runs when the bounds really changed, since it drops any zoom.
        if (changed && mAttacher != null) {
            mAttacher.update();
        }
        return changed;
    }
}
