package com.taltevo.android.volley.framwork.toolbox;

import com.taltevo.android.volley.framwork.RequestQueue;

public class ImageLoader extends com.android.volley.toolbox.ImageLoader {

    public ImageLoader(RequestQueue queue, ImageCache imageCache) {
        super(queue, imageCache);
    }
}
