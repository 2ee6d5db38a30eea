package com.taltevo.android.volley.framwork.toolbox;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.taltevo.android.volley.framwork.RequestQueue;

public class ImageLoader extends com.android.volley.toolbox.ImageLoader {

    private final ImageCache mCache;

    public ImageLoader(RequestQueue queue, ImageCache imageCache) {
        super(queue, imageCache);
        mCache = imageCache;
    }

    /** The bitmap of the url in the memory cache, as loaded at full size; null when it isn't there. */
    public Bitmap fromCacheOnly(String url) {
        return mCache.getBitmap("#W0#H0#S" + ImageView.ScaleType.CENTER_INSIDE.ordinal() + url);
    }
}
